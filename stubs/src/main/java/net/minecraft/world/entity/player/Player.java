// Stand-in: Minecraft Player.
package net.minecraft.world.entity.player;
import java.util.*;import net.minecraft.core.*;import net.minecraft.network.chat.*;import net.minecraft.world.level.*;
public class Player extends net.minecraft.world.entity.LivingEntity{String n;public Player(Level l,UUID i,String n){super(l,i);this.n=n;}
/**
 * Always true, also for ServerPlayer, which in Minecraft checks spawn protection here.
 */
public Component m_7755_(){return Component.m_237113_(n);}public boolean m_142265_(Level l,BlockPos p){return true;}}
