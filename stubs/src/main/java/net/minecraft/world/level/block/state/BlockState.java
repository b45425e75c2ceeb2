// Stand-in: Minecraft BlockState.
package net.minecraft.world.level.block.state;
import java.util.*;import net.minecraft.world.level.block.*;import net.minecraft.world.level.block.state.properties.*;
public record BlockState(Block m_60734_,Map<Property<?>,Object> v){public boolean m_60795_(){return m_60734_==Block.f_50016_;}
public<T> T m_61143_(Property<T> p){return(T)v.get(p);}
/**
 * An unknown property is added instead of throwing, and each call builds a new state.
 */
public<T> BlockState m_61124_(Property<T> p,T x){var m=new LinkedHashMap<>(v);m.put(p,x);return new BlockState(m_60734_,m);}
public String toString(){return m_60734_+""+v;}}
