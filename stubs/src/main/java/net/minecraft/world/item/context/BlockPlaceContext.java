// Stand-in: Minecraft BlockPlaceContext.
package net.minecraft.world.item.context;
public record BlockPlaceContext(net.minecraft.core.Direction m_7820_){}
