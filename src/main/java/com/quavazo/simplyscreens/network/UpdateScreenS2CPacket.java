/*
 * Describes how one block of a screen is set up: its anchor, its image (null for none), the aspect
 * flag, a screen id, and its width and height. The fields are declared in constructor order, which
 * the reflective codec relies on.
 */
package com.quavazo.simplyscreens.network;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public class UpdateScreenS2CPacket {
    public final BlockPos pos, anchorPos;
    public final UUID image;
    public final boolean keepAspect;
    public final String screenId;
    public final int width, height;

    public UpdateScreenS2CPacket(BlockPos pos, BlockPos anchorPos, UUID image, boolean keepAspect, String screenId, int width, int height) {
        this.pos = pos; this.anchorPos = anchorPos; this.image = image; this.keepAspect = keepAspect;
        this.screenId = screenId; this.width = width; this.height = height;
    }
}
