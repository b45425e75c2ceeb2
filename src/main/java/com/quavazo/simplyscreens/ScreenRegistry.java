package com.quavazo.simplyscreens;

import com.quavazo.simplyscreens.blocks.entities.ScreenBlockEntity;
import com.quavazo.simplyscreens.helpers.ScreenPlaylistRuntime;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

/** The running server's screen networks, kept in {@code <world>/simply_screens}. */
public final class ScreenRegistry {
    /**
     * One service for the running server; null between stop and the next start.
     */
    private static ScreenNetworkService networks;

    private ScreenRegistry() {}

    public static Path folder(MinecraftServer server) {
        return server.m_129843_(LevelResource.f_78182_).resolve("simply_screens");
    }

    public static void start(MinecraftServer server) { networks = new ScreenNetworkService(folder(server).resolve("networks.json")); }

    public static void stop() { networks = null; }

    public static boolean isInitialized() { return networks != null; }

    public static ScreenNetworkService networks() {
        // Throws after stop; isInitialized lets callers check first.
        if (networks == null) throw new IllegalStateException("No server is running");
        return networks;
    }

    /** A broken unlinked 1x1 screen leaves no block to hand its display state to, so the state goes; a network stays. */
    public static void unregisterScreen(Level level, BlockPos pos, String screenId) {
        // Only an unlinked 1x1: larger screens hand their state on through findNewAnchor, and a
        // linked screen's key is the network's.
        if (screenId.isEmpty() && level.m_7702_(pos) instanceof ScreenBlockEntity screen
                && screen.getScreenWidth() * screen.getScreenHeight() == 1) {
            removeState(screen.accessKey());
        }
    }

    /** A key's state goes with its playlist, which would otherwise play on a missing state. */
    public static void removeState(String key) {
        // The playlist stops first so it never runs on a key whose state is gone.
        ScreenPlaylistRuntime.stop(key);
        networks().remove(key);
    }

    public static void detachDisplay(UUID displayId, String accessKey, UUID image) {
        // The display's own playlist stops before copy overwrites its state.
        ScreenPlaylistRuntime.stop(ScreenNetworkService.display(displayId));
        networks().copy(accessKey, ScreenNetworkService.display(displayId), image);
    }
}
