/*
 * Holds the playlist service for the running server between start and shutdown, and drives it from
 * the server tick. tick advances the service by 50 ms per call and refreshes loaded content for
 * each key whose image changed. Every other entry point does nothing, or answers false, while no
 * service exists.
 */
package com.quavazo.simplyscreens.helpers;

import com.quavazo.simplyscreens.ScreenRegistry;
import com.quavazo.simplyscreens.playlist.ScreenPlaylistService;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** The playlist service of the running server; each tick plays 50 ms. */
public final class ScreenPlaylistRuntime {
    private static ScreenPlaylistService service;

    private ScreenPlaylistRuntime() {}

    public static void start(MinecraftServer server) {
        service = new ScreenPlaylistService(ScreenRegistry.folder(server).resolve("playlists"), ScreenRegistry.networks());
    }

    public static void shutdown() { service = null; }

    public static ScreenPlaylistService service() { return service; }

    public static void tick(MinecraftServer server) {
        // advance returns only keys whose shown image changed, so ticks that just move the offset
        // refresh nothing.
        if (service != null) service.advance(50).forEach(ScreenPlaylistRuntime::reconcile);
    }

    public static void reconcile(String key) { ScreenAccessService.refreshLoadedContent(key); }

    /**
     * Content is refreshed only when a session was really stopped.
     */
    public static void stop(String key) { if (service != null && service.stop(key)) reconcile(key); }

    public static boolean upcoming(String key, UUID image) {
        return service != null && service.snapshot(key).upcomingImages().contains(image);
    }

    public static void invalidateAccess(String key) { if (service != null) service.invalidateAccess(key); }
}
