/*
 * Exercises ScreenApi and the network service behind it on the shared server, with alice owning
 * every network made here. It checks a permission table for three networks with different view and
 * control settings across five callers. It also checks which networks and images each caller may
 * list or select, and that stale revisions are refused. The second test plays a two-slide playlist
 * and follows it through the slide index, the image and the two revision counters reported by
 * status.
 */
package com.quavazo.simplyscreens.api;

import static com.quavazo.simplyscreens.TestHost.*;
import static com.quavazo.simplyscreens.api.ScreenApi.*;
import static org.junit.jupiter.api.Assertions.*;

import com.quavazo.simplyscreens.*;
import com.quavazo.simplyscreens.ScreenNetworkService.*;
import java.util.*;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** ScreenApi as a player and as automation, and the rules beneath it. */
class ScreenApiTest {
    static final ServerPlayer A = join("alice", 0), B = join("bob", 0);
    static final UUID a = A.m_20148_(), b = B.m_20148_();
    static final ScreenNetworkService N = call(ScreenRegistry::networks);

    /**
     * Each access call passes the revision it expects, 1, 2 and 3, and the && chain stops at the
     * first refusal. Creation leaves revision 1 and each change adds one, so a new network reports
     * network revision 4.
     */
    static String net(String id, String v, String c) {
        String k = networkKey(id);
        call(() -> N.createOwned(k, a, null) && N.access(k, actor(A), 1, "VIEW", v) && N.access(k, actor(A), 2, "CONTROL", c) && N.access(k, actor(A), 3, "TRUST", b + ""));
        return k;
    }

    static void at(String k, String want) {
        var s = call(() -> status(SERVER, A, k));
        // The status prints as "slide image playbackRevision networkRevision".
        assertEquals(want, s.slideIndex() + " " + s.image() + " " + s.playbackRevision() + " " + s.networkRevision());
    }

    @Test
    void callersSeeAndUseWhatTheyMay() {
        String o = net("open", "EVERYONE", "EVERYONE"), t = net("trust", "TRUSTED", "TRUSTED"), s = net("shut", "OWNER", "OWNER");
        var all = List.of(new Actor(null, true), actor(A), actor(B), actor(join("carol", 0)), Actor.automation());
        // Each string walks the Permission values in declaration order and, within each, the
        // callers in list order. In the trusted network, "11100" means the first three callers are
        // allowed, bob included because he is trusted, while carol and automation are not.
        // Automation gets 0 and Actor(null, true) gets 1 in all three networks.
        assertEquals(List.of("111111111111000", "111001110011000", "110001100011000"), call(() -> List.of(o, t, s).stream().map(k -> Arrays.stream(Permission.values())
                .flatMap(m -> all.stream().map(x -> N.allowed(k, x, m) ? "1" : "0")).reduce("", String::concat)).toList()));
        UUID u = image("u", null, 1, 1), v = image("u", null, 1, 1), his = image("his", b, 1, 1), own = image("a", a, 1, 1);
        var e = new TreeSet<>(List.of(u, v));
        // networkKey trims, drops the space and "!" and lowercases " Big Hall! " into
        // "network/bighall". Select on the owner-only network succeeds at revision 4 and then
        // fails when given the same, now stale, revision. Bob's image list puts his own image
        // first and then the two unowned ones in UUID order.
        assertEquals(List.of("network/bighall", List.of(o, t), List.of(o), true, false, true, true, false, List.of(his, e.first(), e.last())),
                call(() -> List.of(networkKey(" Big Hall! "), listNetworks(SERVER, B).stream().map(x -> x.key()).toList(),
                listNetworks(SERVER, null).stream().map(x -> x.key()).toList(), selectImage(SERVER, B, o, his),
                selectImage(SERVER, B, o, own), selectImage(SERVER, null, o, u), N.select(s, actor(A), u, 4), N.select(s, actor(A), u, 4),
                listImages(SERVER, B).stream().map(ImageInfo::id).toList())));
    }

    @Test
    void playlistsAdvanceWrapAndRefuseDisallowedTransport() {
        String k = net("play", "OWNER", "EVERYONE");
        var d = join("dave", 0);
        UUID i = image("i", a, 1, 1), j = image("j", a, 1, 1), p = playlist(a, i, j), q = playlist(b, image("x", d.m_20148_(), 1, 1));
        // Only alice playing her own playlist is accepted. Bob's playlist is refused to alice and
        // dave, and the null caller may not play alice's playlist either.
        assertEquals(List.of(false, false, false, true), call(() -> List.of(play(SERVER, A, k, b, q), play(SERVER, d, k, b, q), play(SERVER, null, k, a, p), play(SERVER, A, k, a, p))));
        ticks(30);
        // After 30 ticks the one-second slides have reached slide 1. After 20 more, 2.5 s in all,
        // playback has wrapped back to slide 0.
        at(k, "1 " + j + " 1 4");
        ticks(20);
        at(k, "0 " + i + " 1 4");
        // RESUME while playing and a second PAUSE or STOP are refused. The six accepted commands
        // raise the playback revision from 1 to 7, and the final stop clears the image.
        assertEquals("ftftttttf", call(() -> Arrays.stream("RESUME PAUSE PAUSE RESUME NEXT PREVIOUS RESTART STOP STOP".split(" "))
                .map(x -> transport(SERVER, null, k, x) ? "t" : "f").reduce("", String::concat)));
        at(k, "0 null 7 4");
        assertTrue(call(() -> play(SERVER, A, k, a, p) && selectImage(SERVER, A, k, j)));
        // Playing again raises the playback revision to 8. Selecting an image raises it to 9 and
        // also moves the network revision from 4 to 5.
        at(k, "0 " + j + " 9 5");
    }
}
