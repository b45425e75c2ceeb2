// Stand-in: Minecraft ServerLevel, with ServerChunkCache and ChunkMap.
package net.minecraft.server.level;
import java.util.*;import net.minecraft.core.*;import net.minecraft.resources.*;import net.minecraft.server.*;import net.minecraft.world.item.*;import net.minecraft.world.item.context.*;import net.minecraft.world.level.*;import net.minecraft.world.level.block.*;import net.minecraft.world.level.chunk.*;
public class ServerLevel extends Level{ServerChunkCache c=new ServerChunkCache();public ServerLevel(MinecraftServer s,ResourceKey<Level> d){super(s,d);}public ServerChunkCache m_7726_(){return c;}
public boolean placeBlock(ServerPlayer p,BlockPos b,Direction f,Block k){if(!m_8055_(b).m_60795_())return false;var s=k.m_5573_(new BlockPlaceContext(f));m_7731_(b,s,11);k.m_6402_(this,b,s,p,new ItemStack(k));return true;}
public class ServerChunkCache{public ChunkMap f_8325_=new ChunkMap();public LevelChunk m_7131_(int x,int z){return chunkNow(x,z);}}
/**
 * Ignores the boolean and uses a fixed radius of 8 chunks around each player's position, not the
 * view distance.
 */
public class ChunkMap{public List<ServerPlayer> m_183262_(ChunkPos c,boolean e){return m_7654_().m_11314_().stream().filter(p->p.m_9236_()==ServerLevel.this&&Math.abs(Math.floor(p.m_20185_()/16)-c.f_45578_())<9&&Math.abs(Math.floor(p.m_20189_()/16)-c.f_45579_())<9).toList();}}}
