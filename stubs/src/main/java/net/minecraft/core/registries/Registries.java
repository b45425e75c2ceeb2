// Stand-in: Minecraft Registries.
package net.minecraft.core.registries;
import net.minecraft.core.*;import net.minecraft.resources.*;import net.minecraft.world.item.*;import net.minecraft.world.level.block.*;import net.minecraft.world.level.block.entity.*;
public interface Registries{ResourceKey<Registry<Block>> f_256747_=k("block");ResourceKey<Registry<BlockEntityType<?>>> f_256922_=k("block_entity_type");
ResourceKey<Registry<Item>> f_256913_=k("item");ResourceKey<Registry<CreativeModeTab>> f_279569_=k("creative_mode_tab");static<T> ResourceKey<T> k(String i){return new ResourceKey<>(new ResourceLocation(i));}}
