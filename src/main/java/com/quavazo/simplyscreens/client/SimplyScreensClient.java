/*
 * Sets up client-only parts (the screen renderer, the colour restore shader and its frame hooks,
 * an optional probe) and receives the mod's server packets. Screen updates go to the block entity
 * at the packet position, and image traffic goes to ScreenImageCache. Access and image-list JSON
 * reach an open ImageLoadScreen.
 */
package com.quavazo.simplyscreens.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.quavazo.simplyscreens.SimplyScreens;
import com.quavazo.simplyscreens.blocks.entities.*;
import com.quavazo.simplyscreens.client.renderers.*;
import com.quavazo.simplyscreens.client.screens.ImageLoadScreen;
import com.quavazo.simplyscreens.client.testing.PersonalSettingsProbe;
import com.quavazo.simplyscreens.network.*;

import dev.architectury.event.events.client.*;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.*;

/** Client setup and the client side of the mod's packets. */
public final class SimplyScreensClient {
    public static void init() {
        // The probe runs each client tick only when the simplyscreens.personalSettingsProbe system
        // property is true.
        if (Boolean.getBoolean("simplyscreens.personalSettingsProbe")) ClientTickEvent.CLIENT_POST.register(PersonalSettingsProbe::tick);
        ClientLifecycleEvent.CLIENT_SETUP.register(client ->
                BlockEntityRenderers.m_173590_(BlockEntityRegistries.SCREEN.get(), ScreenBlockEntityRenderer::new));
        RegisterShadersEvent.LISTENERS.add(event -> {
            try {
                // A failed load is logged, and ScreenColorRestore is never handed the shader.
                event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation(SimplyScreens.MOD_ID,
                        "screen_color_restore"), DefaultVertexFormat.f_85817_), ScreenColorRestore::setShader);
            } catch (Exception e) {
                SimplyScreens.LOGGER.error("Screen colour shader not loaded", e);
            }
        });
        // Captures begin each frame; the captured quads are redrawn after the world.
        RenderLevelStageEvent.LISTENERS.add(event -> {
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) ScreenColorRestore.beginFrame();
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) ScreenColorRestore.finishWorld();
        });
    }

    /** The server's display data for a screen; its image is fetched if missing. */
    public static void onUpdate(UpdateScreenS2CPacket packet) {
        // A missing or non-screen block entity is skipped, but the image is still requested.
        if (Minecraft.m_91087_().f_91073_.m_7702_(packet.pos) instanceof ScreenBlockEntity screen) {
            screen.applyClientUpdate(packet.anchorPos, packet.image, packet.keepAspect, packet.screenId, packet.width, packet.height);
        }
        ScreenImageCache.request(packet.image);
    }

    /** Fetches the upcoming images. */
    public static void onPrefetch(ScreenPrefetchS2CPacket packet) {
        // ids is a comma-separated list of UUIDs, each requested in turn.
        for (String id : packet.ids.split(",")) ScreenImageCache.request(UUID.fromString(id));
    }

    public static void onImageData(ImageDataS2CPacket packet) { ScreenImageCache.accept(packet); }

    public static void onAccess(ScreenAccessS2CPacket packet) {
        // Only an open ImageLoadScreen for the same position receives the JSON; otherwise it is
        // dropped.
        if (Minecraft.m_91087_().f_91080_ instanceof ImageLoadScreen screen && screen.pos().equals(packet.pos)) screen.onAccess(packet.json);
    }

    public static void onImageList(ImageListS2CPacket packet) {
        // Any open ImageLoadScreen gets the list, whatever its position.
        if (Minecraft.m_91087_().f_91080_ instanceof ImageLoadScreen screen) screen.onImageList(packet.json);
    }
}
