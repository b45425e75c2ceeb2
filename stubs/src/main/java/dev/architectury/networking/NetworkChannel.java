// Stand-in: Architectury NetworkChannel and NetworkManager.PacketContext.
package dev.architectury.networking;
import io.netty.buffer.*;import java.util.*;import java.util.concurrent.*;import java.util.function.*;import net.minecraft.network.*;import net.minecraft.resources.*;import net.minecraft.server.level.*;import net.minecraft.world.entity.player.*;
public class NetworkChannel{public static ServerPlayer localPlayer;record R(BiConsumer e,Function d,BiConsumer h){}Map<Class<?>,R> m=new ConcurrentHashMap<>();
/**
 * The id is ignored in this stub, unlike Architectury, where it names the channel the packets
 * travel on.
 */
public static NetworkChannel create(ResourceLocation i){return new NetworkChannel();}
public<T> void register(Class<T> t,BiConsumer<T,FriendlyByteBuf> e,Function<FriendlyByteBuf,T> d,BiConsumer<T,Supplier<PacketContext>> h){m.put(t,new R(e,d,h));}
Supplier w(Object o){var r=m.get(o.getClass());var b=new FriendlyByteBuf(Unpooled.buffer());r.e.accept(o,b);return()->r.d.apply(b);}
void on(Object o,Player p,Executor x){PacketContext k=new PacketContext(){public Player getPlayer(){return p;}public void queue(Runnable r){x.execute(r);}};m.get(o.getClass()).h.accept(o,(Supplier)()->k);}
public void sendToPlayer(ServerPlayer p,Object o){var w=w(o);var x=p.client;if(x==null)p.inbox.add(w.get());else x.execute(()->on(w.get(),p,x));}
public void sendToServer(Object o){var p=localPlayer;var w=w(o);var s=p.m_20194_();s.execute(()->on(w.get(),p,s));}
public interface PacketContext{Player getPlayer();void queue(Runnable r);}}
