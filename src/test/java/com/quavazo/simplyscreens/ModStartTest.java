/*
 * Checks that, once the host has ticked, the mod has registered a ScreenBlock and a block item for
 * it under simply_screens:screen, a second registry entry with that name, a tab holding only that
 * item, and the two command roots.
 */
package com.quavazo.simplyscreens;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.junit.jupiter.api.Test;

import com.quavazo.simplyscreens.blocks.ScreenBlock;

class ModStartTest {
    private static final ResourceLocation SCREEN = new ResourceLocation("simply_screens", "screen");

    @Test
    void theModRegistersItsContentAndCommandsWhenTheHostCreatesIt() {
        // One tick makes sure the host's static start-up has run and the server is ticking.
        TestHost.ticks(1);
        assertInstanceOf(ScreenBlock.class, Registry.of(Registries.f_256747_).m_7745_(SCREEN));
        assertNotNull(Registry.of(Registries.f_256922_).m_7745_(SCREEN));
        Item item = Registry.of(Registries.f_256913_).m_7745_(SCREEN);
        // The item must wrap the very block instance found in the registry, not an equal copy.
        assertSame(Registry.of(Registries.f_256747_).m_7745_(SCREEN), ((BlockItem) item).m_40614_());
        CreativeModeTab tab = Registry.of(Registries.f_279569_).m_7745_(new ResourceLocation("simply_screens", "tab"));
        assertEquals(List.of(item), tab.m_260957_().stream().map(s -> s.m_41720_()).toList());
        assertEquals(List.of("Use /screens list, info, set, clear, play, pause, resume, stop, next, previous, restart, media, display or reconcile."),
                TestHost.run(null, "simplyscreens"));
        // Each test class gets a fresh world in its own JVM, so no networks or displays exist yet.
        assertEquals(List.of("Screen networks/displays (0 total), page 1:"), TestHost.run(null, "screens list"));
    }
}
