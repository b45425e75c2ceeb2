/*
 * Keeps the access and playback state of each screen key (network/<id> or display/<uuid>) in a
 * key-sorted map. After each stored change it rewrites the whole map as JSON to the given file.
 * Access changes are optimistic: callers pass the revision they read, a mismatch is rejected, and
 * each accepted change adds one to the revision. Playback updates stay in memory and reach the
 * file only with the next stored change.
 */
package com.quavazo.simplyscreens;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

/** States of networks and lone displays, saved on every change. */
public final class ScreenNetworkService {
    public enum Permission { VIEW, CONTROL, MANAGE }

    public enum Policy { OWNER, TRUSTED, EVERYONE }

    /**
     * An actor with no id passes only EVERYONE policies, and operator true grants every
     * permission.
     */
    public record Actor(UUID id, boolean operator) {
        public static Actor automation() { return new Actor(null, false); }
    }

    /** mode, slide and offsetMillis are the playback position; they never move the revision. */
    public record State(UUID owner, Set<UUID> trusted, Policy view, Policy control, UUID image, String mode,
            int slide, long offsetMillis, long revision) {
        /**
         * Null trusted, view and control become an empty set, EVERYONE and OWNER, and trusted is
         * copied into an immutable set.
         */
        public State {
            trusted = trusted == null ? Set.of() : Set.copyOf(trusted);
            view = view == null ? Policy.EVERYONE : view;
            control = control == null ? Policy.OWNER : control;
        }
    }

    private static final Gson GSON = new Gson();
    private final Map<String, State> states = new TreeMap<>();
    private final Path file;

    /** Playback starts stopped. */
    public ScreenNetworkService(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) {
                Map<String, State> loaded = GSON.fromJson(Files.readString(file), new TypeToken<Map<String, State>>() {}.getType());
                if (loaded != null) states.putAll(loaded);
                // Every loaded state is reset to STOPPED at slide 0, offset 0, without saving.
                keys().forEach(key -> playback(key, "STOPPED", 0, 0));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String network(String id) {
        // Example: " Lobby TV!" normalizes to lobbytv and gives network/lobbytv; an id with no
        // allowed characters throws.
        String normalized = ScreenRegistryHelper.normalizeScreenId(id);
        if (normalized.isEmpty()) throw new IllegalArgumentException("Empty screen id");
        return "network/" + normalized;
    }

    public static String display(UUID id) { return "display/" + id; }

    public List<String> keys() { return List.copyOf(states.keySet()); }

    public State snapshot(String key) { return key == null ? null : states.get(key); }

    public State ensure(String key, UUID image, UUID owner) {
        State s = states.get(key);
        // An existing state is returned untouched, so image and owner matter only for a new one,
        // which starts at revision 1 and is saved.
        return s != null ? s : put(key, new State(owner, null, null, null, image, "STOPPED", 0, 0, 1));
    }

    public boolean createOwned(String key, UUID owner, UUID image) {
        // False for a null owner or a taken key; ensure never returns null, so reaching it means
        // the state was created.
        return owner != null && !states.containsKey(key) && ensure(key, image, owner) != null;
    }

    public boolean allowed(String key, Actor actor, Permission permission) {
        State s = snapshot(key);
        if (s == null) return false;
        UUID id = actor.id();
        // Operators and the owner pass every check, and any other actor never gets MANAGE.
        boolean owner = actor.operator() || id != null && id.equals(s.owner());
        if (owner || permission == Permission.MANAGE) return owner;
        Policy policy = permission == Permission.VIEW ? s.view() : s.control();
        // Example: with control TRUSTED, a trusted player gets CONTROL but not MANAGE; an OWNER
        // policy admits nobody beyond the owner.
        return policy == Policy.EVERYONE || policy == Policy.TRUSTED && id != null && s.trusted().contains(id);
    }

    public boolean select(String key, Actor actor, UUID image, long expectedRevision) {
        State s = snapshot(key);
        // allowed is false for an unknown key, so a null s is never dereferenced; change keeps the
        // playback fields.
        return allowed(key, actor, Permission.CONTROL) && s.revision() == expectedRevision
                && change(key, s, s.owner(), s.trusted(), s.view(), s.control(), image);
    }

    /** TRUST, UNTRUST, TRANSFER (a UUID), VIEW, CONTROL (a policy), with MANAGE at the current revision. */
    public boolean access(String key, Actor actor, long revision, String action, String value) {
        State s = snapshot(key);
        if (!allowed(key, actor, Permission.MANAGE) || s.revision() != revision) return false;
        Set<UUID> trusted = new HashSet<>(s.trusted());
        UUID owner = s.owner();
        Policy view = s.view(), control = s.control();
        try {
            // Example: TRUST with a malformed UUID, or VIEW with lower-case everyone (valueOf is
            // case-sensitive), returns false with nothing saved.
            switch (action) {
                case "TRUST" -> trusted.add(UUID.fromString(value));
                case "UNTRUST" -> trusted.remove(UUID.fromString(value));
                case "TRANSFER" -> owner = UUID.fromString(value);
                case "VIEW" -> view = Policy.valueOf(value);
                case "CONTROL" -> control = Policy.valueOf(value);
                default -> { return false; }
            }
        } catch (IllegalArgumentException malformed) {
            return false;
        }
        // Even an action that changes nothing, such as trusting an already trusted player, bumps
        // the revision and saves.
        return change(key, s, owner, trusted, view, control, s.image());
    }

    public boolean claim(String key, Actor actor) {
        State s = snapshot(key);
        // Only an unowned state and an actor with an id qualify, and no revision check is made.
        return s != null && s.owner() == null && actor.id() != null
                && change(key, s, actor.id(), s.trusted(), s.view(), s.control(), s.image());
    }

    /** {@code to} gets the owner, trusted players and policies of {@code from}, with image. */
    public void copy(String from, String to, UUID image) {
        State s = snapshot(from), old = snapshot(to);
        // The target stops playing and its revision becomes one past its old one, or 1 if new, so
        // holders of its old revision are rejected.
        if (s != null) put(to, new State(s.owner(), s.trusted(), s.view(), s.control(), image, "STOPPED", 0, 0, old == null ? 1 : old.revision() + 1));
    }

    /** Neither the revision nor the file changes. */
    public void playback(String key, String mode, int slide, long offsetMillis) {
        // An unknown key is ignored, and the next stored change persists this position because
        // save writes the whole map.
        states.computeIfPresent(key, (k, s) ->
                new State(s.owner(), s.trusted(), s.view(), s.control(), s.image(), mode, slide, offsetMillis, s.revision()));
    }

    private boolean change(String key, State s, UUID owner, Set<UUID> trusted, Policy view, Policy control, UUID image) {
        put(key, new State(owner, trusted, view, control, image, s.mode(), s.slide(), s.offsetMillis(), s.revision() + 1));
        return true;
    }

    public void remove(String key) {
        if (states.remove(key) != null) save();
    }

    private State put(String key, State state) {
        // The map changes before save, so a failed write throws with the new state still held in
        // memory.
        states.put(key, state);
        save();
        return state;
    }

    private void save() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(states));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
