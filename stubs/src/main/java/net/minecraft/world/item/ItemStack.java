// Stand-in: Minecraft ItemStack.
package net.minecraft.world.item;
public record ItemStack(Item m_41720_){public ItemStack(net.minecraft.world.level.ItemLike l){this(l.m_5456_());}}
