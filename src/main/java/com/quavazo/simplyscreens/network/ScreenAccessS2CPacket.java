/*
 * A screen's access snapshot as JSON, from which the GUI reads flags, names and policies.
 */
package com.quavazo.simplyscreens.network;

import net.minecraft.core.BlockPos;

public class ScreenAccessS2CPacket {
    public final BlockPos pos;
    public final String json;

    public ScreenAccessS2CPacket(BlockPos pos, String json) { this.pos = pos; this.json = json; }
}
