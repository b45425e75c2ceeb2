package com.quavazo.simplyscreens.helpers;

import com.quavazo.simplyscreens.ScreenNetworkService;
import com.quavazo.simplyscreens.blocks.entities.ScreenBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Re-resolves caller-supplied screen coordinates on the server before mutating state.
 */
public final class ScreenPacketSecurity {
    private ScreenPacketSecurity() {}

    /** Returns whether the caller may mutate the authoritative screen containing the position. */
    public static boolean canModify(ServerPlayer player, BlockPos pos) {
        // Control is the level for changing content; management is the stricter level.
        return can(player, pos, ScreenNetworkService.Permission.CONTROL);
    }

    /** Returns whether the caller may manage the authoritative screen containing the position. */
    public static boolean canManage(ServerPlayer player, BlockPos pos) {
        return can(player, pos, ScreenNetworkService.Permission.MANAGE);
    }

    /** Returns the anchor of the screen at a nearby position, or null for invalid input. */
    public static ScreenBlockEntity nearby(ServerPlayer player, BlockPos pos) {
        // Null inputs give null rather than an exception, so packet handlers can just return.
        if (player == null || pos == null) return null;
        ServerLevel level = player.m_284548_();
        // Only a registered online player, a loaded position the player may interact with, and within reach.
        if (level.m_7654_().m_6846_().m_11259_(player.m_20148_()) != player ||
                !level.m_46805_(pos) || !player.m_142265_(level, pos) ||
                player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) > 64.0D) return null;
        // Any block of a multi-block screen resolves to its anchor, which holds the shared state.
        return level.m_7702_(pos) instanceof ScreenBlockEntity screen ? screen.getAnchorEntity() : null;
    }

    /**
     * A position that fails the nearby checks is denied without consulting permissions.
     */
    private static boolean can(ServerPlayer player, BlockPos pos, ScreenNetworkService.Permission permission) {
        ScreenBlockEntity anchor = nearby(player, pos);
        return anchor != null && ScreenAccessService.allowed(player, anchor, permission);
    }
}
