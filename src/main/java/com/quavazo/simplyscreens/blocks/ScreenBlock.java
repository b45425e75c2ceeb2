/*
 * Defines the screen block. Each block has a facing and a role (child, anchor or error), and a
 * ScreenBlockEntity does the screen work. Only anchor states get a ticker. On the server, placing
 * or removing a block does not rebuild structures inline. It queues a ServerTickScheduler task
 * that visits the changed position and its six neighbours and asks each matching screen's anchor
 * entity to update its structure. Removing an anchor first unregisters it from ScreenRegistry and
 * lets the entity pick a new anchor before that refresh runs.
 */
package com.quavazo.simplyscreens.blocks;

import com.quavazo.simplyscreens.ScreenRegistry;
import com.quavazo.simplyscreens.ServerTickScheduler;
import com.quavazo.simplyscreens.blocks.entities.ScreenBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class ScreenBlock extends Block implements EntityBlock {

    /**
     * All six directions are allowed, so a screen can face up or down as well as sideways.
     */
    public static final DirectionProperty FACING = DirectionProperty.m_61549_("facing",
            Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST,
            Direction.UP, Direction.DOWN);

    /**
     * The range 0 to 2 covers exactly the three role constants below; any other value is rejected
     * by the property.
     */
    public static final IntegerProperty STATE = IntegerProperty.m_61631_("state", 0, 2);

    // State constants
    public static final int STATE_CHILD = 0;
    public static final int STATE_ANCHOR = 1;
    public static final int STATE_ERROR = 2;

    public ScreenBlock() {
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60955_()
                .m_60913_(3.5f, 6.0f)
                .m_60999_()
                .m_60918_(SoundType.f_56743_));

        // The default state is facing north with the anchor role, so a block created without
        // placement context starts as its own anchor.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(STATE, STATE_ANCHOR));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING, STATE);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // A placed block always starts as an anchor, with its facing taken from the placement
        // context. Structure refreshes queued afterwards may change that role.
        return this.m_49966_()
                .m_61124_(FACING, pContext.m_7820_().m_122424_())
                .m_61124_(STATE, STATE_ANCHOR);
    }

    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public @NotNull BlockEntity m_142194_(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        return new ScreenBlockEntity(pPos, pState);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> blockEntityType) {
        // Only anchors tick
        if (state.m_61143_(STATE) != STATE_ANCHOR) return null;
        // When level.f_46443_ is true no ticker is returned, so ticking happens only on the other
        // side. The instanceof check skips any entity at the position that is not a
        // ScreenBlockEntity.
        return level.f_46443_ ? null : (lvl, pos, blockState, blockEntity) -> {
            if (blockEntity instanceof ScreenBlockEntity screenBlockEntity) {
                screenBlockEntity.tick();
            }
        };
    }


    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);

        // Only a Player placer claims the screen, passing the placer's m_20148_ value. Other
        // placers leave the entity unclaimed.
        if (!level.f_46443_ && placer instanceof Player) {
            if (level.m_7702_(pos) instanceof ScreenBlockEntity screen) {
                screen.claimPlaced(placer.m_20148_());
            }
        }

        // Adjacent anchors/children may need structure refresh when a new block appears.
        if (!level.f_46443_) {
            Direction facing = state.m_61143_(FACING);
            // Facing is captured now so the deferred refresh matches screens against the placed
            // block's orientation even if the state changes before the task runs.
            ServerTickScheduler.schedule(() -> refreshScreens(level, pos, facing));
        }
    }

    /**
     * Visits the six neighbours first and the changed position last. Each visit can trigger a full
     * structure update on some anchor, so one anchor may be updated several times.
     */
    private static void refreshScreens(Level level, BlockPos changedPos, Direction facing) {
        for (Direction dir : Direction.values()) {
            refreshScreenAt(level, changedPos.m_121945_(dir), facing);
        }
        refreshScreenAt(level, changedPos, facing);
    }

    /**
     * Only ServerLevel instances are handled. Block x and z are converted to chunk coordinates,
     * and an absent chunk ends the visit without touching the position.
     */
    private static void refreshScreenAt(Level level, BlockPos pos, Direction facing) {
        if (level instanceof ServerLevel serverLevel) {
            var chunk = serverLevel.m_7726_().m_7131_(
                    SectionPos.m_123171_(pos.m_123341_()),
                    SectionPos.m_123171_(pos.m_123343_()));
            if (chunk == null) return;

            // Screens facing another direction are ignored, so perpendicular screens that touch
            // are not merged. A screen whose anchor entity is null is skipped.
            if (chunk.m_7702_(pos) instanceof ScreenBlockEntity screen
                    && screen.m_58900_().m_61143_(FACING) == facing) {
                ScreenBlockEntity anchor = screen.getAnchorEntity();
                if (anchor != null) {
                    anchor.updateScreenStructure();
                }
            }
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_60734_() != newState.m_60734_() && !level.f_46443_) {
            // The old anchor position is read before anything else, because findNewAnchor below
            // may change it.
            BlockPos oldAnchorPos = level.m_7702_(pos) instanceof ScreenBlockEntity screen ? screen.getAnchorPos() : null;

            // An anchor is unregistered under its current id before findNewAnchor runs, so a
            // successor does not register over a stale entry.
            if (level.m_7702_(pos) instanceof ScreenBlockEntity screen && screen.isAnchor()) {
                // Unregister before new anchor takes over
                ScreenRegistry.unregisterScreen(level, pos, screen.getScreenId());
                screen.findNewAnchor();
            }
            // Runs on a later tick with the old state's facing. The former anchor is refreshed
            // first, then the removed position and its neighbours.
            ServerTickScheduler.schedule(() -> {
                if (oldAnchorPos != null) {
                    refreshScreenAt(level, oldAnchorPos, state.m_61143_(FACING));
                }
                refreshScreens(level, pos, state.m_61143_(FACING));
            });
        }
        // The parent call comes last, so the block entity is still readable during the logic
        // above.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // All three shape methods return the same full 16×16×16 cube, so outline, collision and
        // this shape all match a solid block.
        return Block.m_49796_(0, 0, 0, 16, 16, 16);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Block.m_49796_(0, 0, 0, 16, 16, 16);
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        return Block.m_49796_(0, 0, 0, 16, 16, 16);
    }

}
