/*
 * Server-side rules for who may see, select, link and manage screens, plus an in-memory index of
 * which live screens show which image. Permission checks go through ScreenRegistry.networks(),
 * keyed by each screen's accessKey, with actor() wrapping the player. MEDIA maps an image to the
 * screens showing it and INDEXED maps each screen back to its indexed image; refreshMedia and
 * untrack keep the two in step, and canReadImage and prefetch read them. access handles one client
 * packet end to end: it re-resolves the screen, applies the action only when key and revision
 * match, then replies with a snapshot trimmed for non-managers.
 */
package com.quavazo.simplyscreens.helpers;

import com.quavazo.simplyscreens.ScreenAccessSnapshot;
import com.quavazo.simplyscreens.ScreenNetworkService;
import com.quavazo.simplyscreens.ScreenPlayerInput;
import com.quavazo.simplyscreens.ScreenRegistry;
import com.quavazo.simplyscreens.ScreenRegistryHelper;
import com.quavazo.simplyscreens.blocks.entities.ScreenBlockEntity;
import com.quavazo.simplyscreens.network.PacketRegistries;
import com.quavazo.simplyscreens.network.ScreenAccessC2SPacket;
import com.quavazo.simplyscreens.network.ScreenAccessS2CPacket;
import com.quavazo.simplyscreens.network.ScreenPrefetchS2CPacket;
import com.quavazo.simplyscreens.network.UpdateScreenS2CPacket;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

/** Central server-side policy for screen access packets and media visibility. */
public final class ScreenAccessService {
    /**
     * Image id to the screens indexed as showing it, compared by identity. No entry is ever
     * null-keyed, and a set is removed once empty.
     */
    private static final Map<UUID, Set<ScreenBlockEntity>> MEDIA = new HashMap<>();
    /**
     * Reverse of MEDIA: each tracked screen to the image it was indexed under, which may be null,
     * so containsKey is what tells a tracked null apart from an untracked screen.
     */
    private static final Map<ScreenBlockEntity, UUID> INDEXED = new IdentityHashMap<>();

    private ScreenAccessService() {}

    /** Builds the actor shape consumed by the shared network policy. */
    public static ScreenNetworkService.Actor actor(ServerPlayer player) {
        // Built fresh on every call, so each permission check sees the player's current values.
        return new ScreenNetworkService.Actor(player.m_20148_(), player.m_20310_(2));
    }

    /** Gets the authoritative state for a screen, creating it if needed. */
    public static ScreenNetworkService.State state(ScreenBlockEntity screen) {
        // Also called for its side effect in refreshMedia, access and canMerge, so every screen
        // reaching those paths has network state.
        return ScreenRegistry.networks().ensure(screen.accessKey(), screen.getImageId(), null);
    }

    public static boolean allowed(ServerPlayer player, ScreenBlockEntity screen, ScreenNetworkService.Permission permission) {
        // The decision depends only on the screen's accessKey, so screens sharing a key share
        // permissions.
        return ScreenRegistry.networks().allowed(screen.accessKey(), actor(player), permission);
    }

    public static boolean select(ServerPlayer player, ScreenBlockEntity screen, UUID image) {
        // CONTROL is always required; a null image skips the library check, so a controller can
        // clear the screen.
        if (!allowed(player, screen, ScreenNetworkService.Permission.CONTROL) ||
                (image != null && !library(player, image))) return false;
        // An overridden screen changes only its own image and leaves the shared network state
        // untouched.
        if (screen.isLocalImageOverride()) {
            ScreenPlaylistRuntime.stop(screen.contentKey());
            screen.setImageId(image);
            return true;
        }
        // The revision is read first and handed to select; the playlist is stopped before select
        // runs, so it stays stopped even when select refuses, and the screen's image is set only
        // when select returns true.
        ScreenNetworkService.State before = state(screen);
        ScreenPlaylistRuntime.stop(screen.contentKey());
        if (!ScreenRegistry.networks().select(screen.accessKey(), actor(player), image, before.revision())) return false;
        screen.setImageId(image);
        return true;
    }

    /** A selector may choose its own or unowned library assets, while operators may choose any asset. */
    public static boolean library(ServerPlayer player, UUID image) {
        // Images without metadata are refused even for operators; ownership is compared as text,
        // the player's id string against the stored owner.
        ImageMetadata metadata = ServerImageManager.getImageMetadata(player.m_9236_().m_7654_(), image);
        return metadata != null && (actor(player).operator() ||
                metadata.getOwnerUUID() == null || metadata.getOwnerUUID().equals(player.m_20148_().toString()));
    }

    /**
     * Re-links after permission and image checks, then applies the new link;
     * returns false on the first missing requirement.
     */
    public static boolean relink(ServerPlayer player, ScreenBlockEntity anchor, String id) {
        // MANAGE on the anchor is required even to unlink.
        if (!allowed(player, anchor, ScreenNetworkService.Permission.MANAGE)) return false;
        // Relinking to the current id succeeds without any registry call.
        if (id.equals(anchor.getScreenId())) return true;
        // Unlinking captures the resolved image before detaching and sets it afterwards, so the
        // screen keeps showing what it showed while linked.
        if (id.isEmpty()) {
            UUID image = anchor.getResolvedImageId();
            ScreenRegistry.detachDisplay(anchor.getDisplayId(), anchor.accessKey(), image);
            anchor.setScreenId("");
            anchor.setImageId(image);
            return true;
        }

        // A missing network is created owned by this player; an existing one instead needs MANAGE
        // on that network itself.
        String key = ScreenNetworkService.network(id);
        ScreenNetworkService.State target = ScreenRegistry.networks().snapshot(key);
        if (target == null) {
            UUID image = anchor.getImageId();
            // A new network starts with the anchor's image, so the player must be able to use that
            // image from the library.
            if (image != null && !library(player, image)) return false;
            if (!ScreenRegistry.networks().createOwned(key, player.m_20148_(), image)) return false;
        } else if (!ScreenRegistry.networks().allowed(key, actor(player), ScreenNetworkService.Permission.MANAGE)) {
            return false;
        }
        anchor.setScreenId(id);
        // snapshot is read again because createOwned may just have created the state; overridden
        // screens keep their own image.
        if (!anchor.isLocalImageOverride()) anchor.setImageId(ScreenRegistry.networks().snapshot(key).image());
        return true;
    }

    /**
     * Replaces one displayed reference without rebuilding the whole media index.
     * Client-side and removed screens are ignored.
     */
    public static void refreshMedia(ScreenBlockEntity screen) {
        // Client copies, level-less screens and removed screens never enter the index.
        if (screen.m_58904_() == null || screen.m_58904_().f_46443_ || screen.m_58901_()) return;
        // Ensures network state exists before the resolved image is read.
        state(screen);
        UUID next = screen.getResolvedImageId();
        // containsKey is needed because a tracked screen may map to null, which get alone could
        // not tell apart.
        if (INDEXED.containsKey(screen) && Objects.equals(INDEXED.get(screen), next)) return;
        // The old reference is dropped first, so a screen is never in two MEDIA sets.
        untrack(screen);
        INDEXED.put(screen, next);
        // A null image is still recorded in INDEXED but adds nothing to MEDIA.
        if (next != null) {
            MEDIA.computeIfAbsent(next, ignored -> Collections.newSetFromMap(new IdentityHashMap<>())).add(screen);
        }
    }

    /** Refreshes loaded screens matching the key (all when null) and untracks those no longer loaded. */
    public static void refreshLoadedContent(String key) {
        // Iterates a copy because untrack removes from INDEXED inside the loop.
        for (ScreenBlockEntity screen : new ArrayList<>(INDEXED.keySet())) {
            if (screen.m_58901_() || !(screen.m_58904_() instanceof ServerLevel level)) {
                untrack(screen);
                continue;
            }
            BlockPos pos = screen.m_58899_();
            // Both coordinates are shifted right by 4, e.g. 35 >> 4 = 2 and -1 >> 4 = -1; a null
            // result counts as no longer loaded.
            LevelChunk chunk = level.m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
            // The position must still hold this exact object; a different block entity at the same
            // spot untracks the old one.
            if (chunk == null || chunk.m_7702_(pos) != screen) {
                untrack(screen);
            } else if (key == null || key.equals(screen.contentKey())) {
                screen.refreshAuthoritativeContent();
            }
        }
    }

    /** Untracks only the screens of the given level, leaving screens in other dimensions tracked. */
    public static void clearLevel(Level level) {
        // Levels are compared by identity; a copy is iterated because untrack mutates INDEXED.
        for (ScreenBlockEntity screen : new ArrayList<>(INDEXED.keySet())) {
            if (screen.m_58904_() == level) untrack(screen);
        }
    }

    /** Drops a screen from the media index. */
    public static void untrack(ScreenBlockEntity screen) {
        // For an untracked screen previous is null, MEDIA holds no null key, so refs is null and
        // nothing else changes.
        UUID previous = INDEXED.remove(screen);
        Set<ScreenBlockEntity> refs = MEDIA.get(previous);
        if (refs == null) return;
        refs.remove(screen);
        if (refs.isEmpty()) MEDIA.remove(previous);
    }

    /** Lets viewers read media shown or queued on an indexed screen without granting library access. */
    public static boolean canReadImage(ServerPlayer player, UUID image) {
        // The player must be the very object the server returns for its own id, so a stale player
        // object is refused.
        if (player == null ||
                player.m_9236_().m_7654_().m_6846_().m_11259_(player.m_20148_()) != player) return false;
        // Library access is enough; otherwise a live screen showing or queueing the image must
        // justify it.
        if (library(player, image)) return true;
        Set<ScreenBlockEntity> indexed = MEDIA.get(image);
        // Copied so adding queued screens below never alters MEDIA.
        Set<ScreenBlockEntity> refs = new HashSet<>(indexed == null ? Set.of() : indexed);
        // Also consider screens whose playlist has the image queued.
        for (ScreenBlockEntity candidate : INDEXED.keySet()) {
            // Scans every tracked screen, so cost grows with the size of the index.
            if (ScreenPlaylistRuntime.upcoming(candidate.contentKey(), image)) refs.add(candidate);
        }
        for (ScreenBlockEntity screen : refs) {
            // Removed screens and screens in another level than the player are skipped.
            if (screen.m_58901_() || screen.m_58904_() != player.m_9236_()) continue;
            // Re-checked per screen because the index or the queue may no longer match what the
            // screen shows.
            if (!image.equals(screen.getResolvedImageId()) &&
                    !ScreenPlaylistRuntime.upcoming(screen.contentKey(), image)) continue;
            ServerLevel level = (ServerLevel) screen.m_58904_();
            BlockPos pos = screen.m_58899_();
            LevelChunk chunk = level.m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
            // Require a live screen whose chunk is tracked by the player and which the player may view.
            if (chunk != null && chunk.m_7702_(pos) == screen &&
                    level.m_7726_().f_8325_.m_183262_(new ChunkPos(pos.m_123341_() >> 4, pos.m_123343_() >> 4), false).contains(player) &&
                    allowed(player, screen, ScreenNetworkService.Permission.VIEW)) return true;
        }
        // No live, viewable screen in the player's tracked chunks showed or queued the image.
        return false;
    }

    /** Sends each authorized viewing player at most two small upcoming assets per call. */
    public static void prefetch(MinecraftServer server) {
        // The budget is per player across all screens in this call, so a player near many screens
        // still gets at most two ids in total, each at most once.
        Map<ServerPlayer, Set<UUID>> sent = new IdentityHashMap<>();
        for (ScreenBlockEntity screen : new ArrayList<>(INDEXED.keySet())) {
            // Unlike refreshLoadedContent, stale screens are skipped here, not untracked.
            if (screen.m_58901_() || !(screen.m_58904_() instanceof ServerLevel level)) continue;
            BlockPos pos = screen.m_58899_();
            LevelChunk chunk = level.m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
            // A missing playlist service skips every screen.
            if (chunk == null || chunk.m_7702_(pos) != screen || ScreenPlaylistRuntime.service() == null) continue;
            List<UUID> upcoming = ScreenPlaylistRuntime.service().snapshot(screen.contentKey()).upcomingImages();
            if (upcoming.isEmpty()) continue;
            for (ServerPlayer player : level.m_7726_().f_8325_.m_183262_(new ChunkPos(pos.m_123341_() >> 4, pos.m_123343_() >> 4), false)) {
                // Each tracking player is checked for VIEW on this screen separately.
                if (!allowed(player, screen, ScreenNetworkService.Permission.VIEW)) continue;
                Set<UUID> budget = sent.computeIfAbsent(player, ignored -> new HashSet<>());
                List<String> ids = new ArrayList<>();
                for (UUID id : upcoming) {
                    // continue rather than break, so once two ids are budgeted the rest of the
                    // list is passed over, and ids already sent for another screen are not
                    // repeated.
                    if (budget.size() >= 2 || budget.contains(id)) continue;
                    Path path = ServerImageManager.getImageFilePath(server, id);
                    try {
                        // Only regular files of at most 8 × 1024 × 1024 = 8,388,608 bytes are
                        // sent; a null path or a failed size read skips the id.
                        if (path == null || !Files.isRegularFile(path) || Files.size(path) > 8L * 1024L * 1024L) continue;
                    } catch (IOException missing) {
                        continue;
                    }
                    // An id counts against the budget only after passing the file checks.
                    budget.add(id);
                    ids.add(id.toString());
                }
                // At most one packet per player per screen, ids joined by commas, e.g. two ids
                // give "a,b".
                if (!ids.isEmpty()) PacketRegistries.sendToPlayer(player, new ScreenPrefetchS2CPacket(pos, String.join(",", ids)));
            }
        }
    }

    /** Applies one client action through the network registry and sends back a safe snapshot. */
    public static void access(ServerPlayer player, ScreenAccessC2SPacket packet) {
        // Null means the player or position failed the nearby checks, and no reply is sent.
        ScreenBlockEntity screen = ScreenPacketSecurity.nearby(player, packet.pos);
        if (screen == null) return;
        // Ensures state exists and supplies the revision the packet must match.
        ScreenNetworkService.State current = state(screen);
        boolean changed = false;
        // A change needs a non-GET action, the screen's own access key and the exact current
        // revision; otherwise only the snapshot is sent, with changed false.
        if (!"GET".equals(packet.action) && screen.accessKey().equals(packet.key) && current.revision() == packet.revision) {
            if ("LINK".equals(packet.action)) {
                String normalized = ScreenRegistryHelper.normalizeScreenId(packet.value);
                // A blank value is relinked with its normalized form; a non-blank value is used
                // only when normalization leaves something.
                if (packet.value.isBlank() || !normalized.isEmpty()) changed = relink(player, screen, normalized);
            } else if ("OVERRIDE".equals(packet.action) && allowed(player, screen, ScreenNetworkService.Permission.MANAGE) &&
                    ("true".equals(packet.value) || "false".equals(packet.value))) {
                screen.useLocalImage(Boolean.parseBoolean(packet.value));
                changed = true;
            } else if (Set.of("TRUST", "UNTRUST", "TRANSFER").contains(packet.action)) {
                if (allowed(player, screen, ScreenNetworkService.Permission.MANAGE)) {
                    // The value is resolved with a by-name lookup of online players; an unresolved
                    // target leaves changed false.
                    UUID target = ScreenPlayerInput.resolve(packet.value, name -> {
                        ServerPlayer online = player.m_9236_().m_7654_().m_6846_().m_11255_(name);
                        return online == null ? null : online.m_20148_();
                    });
                    if (target != null) {
                        // A transfer invalidates playlist access before the registry call, whether
                        // or not that call succeeds.
                        if ("TRANSFER".equals(packet.action)) ScreenPlaylistRuntime.invalidateAccess(screen.accessKey());
                        changed = ScreenRegistry.networks().access(packet.key, actor(player), packet.revision, packet.action, target.toString());
                    }
                }
            } else {
                // CLAIM has its own call; every other action, unknown ones included, is left to
                // the registry to accept or refuse.
                changed = "CLAIM".equals(packet.action) ? ScreenRegistry.networks().claim(packet.key, actor(player)) :
                        ScreenRegistry.networks().access(packet.key, actor(player), packet.revision, packet.action, packet.value);
            }
        }
        // MANAGE is checked again after the action, since a transfer or untrust may have changed
        // it.
        boolean manage = allowed(player, screen, ScreenNetworkService.Permission.MANAGE);
        ScreenNetworkService.State next = state(screen);
        // Non-managers get an empty trusted set and a null fifth field; all other fields pass
        // through.
        ScreenNetworkService.State safe = manage ? next : new ScreenNetworkService.State(
                next.owner(), Set.of(), next.view(), next.control(), null, next.mode(), next.slide(), next.offsetMillis(), next.revision());
        HashMap<UUID, String> names = new HashMap<>();
        // Names are looked up only for the owner and the possibly emptied trusted set, and only
        // for online players.
        HashSet<UUID> visiblePlayers = new HashSet<>(safe.trusted());
        if (safe.owner() != null) visiblePlayers.add(safe.owner());
        for (UUID id : visiblePlayers) {
            ServerPlayer online = player.m_9236_().m_7654_().m_6846_().m_11259_(id);
            if (online != null) names.put(id, online.m_7755_().getString());
        }
        ScreenAccessSnapshot response = new ScreenAccessSnapshot(screen.accessKey(), safe, manage,
                "GET".equals(packet.action) || changed, screen.isLocalImageOverride(), names, packet.requestId);
        // LINK also sends a full screen update before the access reply, even when the link was
        // refused.
        if ("LINK".equals(packet.action)) {
            PacketRegistries.sendToPlayer(player, new UpdateScreenS2CPacket(packet.pos, screen.m_58899_(),
                    screen.getResolvedImageId(), screen.isMaintainAspectRatio(), screen.getScreenId(),
                    screen.getScreenWidth(), screen.getScreenHeight()));
        }
        PacketRegistries.sendToPlayer(player, new ScreenAccessS2CPacket(packet.pos, response.toJson()));
    }

    /** Whether two screens share the same owner, view and control modes and trusted players. */
    public static boolean canMerge(ScreenBlockEntity first, ScreenBlockEntity second) {
        // Only owner, both modes and the trusted set are compared; images, revisions and links
        // play no part, and either call may create state.
        ScreenNetworkService.State a = state(first);
        ScreenNetworkService.State b = state(second);
        return Objects.equals(a.owner(), b.owner()) && a.view() == b.view() && a.control() == b.control() &&
                a.trusted().equals(b.trusted());
    }
}
