// Stand-in: Architectury DeferredRegister.
package dev.architectury.registry.registries;
import java.util.*;import java.util.function.*;import net.minecraft.core.*;import net.minecraft.resources.*;
public record DeferredRegister<T>(String n,Registry<T> r,List<Runnable> l){public static<T> DeferredRegister<T> create(String n,ResourceKey<Registry<T>> k){return new DeferredRegister<>(n,Registry.of(k),new ArrayList<>());}
public<R extends T> RegistrySupplier<R> register(String i,Supplier<? extends R> s){var e=new RegistrySupplier<R>();l.add(()->e.v=Registry.m_122965_(r,new ResourceLocation(n,i),s.get()));return e;}
/**
 * This may run again here, while Architectury throws if register() is called twice.
 */
public synchronized void register(){l.forEach(Runnable::run);l.clear();}}
