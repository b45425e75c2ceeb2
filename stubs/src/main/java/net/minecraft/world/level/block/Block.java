// Stand-in: Minecraft Block, with BlockBehaviour.Properties and Blocks.AIR (f_50016_).
package net.minecraft.world.level.block;
import net.minecraft.core.*;import net.minecraft.core.registries.*;import net.minecraft.world.*;import net.minecraft.world.entity.*;import net.minecraft.world.entity.player.*;import net.minecraft.world.item.*;import net.minecraft.world.item.context.*;import net.minecraft.world.level.*;import net.minecraft.world.level.block.state.*;import net.minecraft.world.level.material.*;import net.minecraft.world.phys.*;import net.minecraft.world.phys.shapes.*;
public class Block implements ItemLike{public static final Block f_50016_=new Block(null);public Item item;protected StateDefinition<Block,BlockState> f_49792_;BlockState d;
public Block(Properties p){var b=new StateDefinition.Builder<Block,BlockState>(this);m_7926_(b);f_49792_=b;d=b.m_61090_();}
/**
 * Gives null for a block without a BlockItem, where Minecraft gives the air item.
 */
protected void m_7926_(StateDefinition.Builder<Block,BlockState> b){}protected void m_49959_(BlockState s){d=s;}public BlockState m_49966_(){return d;}public Item m_5456_(){return item;}
public BlockState m_5573_(BlockPlaceContext c){return d;}public void m_6402_(Level l,BlockPos p,BlockState s,LivingEntity e,ItemStack i){}
public void m_6810_(BlockState s,Level l,BlockPos p,BlockState n,boolean m){if(this instanceof EntityBlock&&n.m_60734_()!=this)l.m_46747_(p);}
public InteractionResult m_6227_(BlockState s,Level l,BlockPos p,Player e,InteractionHand h,BlockHitResult r){return InteractionResult.PASS;}public RenderShape m_7514_(BlockState s){return RenderShape.MODEL;}
public VoxelShape m_5940_(BlockState s,BlockGetter l,BlockPos p,CollisionContext c){return m_49796_(0,0,0,16,16,16);}public VoxelShape m_5939_(BlockState s,BlockGetter l,BlockPos p,CollisionContext c){return m_5940_(s,l,p,c);}
public VoxelShape m_6079_(BlockState s,BlockGetter l,BlockPos p){return m_5940_(s,l,p,null);}public static VoxelShape m_49796_(double... b){return new VoxelShape(b);}
public String toString(){return"Block{"+Registry.of(Registries.f_256747_).m_7981_(this)+"}";}
/**
 * Every setting is ignored; these calls only return the same Properties.
 */
public static class Properties{public static Properties m_284310_(){return new Properties();}public Properties m_284180_(MapColor c){return this;}public Properties m_60955_(){return this;}
public Properties m_60913_(float h,float r){return this;}public Properties m_60999_(){return this;}public Properties m_60918_(SoundType s){return this;}}}
