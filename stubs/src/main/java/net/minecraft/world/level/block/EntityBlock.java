// Stand-in: Minecraft EntityBlock.
package net.minecraft.world.level.block;
import net.minecraft.core.*;import net.minecraft.world.level.*;import net.minecraft.world.level.block.entity.*;import net.minecraft.world.level.block.state.*;
public interface EntityBlock{BlockEntity m_142194_(BlockPos p,BlockState s);default<T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level l,BlockState s,BlockEntityType<T> t){return null;}}
