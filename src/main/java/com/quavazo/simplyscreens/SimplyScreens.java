/*
 * Registers the mod's blocks, block entities, items, creative tabs and packets. It then hooks
 * commands, server start and stop, level unload and per-tick work, and in the client environment
 * sets up the client side. The network service and playlist runtime exist only between server
 * start and stop.
 */
package com.quavazo.simplyscreens;

import com.quavazo.simplyscreens.api.ScreenCommands;
import com.quavazo.simplyscreens.blocks.BlockRegistries;
import com.quavazo.simplyscreens.blocks.entities.BlockEntityRegistries;
import com.quavazo.simplyscreens.blocks.entities.ScreenLoadReconciler;
import com.quavazo.simplyscreens.client.SimplyScreensClient;
import com.quavazo.simplyscreens.creative_tabs.CreativeTabRegistries;
import com.quavazo.simplyscreens.helpers.ScreenAccessService;
import com.quavazo.simplyscreens.helpers.ScreenPlaylistRuntime;
import com.quavazo.simplyscreens.items.ItemRegistries;
import com.quavazo.simplyscreens.network.PacketRegistries;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.platform.Platform;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's entry point, created by the loader; it sets every part going. */
@Mod(SimplyScreens.MOD_ID)
public final class SimplyScreens {
    public static final String MOD_ID = "simply_screens";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public SimplyScreens() {
        // Blocks come first: the block entity type and the item resolve the block when they are built.
        BlockRegistries.BLOCKS.register();
        BlockEntityRegistries.BLOCK_ENTITIES.register();
        ItemRegistries.ITEMS.register();
        CreativeTabRegistries.CREATIVE_TABS.register();
        PacketRegistries.init();
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> ScreenCommands.register(dispatcher));
        LifecycleEvent.SERVER_STARTED.register(server -> {
            // Networks start before playlists and stopping reverses the order, so
            // ScreenRegistry.networks() stays usable until the playlist runtime has shut down.
            ScreenRegistry.start(server);
            ScreenPlaylistRuntime.start(server);
        });
        LifecycleEvent.SERVER_STOPPING.register(server -> {
            ScreenPlaylistRuntime.shutdown();
            ScreenRegistry.stop();
        });
        LifecycleEvent.SERVER_LEVEL_UNLOAD.register(ScreenAccessService::clearLevel);
        TickEvent.SERVER_POST.register(server -> {
            // Tasks queued from other threads run first, before the playlist step of the same
            // tick.
            ServerTickScheduler.run();
            ScreenPlaylistRuntime.tick(server);
            // Upcoming images are offered once a second.
            if (server.m_129921_() % 20 == 0) ScreenAccessService.prefetch(server);
        });
        ScreenLoadReconciler.init();
        // Client renderers, shaders and packet handlers are set up only in the client environment.
        if (Platform.getEnv() == Dist.CLIENT) SimplyScreensClient.init();
    }
}
