/*
 * Keeps one playback session per content key, holding the playlist's slides and the actor who
 * started it. Mode, slide index and offset live in the network state, written through
 * networks.playback and read back through networks.snapshot. transport and stop act on a session's
 * position, while advance, called periodically, moves the clock forward and re-checks that the
 * starter still holds CONTROL whenever the network revision changes. revisions counts the moves
 * made by play, transport and stop; checked caches the network revision at which access last
 * passed.
 */
package com.quavazo.simplyscreens.playlist;

import com.google.gson.Gson;
import com.quavazo.simplyscreens.ScreenNetworkService;
import com.quavazo.simplyscreens.ScreenNetworkService.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

/** Players' playlists ({@code <owner>.json}) and their playback per key, kept in the network state. */
public final class ScreenPlaylistService {
    /**
     * playlist accepts only slides whose seconds are positive, which advance relies on to step
     * forward.
     */
    public record Slide(UUID image, int seconds) {}

    public record Playlist(UUID id, List<Slide> slides) {}

    /** image is null when nothing plays; upcomingImages are those of the slides after it. */
    public record Snapshot(UUID image, List<UUID> upcomingImages) {}

    private record Owned(List<Playlist> playlists) {}

    /**
     * starter is the actor re-checked for CONTROL; losing it stops the session.
     */
    private record Session(List<Slide> slides, Actor starter) {}

    private final Path folder;
    private final ScreenNetworkService networks;
    private final Map<String, Session> sessions = new HashMap<>();
    /**
     * Bumped only by move; advance's automatic slide changes write playback directly and leave it
     * alone.
     */
    private final Map<String, Long> revisions = new HashMap<>();
    /** Per key, the network revision at which the starter last passed CONTROL. */
    private final Map<String, Long> checked = new HashMap<>();

    public ScreenPlaylistService(Path folder, ScreenNetworkService networks) {
        this.folder = folder;
        this.networks = networks;
    }

    /** The owner's playlist if it has slides, each with an image and a positive length. */
    public Playlist playlist(UUID owner, UUID id) {
        try {
            // Reads the owner's file on every call and returns the first playlist with a matching
            // id; later duplicates are ignored.
            for (Playlist p : new Gson().fromJson(Files.readString(folder.resolve(owner + ".json")), Owned.class).playlists()) {
                // A match is rejected if it has no slides or any slide lacks an image or has
                // seconds of 0 or less.
                if (id.equals(p.id())) return !p.slides().isEmpty() && p.slides().stream().allMatch(s -> s.image() != null && s.seconds() > 0) ? p : null;
            }
        } catch (Exception absentOrMalformed) {}
        // Also reached for a missing file, malformed JSON or an unknown id.
        return null;
    }

    public boolean play(String key, Playlist playlist, Actor starter) {
        // Replaces any session already on this key and starts at slide 0, offset 0.
        sessions.put(key, new Session(playlist.slides(), starter));
        return move(key, "PLAYING", 0, 0);
    }

    public boolean transport(String key, String action) {
        Session session = sessions.get(key);
        State s = networks.snapshot(key);
        // With no session, nothing changes and the answer is false.
        if (session == null) return false;
        int count = session.slides().size(), slide = s.slide();
        boolean playing = "PLAYING".equals(s.mode());
        return switch (action) {
            // PAUSE and RESUME keep both the slide and the offset, and each applies only from the
            // opposite mode.
            case "PAUSE" -> playing && move(key, "PAUSED", slide, s.offsetMillis());
            case "RESUME" -> !playing && move(key, "PLAYING", slide, s.offsetMillis());
            case "STOP" -> stop(key);
            // NEXT and PREVIOUS keep the mode and reset the offset. With 3 slides, NEXT from slide
            // 2 gives 0, and PREVIOUS from 0 gives (0 + 3 - 1) % 3 = 2.
            case "NEXT" -> move(key, s.mode(), (slide + 1) % count, 0);
            case "PREVIOUS" -> move(key, s.mode(), (slide + count - 1) % count, 0);
            case "RESTART" -> move(key, "PLAYING", 0, 0);
            default -> false;
        };
    }

    public boolean stop(String key) {
        // Clearing the cached check makes a later session on this key verify access on its first
        // advance.
        checked.remove(key);
        // With no session this returns false and leaves the network playback untouched.
        return sessions.remove(key) != null && move(key, "STOPPED", 0, 0);
    }

    /** The starter's access is checked again on the next advance. */
    public void invalidateAccess(String key) { checked.remove(key); }

    /**
     * Always returns true so it can close an && chain in transport and stop.
     */
    private boolean move(String key, String mode, int slide, long offsetMillis) {
        networks.playback(key, mode, slide, offsetMillis);
        revisions.merge(key, 1L, Long::sum);
        return true;
    }

    /**
     * Plays millis on each key, stopping where the starter lost CONTROL (checked again after any network change);
     * answers the keys whose image changed.
     */
    public List<String> advance(long millis) {
        List<String> changed = new ArrayList<>();
        // Iterates over a copy because stop removes sessions inside the loop.
        for (String key : List.copyOf(sessions.keySet())) {
            Session session = sessions.get(key);
            State s = networks.snapshot(key);
            // A key with no cached check uses -1, which forces a check on its first advance.
            if (checked.getOrDefault(key, -1L) != s.revision()) {
                if (!networks.allowed(key, session.starter(), Permission.CONTROL)) {
                    stop(key);
                    // A stopped key counts as changed, since its image goes away.
                    changed.add(key);
                    continue;
                }
                checked.put(key, s.revision());
            }
            if ("PLAYING".equals(s.mode())) {
                long offset = s.offsetMillis() + millis;
                // Uses long arithmetic for the slide length. Example: a 5 s slide at offset 4950
                // plus 50 reaches 5000, so play moves to the next slide at offset 0; any time past
                // the boundary is dropped, not carried over.
                boolean next = offset >= session.slides().get(s.slide()).seconds() * 1000L;
                networks.playback(key, "PLAYING", next ? (s.slide() + 1) % session.slides().size() : s.slide(), next ? 0 : offset);
                // Only slide changes are reported; offset-only updates are not, and paused keys
                // are not touched.
                if (next) changed.add(key);
            }
        }
        return changed;
    }

    public Snapshot snapshot(String key) {
        Session session = sessions.get(key);
        State s = networks.snapshot(key);
        // With no session, this gives a null image and an empty list.
        if (session == null) return new Snapshot(null, List.of());
        List<Slide> slides = session.slides();
        List<UUID> upcoming = new ArrayList<>();
        // Lists count minus one images, wrapping after the current slide; with 3 slides at slide 1
        // it gives slides 2 then 0, duplicates included.
        for (int i = 1; i < slides.size(); i++) upcoming.add(slides.get((s.slide() + i) % slides.size()).image());
        return new Snapshot(slides.get(s.slide()).image(), upcoming);
    }

    public boolean managesContent(String key) { return sessions.containsKey(key); }

    /**
     * Zero for a key that never moved.
     */
    public long revision(String key) { return revisions.getOrDefault(key, 0L); }
}
