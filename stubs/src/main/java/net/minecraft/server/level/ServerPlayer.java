// Stand-in: Minecraft ServerPlayer.
package net.minecraft.server.level;
import java.util.*;import java.util.concurrent.*;
public class ServerPlayer extends net.minecraft.world.entity.player.Player{public List<Object> inbox=new CopyOnWriteArrayList<>();public Executor client;int o;
public ServerPlayer(ServerLevel l,UUID i,String n,int o){super(l,i,n);this.o=o;}public ServerLevel m_284548_(){return(ServerLevel)m_9236_();}public boolean m_20310_(int l){return o>=l;}}
