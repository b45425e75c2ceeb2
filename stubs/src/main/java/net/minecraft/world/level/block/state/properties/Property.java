// Stand-in: Minecraft Property.
package net.minecraft.world.level.block.state.properties;
public abstract class Property<T>{String n;public T d;Property(String n,T d){this.n=n;this.d=d;}public String toString(){return n;}}
