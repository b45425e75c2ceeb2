// Stand-in: Minecraft LevelChunk.
package net.minecraft.world.level.chunk;
import java.util.*;import java.util.concurrent.*;import net.minecraft.core.*;import net.minecraft.nbt.*;import net.minecraft.world.level.*;import net.minecraft.world.level.block.*;import net.minecraft.world.level.block.entity.*;import net.minecraft.world.level.block.state.*;
public class LevelChunk{Level l;public boolean on;public Map<BlockPos,BlockState> s=new ConcurrentHashMap<>();Map<BlockPos,BlockEntity> e=new ConcurrentHashMap<>();Map<BlockPos,CompoundTag> u=new HashMap<>();public LevelChunk(Level l){this.l=l;}
public BlockState m_8055_(BlockPos p){return s.getOrDefault(p,Block.f_50016_.m_49966_());}public BlockEntity m_7702_(BlockPos p){return e.get(p);}public Map<BlockPos,BlockEntity> m_62954_(){return e;}
public void add(BlockEntity b){e.put(b.m_58899_(),b);b.m_142339_(l);b.onLoad();}public void m_8114_(BlockPos p){var b=e.remove(p);if(b!=null)b.m_7651_();}
public void tick(){e.forEach((p,b)->{if(b.k!=null&&!b.m_58901_())b.k.m_155252_(l,p,b.m_58900_(),b);});}
/**
 * Unload keeps each block entity's saved tag in memory so that load can rebuild it, whereas
 * Minecraft writes chunks to disk.
 */
public void unload(){on=false;e.values().forEach(b->{u.put(b.m_58899_(),b.m_187482_());b.m_7651_();});e.clear();}
public void load(){on=true;u.forEach((p,g)->{var b=((EntityBlock)m_8055_(p).m_60734_()).m_142194_(p,m_8055_(p));b.m_142466_(g);add(b);});u.clear();}}
