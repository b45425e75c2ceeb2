/*
 * Image ids for the screen at pos, carried as one string.
 */
package com.quavazo.simplyscreens.network;

import net.minecraft.core.BlockPos;

public class ScreenPrefetchS2CPacket {
    public final BlockPos pos;
    public final String ids;

    public ScreenPrefetchS2CPacket(BlockPos pos, String ids) { this.pos = pos; this.ids = ids; }
}
