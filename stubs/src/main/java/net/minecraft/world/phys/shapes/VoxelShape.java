// Stand-in: Minecraft VoxelShape, one box in 1/16 block units.
package net.minecraft.world.phys.shapes;
public record VoxelShape(double... box){}
