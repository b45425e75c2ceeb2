/*
 * Registers one screen block under the simply_screens namespace through a deferred register. The
 * supplier builds a ClientScreenBlock when Platform reports the client environment, and a plain
 * ScreenBlock otherwise.
 */
package com.quavazo.simplyscreens.blocks;

import dev.architectury.platform.Platform;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;

public class BlockRegistries {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create("simply_screens", Registries.f_256747_);

    public static final RegistrySupplier<Block> SCREEN = BLOCKS.register("screen", () -> {
        if (Platform.getEnv() == Dist.CLIENT) {
            return new ClientScreenBlock();
        }
        return new ScreenBlock();
    });

}
