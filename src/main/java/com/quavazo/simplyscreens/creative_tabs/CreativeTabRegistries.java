/*
 * Registers one creative-mode tab under the simply_screens namespace whose icon is the SCREEN item
 * and whose contents are every entry of ItemRegistries.ITEM_LIST.
 */
package com.quavazo.simplyscreens.creative_tabs;

import com.quavazo.simplyscreens.items.ItemRegistries;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class CreativeTabRegistries {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create("simply_screens", Registries.f_279569_);

    /**
     * The builder lambda and the icon supplier run lazily, and ITEM_LIST is walked inside the
     * contents lambda, so its entries appear in list order when the tab's contents are built.
     */
    public static final RegistrySupplier<CreativeModeTab> CREATIVE_TAB = CREATIVE_TABS.register("tab", () ->
        CreativeModeTab.m_257815_(CreativeModeTab.Row.TOP, 0)
            .m_257941_(Component.m_237115_("itemGroup.simply_screens"))
            .m_257737_(() -> new ItemStack(ItemRegistries.SCREEN.get()))
            .m_257501_((parameters, output) -> ItemRegistries.ITEM_LIST.forEach(item -> output.m_246326_(item.get())))
            .m_257652_()
    );
}
