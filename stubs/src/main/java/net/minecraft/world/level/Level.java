// Stand-in: Minecraft Level.
package net.minecraft.world.level;
import java.util.*;import java.util.concurrent.*;import net.minecraft.core.*;import net.minecraft.resources.*;import net.minecraft.server.*;import net.minecraft.world.level.block.*;import net.minecraft.world.level.block.entity.*;import net.minecraft.world.level.block.state.*;import net.minecraft.world.level.chunk.*;
public class Level{public static final ResourceKey<Level> f_46428_=k("overworld"),f_46429_=k("the_nether");public boolean f_46443_;MinecraftServer s;ResourceKey<Level> d;Map<ChunkPos,LevelChunk> c=new ConcurrentHashMap<>();
public Level(MinecraftServer s,ResourceKey<Level> d){this.s=s;this.d=d;}static ResourceKey<Level> k(String i){return new ResourceKey<>(new ResourceLocation(i));}
public MinecraftServer m_7654_(){return s;}public ResourceKey<Level> m_46472_(){return d;}
public LevelChunk chunkNow(int x,int z){var h=c.get(new ChunkPos(x,z));return h!=null&&h.on?h:null;}public boolean m_46805_(BlockPos p){return chunkNow(p.m_123341_()>>4,p.m_123343_()>>4)!=null;}
public LevelChunk loadChunk(int x,int z){var h=c.computeIfAbsent(new ChunkPos(x,z),q->new LevelChunk(this));if(!h.on)h.load();return h;}
public boolean unloadChunk(int x,int z){var h=chunkNow(x,z);if(h!=null)h.unload();return h!=null;}
LevelChunk g(BlockPos p){return loadChunk(p.m_123341_()>>4,p.m_123343_()>>4);}public BlockState m_8055_(BlockPos p){return g(p).m_8055_(p);}public BlockEntity m_7702_(BlockPos p){return g(p).m_7702_(p);}
public void m_46747_(BlockPos p){g(p).m_8114_(p);}public boolean m_7471_(BlockPos p,boolean m){return m_7731_(p,Block.f_50016_.m_49966_(),3);}
/**
 * Ignores the flags, so no neighbor updates or client sync follow the change.
 */
public boolean m_7731_(BlockPos p,BlockState n,int f){var h=g(p);var o=h.m_8055_(p);if(o.equals(n))return false;h.s.put(p,n);
o.m_60734_().m_6810_(o,this,p,n,false);if(n.m_60734_()instanceof EntityBlock b){var e=h.m_7702_(p);if(e==null)h.add(b.m_142194_(p,n));else e.m_155250_(n);}return true;}
public void tick(){c.values().forEach(LevelChunk::tick);}}
