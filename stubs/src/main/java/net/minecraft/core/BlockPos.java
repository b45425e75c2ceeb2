// Stand-in: Minecraft BlockPos.
package net.minecraft.core;
public record BlockPos(int m_123341_,int m_123342_,int m_123343_){public static final BlockPos f_121853_=new BlockPos(0,0,0);
public long m_121878_(){return((long)m_123341_&0x3FFFFFFL)<<38|((long)m_123343_&0x3FFFFFFL)<<12|m_123342_&0xFFFL;}
public static BlockPos m_122022_(long l){return new BlockPos((int)(l>>38),(int)(l<<52>>52),(int)(l<<26>>38));}
public BlockPos m_5484_(Direction d,int n){return new BlockPos(m_123341_+d.x*n,m_123342_+d.y*n,m_123343_+d.z*n);}
public BlockPos m_121945_(Direction d){return m_5484_(d,1);}public BlockPos m_7949_(){return this;}
public String m_123344_(){return m_123341_+", "+m_123342_+", "+m_123343_;}
public String toString(){return"BlockPos{x="+m_123341_+", y="+m_123342_+", z="+m_123343_+"}";}}
