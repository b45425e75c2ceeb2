// Stand-in: Minecraft RenderShape.
package net.minecraft.world.level.block;
public enum RenderShape{MODEL}
