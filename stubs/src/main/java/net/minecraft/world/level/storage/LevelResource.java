// Stand-in: Minecraft LevelResource.
package net.minecraft.world.level.storage;
public record LevelResource(String id){public static final LevelResource f_78182_=new LevelResource(".");}
