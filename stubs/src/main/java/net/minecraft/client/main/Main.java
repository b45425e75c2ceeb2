// Stand-in: Minecraft client start (integrated server, the mod, player Dev); stdin: the README's lines.
package net.minecraft.client.main;
import dev.architectury.event.events.client.*;import dev.architectury.networking.*;import dev.architectury.platform.*;import java.io.*;import java.nio.file.*;import java.util.*;import net.minecraft.client.*;import net.minecraft.server.*;import net.minecraftforge.api.distmarker.*;import net.minecraft.core.*;import net.minecraft.server.level.*;import net.minecraft.world.*;import net.minecraft.world.level.*;import net.minecraft.world.phys.*;import net.minecraft.client.renderer.*;
/**
 * Ignores its arguments, unlike Minecraft's client entry point, which parses launch options such
 * as the game directory; here the world path comes from a system property and the player is always
 * Dev.
 */
public final class Main{public static void main(String[] a)throws Exception{Platform.env=Dist.CLIENT;
var c=new Minecraft(new File("run/client"));var s=new MinecraftServer(Path.of(System.getProperty("simplyscreens.world","run/world")));net.minecraft.server.Main.createMod();s.start();
var p=s.join("Dev",UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes()),Integer.getInteger("simplyscreens.op",0));
p.client=c;NetworkChannel.localPlayer=p;c.f_91074_=p;c.f_91073_=p.m_9236_();ClientLifecycleEvent.CLIENT_SETUP.invoker().stateChanged(c);
var t=new Thread(()->{var in=new BufferedReader(new InputStreamReader(System.in));try{for(String l;(l=in.readLine())!=null;)if((l=l.trim()).matches("@(use|click|type|key|shot|draws).*|stop")){var x=l;c.execute(()->h(c,p,x));}else net.minecraft.server.Main.line(s,l);}catch(IOException e){}});t.setDaemon(true);t.start();
int r=0;try{c.run();}catch(Throwable e){e.printStackTrace();r=1;}s.m_7570_(true);System.exit(r);}
static void h(Minecraft c,ServerPlayer p,String l){var a=l.split("\\s+");var g=c.f_91080_;try{switch(a[0]){
case"@use"->{var b=new BlockPos(Integer.parseInt(a[1]),Integer.parseInt(a[2]),Integer.parseInt(a[3]));var v=new Level(p.m_20194_(),p.m_9236_().m_46472_());v.f_46443_=true;var st=p.m_20194_().call(()->p.m_9236_().m_8055_(b));
System.out.println("Use "+b+": "+st.m_60734_().m_6227_(st,v,b,p,InteractionHand.MAIN_HAND,new BlockHitResult()));}
case"@click"->{double x=Double.parseDouble(a[1]),y=Double.parseDouble(a[2]);g.m_6375_(x,y,0);g.m_6348_(x,y,0);}
case"@type"->{for(char k:l.substring(6).toCharArray())g.m_5534_(k,0);}
case"@key"->g.m_7933_(Integer.parseInt(a[1]),0,0);
case"@shot"->Screenshot.grab(c.f_91069_,a[1]+".png",c.getMainRenderTarget(),m->System.out.println(m.getString()));
case"@draws"->{var d=MultiBufferSource.DRAWS;for(var x:d.subList(Math.max(0,d.size()-2),d.size()))System.out.println(x.type()+" "+c.m_91097_().entrySet().stream().filter(e->e.getValue().m_117963_()==x.texture()).findAny().map(e->e.getKey()).orElse(null)+" "+x.vertices().stream().map(Arrays::toString).toList());}
default->c.m_91395_();}}catch(Exception e){System.out.println("Failed: "+e);}}}
