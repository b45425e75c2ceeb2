/*
 * Declares the mod's items on a deferred register; the item list feeds the creative tab. The
 * screen item's supplier calls BlockRegistries.SCREEN.get(), so the block register has to be
 * registered before this one.
 */
package com.quavazo.simplyscreens.items;

import com.quavazo.simplyscreens.blocks.BlockRegistries;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public class ItemRegistries {

    /**
     * Entries are created only once this register itself is registered with the platform.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create("simply_screens", Registries.f_256913_);

    /** The screen block's item, registered under the block's id. */
    public static final RegistrySupplier<Item> SCREEN = ITEMS.register("screen",
            () -> new BlockItem(BlockRegistries.SCREEN.get(), new Item.Properties()));

    /** Every item the creative tab lists. */
    public static final List<RegistrySupplier<Item>> ITEM_LIST = List.of(SCREEN);
}
