// Stand-in: Minecraft BlockEntityType and its Builder.
package net.minecraft.world.level.block.entity;
import java.util.function.*;import net.minecraft.core.*;import net.minecraft.world.level.block.*;import net.minecraft.world.level.block.state.*;
/**
 * Keeps neither the factory nor the blocks, and m_58966_ returns the builder itself.
 */
public class BlockEntityType<T extends BlockEntity>{public static class Builder<T extends BlockEntity> extends BlockEntityType<T>{public static<T extends BlockEntity> Builder<T> m_155273_(BiFunction<BlockPos,BlockState,T> f,Block... b){return new Builder<>();}public Builder<T> m_58966_(Object d){return this;}}}
