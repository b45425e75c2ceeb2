/*
 * Alice places a screen, and both players then reach it only through the mod's client-to-server
 * packets, with the replies read from each player's inbox. It checks when bob may fetch or list an
 * image and that bob cannot replace alice's selection. It checks linking and trusting with
 * revision checks, what a stranger sees, and which images a prefetch sends to bob.
 */
package com.quavazo.simplyscreens.network;

import static com.google.gson.JsonParser.parseString;
import static com.quavazo.simplyscreens.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Owner and stranger use a screen through the mod's packets. */
class PacketsTest {
    static ServerPlayer A = join("alice", 0), B = join("bob", 0);
    static BlockPos P = place(A, new BlockPos(2, 64, 0), Direction.NORTH);

    static <T> T send(ServerPlayer p, Object m, Class<T> c) {
        p.inbox.clear(); dev.architectury.networking.NetworkChannel.localPlayer = p;
        // Sending while the local player is p credits the packet to p. The empty call then blocks
        // until the server thread has run, so that the reply can be read from the inbox.
        PacketRegistries.sendToServer(m); call(() -> 0);
        return c.cast(p.inbox.stream().filter(c::isInstance).findFirst().orElse(null));
    }

    static String acc(ServerPlayer p, String act, String key, long rev, String v) {
        // The reply fields are joined with spaces and stripped of quotes, giving for example
        // "network/hall true true [] <image> 1".
        var j = parseString(send(p, new ScreenAccessC2SPacket(P, act, key, rev, v, 0), ScreenAccessS2CPacket.class).json).getAsJsonObject();
        String r = "";
        for (String k : "key accepted manage trusted image revision".split(" ")) r += " " + j.get(k);
        return r.replace("\"", "").trim();
    }

    @Test
    void ownerAndStrangerUseAScreen() {
        UUID a = A.m_20148_(), i = image("i", a, 4, 4), p = image("p", null, 4, 4), b = image("b", B.m_20148_(), 4, 4);
        // Bob may not fetch alice's image while no screen shows it.
        assertNull(send(B, new ImageRequestC2SPacket(i), ImageDataS2CPacket.class));
        send(A, new SelectImageC2SPacket(P, i), Object.class);
        send(B, new SelectImageC2SPacket(P, p), Object.class);
        // Bob's selection of p does not replace i, and bob can now fetch i because the screen
        // shows it.
        assertEquals(i, send(B, new ImageRequestC2SPacket(i), ImageDataS2CPacket.class).id);
        assertEquals(parseString("[{id:'" + b + "',name:b},{id:'" + p + "',name:p}]"),
                parseString(send(B, new ImageListC2SPacket(), ImageListS2CPacket.class).json));
        // The first field of alice's GET reply is the screen's own key.
        String h = "network/hall", t = " [" + a + "] " + i + " 2", g = acc(A, "GET", "", 0, "").split(" ")[0];
        run(null, "screens play \"" + g + "\" " + a + " " + playlist(a, p));
        // Linking at expected revision 2 creates network/hall at revision 1 and pushes the screen
        // id "hall" to alice.
        assertEquals(h + " true true [] " + i + " 1", acc(A, "LINK", g, 2, "Hall"));
        assertEquals("hall", ((UpdateScreenS2CPacket) A.inbox.get(0)).screenId);
        assertEquals(h + " true true" + t, acc(A, "TRUST", h, 1, "alice"));
        // An unknown player name is refused and the revision stays at 2. Relinking with the stale
        // revision 1 is refused in the same way.
        assertEquals(h + " false true" + t, acc(A, "TRUST", h, 2, "nobody"));
        assertEquals(h + " false true" + t, acc(A, "LINK", h, 1, "lobby"));
        // Bob is told accepted=true and manage=false, with an empty trusted list and no image.
        assertEquals(h + " true false [] null 2", acc(B, "GET", "", 0, ""));
        call(() -> { run(null, "screens play hall " + a + " " + playlist(a, i, b, p, i)); B.inbox.clear();
            com.quavazo.simplyscreens.helpers.ScreenAccessService.prefetch(SERVER); return 0; });
        // The prefetch sent to bob lists b and p, without i.
        assertEquals(b + "," + p, ((ScreenPrefetchS2CPacket) B.inbox.get(0)).ids);
        acc(A, "LINK", h, 2, "");
        assertEquals(i, ((UpdateScreenS2CPacket) A.inbox.get(0)).image);
    }
}
