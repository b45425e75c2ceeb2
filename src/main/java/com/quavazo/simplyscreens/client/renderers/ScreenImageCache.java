package com.quavazo.simplyscreens.client.renderers;

import com.mojang.blaze3d.platform.NativeImage;
import com.quavazo.simplyscreens.SimplyScreens;
import com.quavazo.simplyscreens.network.ImageDataS2CPacket;
import com.quavazo.simplyscreens.network.ImageRequestC2SPacket;
import com.quavazo.simplyscreens.network.PacketRegistries;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

/** Screen images as textures under simply_screens:screens/<uuid>; client thread only. */
public final class ScreenImageCache {

    public record Image(ResourceLocation texture, int width, int height) {}

    /**
     * IMAGES holds decoded images; PIECES holds transfers that are still incomplete, both keyed by
     * image id.
     */
    private static final Map<UUID, Image> IMAGES = new HashMap<>();
    private static final Map<UUID, byte[][]> PIECES = new HashMap<>();
    // Each image is asked for once, so a refused or undecodable one is not asked again every frame.
    private static final Set<UUID> REQUESTED = new HashSet<>();

    private ScreenImageCache() {}

    /** The cached image, or null after asking the server for it. */
    public static Image get(UUID id) {
        request(id);
        return IMAGES.get(id);
    }

    public static void request(UUID id) {
        // A null id asks nothing. REQUESTED.add is false for a repeat, so each id is sent at most
        // once while the set holds it.
        if (id != null && !IMAGES.containsKey(id) && REQUESTED.add(id)) PacketRegistries.sendToServer(new ImageRequestC2SPacket(id));
    }

    /** Keeps a piece; with all pieces in, the image is decoded and cached. */
    public static void accept(ImageDataS2CPacket packet) {
        // The array is sized from the first piece's total, so every later piece of that id must
        // carry the same total and an index below it.
        byte[][] pieces = PIECES.computeIfAbsent(packet.id, id -> new byte[packet.total][]);
        pieces[packet.index] = packet.data;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Returns until every slot is filled; pieces may arrive in any order.
        for (byte[] piece : pieces) {
            if (piece == null) return;
            bytes.writeBytes(piece);
        }
        // Dropped before decoding, so a failed decode leaves no partial state. The id stays in
        // REQUESTED and is not asked for again.
        PIECES.remove(packet.id);
        try {
            NativeImage pixels = NativeImage.m_85058_(new ByteArrayInputStream(bytes.toByteArray()));
            // One texture per image id.
            ResourceLocation texture = new ResourceLocation(SimplyScreens.MOD_ID, "screens/" + packet.id);
            Minecraft.m_91087_().m_91097_().m_118495_(texture, new DynamicTexture(pixels));
            IMAGES.put(packet.id, new Image(texture, pixels.m_84982_(), pixels.m_85084_()));
        } catch (IOException e) {
            SimplyScreens.LOGGER.warn("Image {} could not be decoded: {}", packet.id, e.getMessage());
        }
    }
}
