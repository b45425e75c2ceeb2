// Stand-in: Minecraft Registry (of: BuiltInRegistries).
package net.minecraft.core;
import java.util.*;import java.util.concurrent.*;import net.minecraft.resources.*;
public class Registry<T>{static final Map<ResourceKey<?>,Registry<?>> A=new ConcurrentHashMap<>();Map<ResourceLocation,T> m=new ConcurrentHashMap<>();
public static<T> Registry<T> of(ResourceKey<? extends Registry<T>> k){return(Registry<T>)A.computeIfAbsent(k,x->new Registry<>());}
/**
 * Registering an id again silently overwrites it; Minecraft rejects duplicate keys and frozen
 * registries.
 */
public static<V,T extends V> T m_122965_(Registry<V> r,ResourceLocation i,T v){r.m.put(i,v);return v;}public T m_7745_(ResourceLocation i){return m.get(i);}
public ResourceLocation m_7981_(T v){for(var e:m.entrySet())if(e.getValue()==v)return e.getKey();return null;}}
