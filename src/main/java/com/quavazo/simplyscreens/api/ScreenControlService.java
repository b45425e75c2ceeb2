/*
 * Checks an actor's network permissions before passing screen commands to the network and playlist
 * services, and reports a key's status with the image actually shown. Permission checks run before
 * any state is read, so an unknown key yields null or false.
 */
package com.quavazo.simplyscreens.api;

import com.quavazo.simplyscreens.ScreenNetworkService;
import com.quavazo.simplyscreens.ScreenNetworkService.*;
import com.quavazo.simplyscreens.playlist.ScreenPlaylistService;

import java.util.*;
import java.util.function.Predicate;

public record ScreenControlService(ScreenNetworkService networks, ScreenPlaylistService playlists) {
    /** image is what the key shows: the playing slide's, else the selected. */
    public record Status(String key, UUID owner, UUID image, Policy viewPolicy, Policy controlPolicy, long networkRevision,
            String playbackStatus, int slideIndex, long offsetMillis, long playbackRevision) {}

    public List<Status> list(Actor actor) {
        // Keys the actor cannot view give null from status and are dropped.
        return networks.keys().stream().map(key -> status(key, actor)).filter(Objects::nonNull).toList();
    }

    public Status status(String key, Actor actor) {
        State s = networks.snapshot(key);
        if (!networks.allowed(key, actor, Permission.VIEW)) return null;
        UUID image = playlists.managesContent(key) ? playlists.snapshot(key).image() : s.image();
        return new Status(key, s.owner(), image, s.view(), s.control(), s.revision(), s.mode(), s.slide(),
                s.offsetMillis(), playlists.revision(key));
    }

    /** Stops any playlist, then selects at the revision read before. */
    public boolean select(Actor actor, String key, UUID image, Predicate<UUID> usable) {
        State s = networks.snapshot(key);
        // The revision is read before the playlist stops, and the stop stands even if
        // networks.select then rejects a changed revision.
        if (!networks.allowed(key, actor, Permission.CONTROL) || !usable.test(image)) return false;
        playlists.stop(key);
        return networks.select(key, actor, image, s.revision());
    }

    /** By an operator or the playlist's or network's owner; every slide's image must be usable. */
    public boolean play(Actor actor, String key, UUID owner, UUID playlistId, Predicate<UUID> usable) {
        State s = networks.snapshot(key);
        UUID id = actor.id();
        // Besides CONTROL, a non-operator must own the playlist or the network; example: a trusted
        // player may play only their own playlists.
        if (!networks.allowed(key, actor, Permission.CONTROL)
                || !actor.operator() && (id == null || !id.equals(owner) && !id.equals(s.owner()))) return false;
        ScreenPlaylistService.Playlist playlist = playlists.playlist(owner, playlistId);
        // An unknown playlist fails, while one with no slides passes allMatch.
        return playlist != null && playlist.slides().stream().allMatch(slide -> usable.test(slide.image())) && playlists.play(key, playlist, actor);
    }

    public boolean transport(Actor actor, String key, String action) {
        // Only CONTROL is checked here, and what the action means is left to the playlist service.
        return networks.allowed(key, actor, Permission.CONTROL) && playlists.transport(key, action);
    }
}
