// Stand-in: Minecraft CompoundTag.
package net.minecraft.nbt;
import java.util.*;
/**
 * A key holding another type makes the typed getters throw a cast error, where Minecraft returns
 * the default.
 */
public class CompoundTag{Map<String,Object> m=new HashMap<>();<T>T g(String k,T d){return(T)m.getOrDefault(k,d);}
public void m_128362_(String k,UUID v){m.put(k,v);}public void m_128359_(String k,String v){m.put(k,v);}public void m_128405_(String k,int v){m.put(k,v);}public void m_128356_(String k,long v){m.put(k,v);}public void m_128379_(String k,boolean v){m.put(k,v);}
public UUID m_128342_(String k){return g(k,null);}public boolean m_128403_(String k){return m.get(k)instanceof UUID;}public String m_128461_(String k){return g(k,"");}
public int m_128451_(String k){return g(k,0);}public long m_128454_(String k){return g(k,0L);}public boolean m_128471_(String k){return g(k,false);}}
