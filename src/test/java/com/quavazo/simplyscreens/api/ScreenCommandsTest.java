/*
 * Sends /screens lines through the server's dispatcher, mostly as the console, against a hall
 * network owned by a UUID that no player has. It compares the exact lines each subcommand prints,
 * including refusals, paging and status. It also checks that a level-2 player can set an image
 * while a level-0 player cannot reach the command at all.
 */
package com.quavazo.simplyscreens.api;

import static com.quavazo.simplyscreens.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.quavazo.simplyscreens.ScreenRegistry;
import java.util.*;
import org.junit.jupiter.api.Test;

/** /screens through the dispatcher, as the console and as players. */
class ScreenCommandsTest {
    static void is(String line, String... out) { assertEquals(List.of(out), run(null, "screens " + line)); }

    @Test
    void consoleAndOperatorsRunEveryJobOthersAreRefused() {
        // The owner is a random UUID, so the playlist and image belong to someone who is not a
        // player.
        UUID o = UUID.randomUUID(), a = image("a", o, 1, 1), p = playlist(o, a);
        call(() -> ScreenRegistry.networks().createOwned("network/hall", o, null));
        String h = " network/hall";
        assertEquals(List.of("Set image " + a + h), run(join("op", 2), "screens set hall " + a));
        is("info nope", "Unknown Screen ID. Use /screens list.");
        is("play hall x y", "Use UUIDs for owner and playlist.");
        is("play hall " + o + " " + p, "Play " + p + h);
        is("list", "Screen networks/displays (1 total), page 1:", "  network/hall — PLAYING, image=" + a);
        is("list 2", "Page out of range; 1 registered states.");
        // Each transport command echoes its name in upper case plus the key. The stop that follows
        // fails because playback is already stopped.
        for (String t : "pause resume next previous restart stop".split(" ")) is(t + " hall", t.toUpperCase() + h);
        is("stop hall", "Screen operation rejected. Check the ID, permission, media ownership and current playback state.");
        // The lookup with "Hall" resolves to network/hall. A network revision of 2 counts the
        // creation plus the set image, and stop keeps the selected image.
        is("status Hall", "network/hall\n  owner=" + o + ", image=" + a + "\n  view=EVERYONE, control=OWNER\n  network revision=2, playback=STOPPED\n  slide=0, elapsed=0ms, playback revision=7");
        is("clear hall", "Clear image" + h);
        is("reconcile hall", "Reconcile loaded displays" + h);
        is("media", "Stored images (1 total), page 1:", "  " + a + " — a (owner " + o + ")");
        // A level-0 player is refused by the root itself, so the dispatcher reports an unknown
        // command at position 0.
        assertEquals(List.of("Unknown command at position 0: <--[HERE]"), run(join("x", 0), "screens list"));
    }
}
