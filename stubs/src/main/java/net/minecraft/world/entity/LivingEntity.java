// Stand-in: Minecraft Entity and LivingEntity.
package net.minecraft.world.entity;
import java.util.*;import net.minecraft.server.*;import net.minecraft.world.level.*;
public class LivingEntity{UUID u;Level l;double x,y,z;public LivingEntity(Level l,UUID u){this.l=l;this.u=u;}
public UUID m_20148_(){return u;}public Level m_9236_(){return l;}public MinecraftServer m_20194_(){return l.m_7654_();}
public double m_20185_(){return x;}public double m_20186_(){return y;}public double m_20189_(){return z;}public void m_6034_(double a,double b,double c){x=a;y=b;z=c;}
public double m_20275_(double a,double b,double c){return(x-a)*(x-a)+(y-b)*(y-b)+(z-c)*(z-c);}}
