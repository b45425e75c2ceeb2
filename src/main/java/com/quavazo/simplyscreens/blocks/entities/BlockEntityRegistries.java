/*
 * Registers the screen block-entity type under simply_screens. The type builds ScreenBlockEntity
 * instances and is bound only to the screen block from BlockRegistries. That block is read through
 * its supplier inside the registration lambda, so it must already be registered when the type is
 * created.
 */
package com.quavazo.simplyscreens.blocks.entities;

import com.quavazo.simplyscreens.blocks.BlockRegistries;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRegistries {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create("simply_screens", Registries.f_256922_);

    public static final RegistrySupplier<BlockEntityType<ScreenBlockEntity>> SCREEN =
            BLOCK_ENTITIES.register("screen", () -> BlockEntityType.Builder.m_155273_(
                    ScreenBlockEntity::new,
                    new Block[]{BlockRegistries.SCREEN.get()}).m_58966_(null));

}
