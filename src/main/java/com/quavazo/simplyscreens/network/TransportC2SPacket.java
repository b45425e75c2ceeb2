/*
 * A playlist transport action, such as PAUSE or NEXT, for the screen at pos.
 */
package com.quavazo.simplyscreens.network;

import net.minecraft.core.BlockPos;

public class TransportC2SPacket {
    public final BlockPos pos;
    public final String action;

    public TransportC2SPacket(BlockPos pos, String action) { this.pos = pos; this.action = action; }
}
