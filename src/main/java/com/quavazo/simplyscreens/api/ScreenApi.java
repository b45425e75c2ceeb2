package com.quavazo.simplyscreens.api;

import com.quavazo.simplyscreens.ScreenNetworkService;
import com.quavazo.simplyscreens.ScreenRegistry;
import com.quavazo.simplyscreens.blocks.entities.ScreenBlockEntity;
import com.quavazo.simplyscreens.helpers.ImageMetadata;
import com.quavazo.simplyscreens.helpers.ScreenAccessService;
import com.quavazo.simplyscreens.helpers.ScreenPlaylistRuntime;
import com.quavazo.simplyscreens.helpers.ServerImageManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * API for other mods to query and control screen networks, displays and media.
 */
public final class ScreenApi {
    /**
     * Image visible to the supplied caller for player interfaces.
     */
    public record ImageInfo(UUID id, String displayName) {}

    /**
     * Currently addressed display and its visible logical screen state.
     */
    public record DisplayInfo(String dimension, BlockPos position, String key, UUID displayId, UUID selectedImage,
            int width, int height, boolean localOverride) {}

    private ScreenApi() {}

    /**
     * Canonicalizes an external shared-network identifier.
     */
    public static String networkKey(String id) {
        return ScreenNetworkService.network(id);
    }

    private static boolean ready(MinecraftServer server) {
        // Every entry point first requires a running server, an initialized registry and a
        // playlist service, so callers get an empty or negative result instead of touching
        // half-built state.
        return server != null && server.m_18695_() && ScreenRegistry.isInitialized()
            && ScreenPlaylistRuntime.service() != null;
    }

    private static boolean validCaller(MinecraftServer server, ServerPlayer player) {
        // Player callers must belong to this server and be the exact instance the player list
        // holds for their UUID; a stale or foreign player object is refused, while null passes as
        // the automation caller.
        return player == null || player.m_9236_().m_7654_() == server
            && server.m_6846_().m_11259_(player.m_20148_()) == player;
    }

    static ScreenNetworkService.Actor actor(ServerPlayer player) {
        return player == null ? ScreenNetworkService.Actor.automation() : ScreenAccessService.actor(player);
    }

    static ScreenControlService control() {
        return new ScreenControlService(ScreenRegistry.networks(), ScreenPlaylistRuntime.service());
    }

    private static boolean canReadMetadata(ScreenNetworkService.Actor caller, ImageMetadata image) {
        // Operators read everything and unowned images are public; otherwise the owner string must
        // equal the caller's UUID in text form, so a caller without an id only sees unowned
        // images.
        return image != null && caller != null && (caller.operator() || image.getOwnerUUID() == null
            || caller.id() != null && image.getOwnerUUID().equals(caller.id().toString()));
    }

    static boolean canUseImage(MinecraftServer server, ScreenNetworkService.Actor caller, UUID id) {
        // A null id means clearing the selection, which is always allowed; any other id must
        // resolve to metadata the caller may read.
        return id == null || canReadMetadata(caller, ServerImageManager.getImageMetadata(server, id));
    }

    /**
     * Returns the status of every network visible to the caller.
     */
    public static List<ScreenControlService.Status> listNetworks(MinecraftServer server, ServerPlayer player) {
        if (!ready(server) || !validCaller(server, player)) {
            return List.of();
        }
        return control().list(actor(player));
    }

    /**
     * State of one network visible to the caller, or {@code null} if unavailable.
     */
    public static ScreenControlService.Status status(MinecraftServer server, ServerPlayer player, String key) {
        if (!ready(server) || !validCaller(server, player)) {
            return null;
        }
        return control().status(key, actor(player));
    }

    /**
     * Selects a single caller-usable media item for a visible network and
     * immediately refreshes already-loaded displays showing it.
     *
     * @return {@code true} only if the selection was accepted
     */
    public static boolean selectImage(MinecraftServer server, ServerPlayer player, String key, UUID image) {
        if (!ready(server) || !validCaller(server, player)) {
            return false;
        }
        ScreenNetworkService.Actor caller = actor(player);
        // The usability check is passed as a callback so every image the selection touches is
        // checked against this same caller.
        if (!control().select(caller, key, image, id -> canUseImage(server, caller, id))) {
            return false;
        }
        // Displays are refreshed only after the selection is accepted, so a rejected call leaves
        // loaded displays untouched.
        ScreenAccessService.refreshLoadedContent(key);
        return true;
    }

    /**
     * Starts an authorized playlist on the network and reconciles playback.
     */
    public static boolean play(MinecraftServer server, ServerPlayer player, String key, UUID playlistOwner,
            UUID playlistId) {
        if (!ready(server) || !validCaller(server, player)) {
            return false;
        }
        ScreenNetworkService.Actor caller = actor(player);
        if (!control().play(caller, key, playlistOwner, playlistId, id -> canUseImage(server, caller, id))) {
            return false;
        }
        reconcile(key);
        return true;
    }

    /**
     * Applies {@code PAUSE}, {@code RESUME}, {@code STOP}, {@code NEXT},
     * {@code PREVIOUS} or {@code RESTART}.
     */
    public static boolean transport(MinecraftServer server, ServerPlayer player, String key, String action) {
        if (!ready(server) || !validCaller(server, player)) {
            return false;
        }
        if (!control().transport(actor(player), key, action)) {
            return false;
        }
        reconcile(key);
        return true;
    }

    /**
     * Reconciles playback for the network.
     */
    private static void reconcile(String key) {
        ScreenPlaylistRuntime.reconcile(key);
    }

    /**
     * Returns media usable by the caller, sorted by name and id and capped to
     * 512 entries.
     */
    public static List<ImageInfo> listImages(MinecraftServer server, ServerPlayer player) {
        // Unlike the other queries, a null player gets nothing here rather than an automation
        // listing of every image.
        if (!ready(server) || !validCaller(server, player) || player == null) {
            return List.of();
        }
        ScreenNetworkService.Actor caller = actor(player);
        List<ImageInfo> allowed = new ArrayList<>();
        for (ImageMetadata media : ServerImageManager.getImageList(server)) {
            UUID id;
            try {
                // Entries whose stored id is not a valid UUID are skipped rather than failing the
                // whole listing.
                id = UUID.fromString(media.getId());
            } catch (RuntimeException invalid) {
                continue;
            }
            if (canReadMetadata(caller, media)) {
                allowed.add(new ImageInfo(id, media.getName()));
            }
        }
        allowed.sort(Comparator.comparing(ImageInfo::displayName).thenComparing(ImageInfo::id));
        // Sorting happens before the cap, so the 512 returned entries are the first by name then
        // id; for example 600 allowed images yield entries 0 to 511.
        return List.copyOf(allowed.subList(0, Math.min(allowed.size(), 512)));
    }

    /**
     * Inspects a display in a loaded chunk and its network state visible to the caller.
     */
    public static DisplayInfo display(MinecraftServer server, ServerPlayer player, String dimension, BlockPos pos) {
        if (!ready(server) || !validCaller(server, player) || dimension == null || pos == null) {
            return null;
        }
        // Levels are matched by dimension id string, so an unknown dimension falls through to the
        // final null.
        for (ServerLevel level : server.m_129785_()) {
            if (!level.m_46472_().m_135782_().toString().equals(dimension)) {
                continue;
            }
            // Block coordinates shift right by 4 to chunk coordinates, so x = -1 maps to chunk -1,
            // not 0; this lookup only returns loaded chunks and never loads one.
            LevelChunk chunk = level.m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
            if (chunk == null || !(chunk.m_7702_(pos) instanceof ScreenBlockEntity display)) {
                return null;
            }
            String key = display.contentKey();
            ScreenControlService.Status visible = control().status(key, actor(player));
            // A display whose network the caller cannot see is reported as absent, not partly
            // filled in.
            if (visible == null) {
                return null;
            }
            // The selected image comes from the network status, not from the block entity itself.
            return new DisplayInfo(dimension, pos.m_7949_(), key, display.getDisplayId(),
                    visible.image(), display.getScreenWidth(), display.getScreenHeight(),
                    display.isLocalImageOverride());
        }
        return null;
    }
}
