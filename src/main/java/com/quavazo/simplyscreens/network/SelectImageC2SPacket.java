/*
 * Asks to show an image on the screen at pos; the server first checks that the player is nearby.
 */
package com.quavazo.simplyscreens.network;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public class SelectImageC2SPacket {
    public final BlockPos pos;
    public final UUID image;

    public SelectImageC2SPacket(BlockPos pos, UUID image) { this.pos = pos; this.image = image; }
}
