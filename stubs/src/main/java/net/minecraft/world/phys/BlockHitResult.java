// Stand-in: Minecraft BlockHitResult.
package net.minecraft.world.phys;
public class BlockHitResult{}
