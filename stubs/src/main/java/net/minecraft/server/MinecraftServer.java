// Stand-in: Minecraft MinecraftServer, also its PlayerList (m_6846_).
package net.minecraft.server;
import dev.architectury.event.*;import dev.architectury.event.events.common.*;import java.nio.file.*;import java.util.*;import java.util.concurrent.*;import java.util.function.*;import net.minecraft.commands.*;import net.minecraft.network.chat.*;import net.minecraft.resources.*;import net.minecraft.server.level.*;import net.minecraft.world.level.*;import net.minecraft.world.level.storage.*;import static dev.architectury.event.events.common.LifecycleEvent.*;
public class MinecraftServer implements Executor{Path d;Map<ResourceKey<Level>,ServerLevel> v=new LinkedHashMap<>();List<ServerPlayer> p=new CopyOnWriteArrayList<>();Commands c=new Commands();BlockingQueue<Runnable> q=new LinkedBlockingQueue<>();Thread h;volatile boolean r,l;int t;
public MinecraftServer(Path w){d=w.toAbsolutePath();for(var k:List.of(Level.f_46428_,Level.f_46429_))v.put(k,new ServerLevel(this,k));}
public Collection<ServerLevel> m_129785_(){return v.values();}public ServerLevel m_129880_(ResourceKey<Level> k){return v.get(k);}public ServerLevel m_129783_(){return v.get(Level.f_46428_);}
public MinecraftServer m_6846_(){return this;}public Path m_129843_(LevelResource x){return d.resolve(x.id()).normalize();}
public boolean m_18695_(){return Thread.currentThread()==h;}public boolean m_130010_(){return r;}public int m_129921_(){return t;}
/**
 * Runs the task inline on the server thread, and also whenever the loop is not live (before start
 * or after shutdown); otherwise it is queued.
 */
public void execute(Runnable x){if(m_18695_()||!l)x.run();else q.add(x);}void z(){for(Runnable x;(x=q.poll())!=null;)x.run();}
public<T> T call(Supplier<T> s){var f=new CompletableFuture<T>();execute(()->{try{f.complete(s.get());}catch(Throwable e){f.completeExceptionally(e);}});try{return f.join();}catch(CompletionException e){throw e.getCause()instanceof RuntimeException x?x:e;}}
public Commands m_129892_(){return c;}public int runCommand(String x){return call(()->c.m_230957_(new CommandSourceStack(this,null,4,Component.m_237113_("Server"),System.out::println),x));}
public ServerPlayer join(String n,UUID i,int o){var e=new ServerPlayer(m_129783_(),i,n,o);e.m_6034_(.5,64,.5);p.add(e);return e;}
/**
 * Blocks until the loop runs its first queued task, which happens only after the startup events
 * have fired.
 */
public void start(){h=new Thread(this::run);l=r=true;h.start();call(()->0);}
void f(Event<ServerState> e){e.invoker().stateChanged(this);}void g(Event<ServerLevelState> e){v.values().forEach(e.invoker()::act);}
void run(){try{CommandRegistrationEvent.EVENT.invoker().register(c.m_82094_(),new CommandBuildContext(),Commands.CommandSelection.DEDICATED);f(SERVER_BEFORE_START);g(SERVER_LEVEL_LOAD);f(SERVER_STARTING);f(SERVER_STARTED);}catch(Throwable e){e.printStackTrace();r=false;}
for(long n=System.nanoTime();r;)try{n+=50_000_000;for(long w;r&&(w=n-System.nanoTime())>0;){var x=q.poll(w,TimeUnit.NANOSECONDS);if(x!=null)x.run();}
if(r){TickEvent.SERVER_PRE.invoker().tick(this);t++;v.values().forEach(Level::tick);TickEvent.SERVER_POST.invoker().tick(this);}}catch(Throwable e){e.printStackTrace();}
try{z();f(SERVER_STOPPING);g(SERVER_LEVEL_UNLOAD);f(SERVER_STOPPED);}catch(Throwable e){e.printStackTrace();}l=false;z();}
public void m_7570_(boolean w){r=false;if(w&&h!=null&&!m_18695_())try{h.join();}catch(InterruptedException e){}}public void stop(){m_7570_(true);}
public List<ServerPlayer> m_11314_(){return p;}public ServerPlayer m_11259_(UUID i){for(var x:p)if(x.m_20148_().equals(i))return x;return null;}public ServerPlayer m_11255_(String n){for(var x:p)if(x.m_7755_().getString().equalsIgnoreCase(n))return x;return null;}}
