/*
 * Builds screens at z 0 on the shared level and checks which of them join into one display and
 * what the display command reports about them. It then checks that state survives when a block
 * entity is saved, its block removed and the data reloaded. Finally it checks that an unloaded
 * chunk makes displays absent and that a block placed next door while unloaded is joined once the
 * chunk returns.
 */
package com.quavazo.simplyscreens.blocks;

import static com.quavazo.simplyscreens.TestHost.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import com.quavazo.simplyscreens.blocks.entities.ScreenBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** Screen blocks as the level places, breaks, ticks and reloads them. */
class ScreenBlockTest {
  static BlockPos p(int x, int y) { return new BlockPos(x, y, 0); }
  static ScreenBlockEntity at(int x, int y) { return (ScreenBlockEntity) level().m_7702_(p(x, y)); }
  static int st(int x, int y) { return level().m_8055_(p(x, y)).m_61143_(ScreenBlock.STATE); }
  /**
   * show("overworld 0") runs "screens display minecraft:overworld 0 64 0".
   */
  static String show(String q) { return run(null, "screens display minecraft:" + q + " 64 0").get(0); }
  static List<?> k(ScreenBlockEntity e) { return List.of(e.getDisplayId(), e.getScreenId(), e.getImageId()); }

  @Test
  void joinHandOverTickSaveReload() {
    var a = join("a", 0);
    // This block faces east, so it stays out of the north-facing group built next to it.
    place(a, p(2, 64), EAST);
    place(a, p(1, 64), NORTH);
    run(null, "screens play \"" + at(1, 64).accessKey() + "\" " + a.m_20148_() + " " + playlist(a.m_20148_(), image("i", null, 1, 1)));
    // For i = 0..4 this places (0,64), (1,64) again, (0,65), (1,65) and (15,64). That makes a 2x2
    // group plus a single screen at x 15.
    for (int i = 0; i < 5; i++) place(a, p(i > 3 ? 15 : i % 2, 64 + i / 2 % 2), NORTH);
    // The block is set directly rather than placed by a player, which is why its display reports
    // owner=null.
    call(() -> level().m_7731_(p(5, 64), BlockRegistries.SCREEN.get().m_49966_(), 3));
    ticks(5);
    var s = at(0, 64);
    var b = s.m_58900_();
    var d = s.getDisplayId();
    // Only the group's corner at (0,64) and the lone east-facing block have STATE 1.
    assertEquals(List.of(1, 0, 0, 0, 1), List.of(st(0, 64), st(1, 64), st(0, 65), st(1, 65), st(2, 64)));
    assertEquals("Display minecraft:overworld 0, 64, 0\n  key=display/" + d + ", display=" + d
        + "\n  image=null, override=false\n  size=2x2, owner=" + a.m_20148_(), show("overworld 0"));
    assertTrue(show("overworld 5").endsWith("owner=null"));
    assertNotNull(s.k);
    assertNull(at(1, 65).k);
    assertNull(((ScreenBlock) b.m_60734_()).m_142354_(new Level(SERVER, null) {{ f_46443_ = true; }}, b, null));
    var u = UUID.randomUUID();
    // The corner is given a screen id and an image, then m_7471_ is applied at its position. The
    // remaining block at (1,64) must then report the same ids as the entity reloaded from the
    // saved tag.
    call(() -> { s.setScreenId("n"); s.setImageId(u); return level().m_7471_(p(0, 64), false); });
    var t = new ScreenBlockEntity(p(0, 64), b);
    t.m_142466_(s.m_187482_());
    ticks(5);
    assertEquals(List.of(d, "n", u), k(t));
    assertEquals(k(t), k(at(1, 64)));
    call(() -> level().unloadChunk(0, 0));
    // x 16 lies in chunk 1, so this block is placed while its neighbour at x 15 in chunk 0 is
    // unloaded.
    place(a, p(16, 64), NORTH);
    ticks(5);
    for (var q : List.of("overworld 0", "overworld 17", "nope 16"))
      assertTrue(show(q).startsWith("Display absent"));
    call(() -> level().loadChunk(0, 0));
    ticks(5);
    // Once chunk 0 is back, x 16 has joined the block at x 15 and has STATE 0.
    assertEquals(0, st(16, 64));
  }
}
