// Stand-in: Minecraft BlockEntity, with Forge's onLoad; k: its ticker.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.*;import net.minecraft.nbt.*;import net.minecraft.world.level.*;import net.minecraft.world.level.block.*;import net.minecraft.world.level.block.state.*;
public class BlockEntity{BlockEntityType t;BlockState s;boolean r;public BlockEntityTicker k;protected Level f_58857_;protected BlockPos f_58858_;public BlockEntity(BlockEntityType<?> t,BlockPos p,BlockState s){this.t=t;f_58858_=p;this.s=s;}
public BlockEntityType<?> m_58903_(){return t;}public Level m_58904_(){return f_58857_;}public void m_142339_(Level l){f_58857_=l;m_155250_(s);}public BlockPos m_58899_(){return f_58858_;}public BlockState m_58900_(){return s;}
/**
 * Setting the state here also refetches k from the block, and the empty m_6596_ marks nothing
 * changed, unlike Minecraft.
 */
public void m_155250_(BlockState x){s=x;if(f_58857_!=null)k=((EntityBlock)x.m_60734_()).m_142354_(f_58857_,x,t);}public boolean m_58901_(){return r;}public void m_7651_(){r=true;}public void m_6596_(){}
public void m_142466_(CompoundTag g){}protected void m_183515_(CompoundTag g){}public CompoundTag m_187482_(){var g=new CompoundTag();m_183515_(g);return g;}public void onLoad(){}}
