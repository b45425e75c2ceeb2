/*
 * An access action on the screen at pos. It carries the last-seen key and revision (-1 when
 * unknown), a value, and the GUI's request counter.
 */
package com.quavazo.simplyscreens.network;

import net.minecraft.core.BlockPos;

public class ScreenAccessC2SPacket {
    public final BlockPos pos;
    public final String action, key;
    public final long revision;
    public final String value;
    public final int requestId;

    public ScreenAccessC2SPacket(BlockPos pos, String action, String key, long revision, String value, int requestId) {
        this.pos = pos; this.action = action; this.key = key; this.revision = revision; this.value = value; this.requestId = requestId;
    }
}
