/*
 * Extends ScreenBlock so that, when the level's f_46443_ flag is set, the handler taking player,
 * hand and hit opens an ImageLoadScreen for the block's position.
 */
package com.quavazo.simplyscreens.blocks;

import com.quavazo.simplyscreens.client.screens.ImageLoadScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The screen block built on a client: using it opens the image screen. */
public class ClientScreenBlock extends ScreenBlock {

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) {
            Minecraft.m_91087_().m_91152_(new ImageLoadScreen(pos));
            return InteractionResult.m_19078_(true);
        }
        // Any other level gets ScreenBlock's handling unchanged.
        return super.m_6227_(state, level, pos, player, hand, hit);
    }
}
