// Stand-in: Minecraft FriendlyByteBuf.
package net.minecraft.network;
import io.netty.buffer.*;import java.util.*;import net.minecraft.core.*;
public class FriendlyByteBuf extends DuplicatedByteBuf{public FriendlyByteBuf(ByteBuf b){super(b);}
public void m_130064_(BlockPos p){writeLong(p.m_121878_());}public BlockPos m_130135_(){return BlockPos.m_122022_(readLong());}
public void m_130077_(UUID u){writeLong(u.getMostSignificantBits());writeLong(u.getLeastSignificantBits());}public UUID m_130259_(){return new UUID(readLong(),readLong());}
/**
 * The length is a plain 4-byte int, not Minecraft's VarInt, and reads have no size limit.
 */
public void m_130087_(byte[] b){writeInt(b.length);writeBytes(b);}public byte[] m_130052_(){var b=new byte[readInt()];readBytes(b);return b;}
}
