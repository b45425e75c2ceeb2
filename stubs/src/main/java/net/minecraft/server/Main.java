// Stand-in: Minecraft dedicated-server start; stdin: commands and the @ host lines (README).
package net.minecraft.server;
import java.io.*;import java.nio.file.*;import java.util.*;import net.minecraft.core.*;import net.minecraft.core.registries.*;import net.minecraft.resources.*;import net.minecraft.world.item.*;
/**
 * Unlike Minecraft's server start, this builds a server, creates the mod by reflection, then feeds
 * in each stdin line: plain lines run as commands, lines starting with @ as scripted actions,
 * until stop or end of input.
 */
public class Main{
public static void main(String[] x)throws Exception{var s=new MinecraftServer(Path.of(System.getProperty("simplyscreens.world","run/world")));createMod();s.start();var r=new BufferedReader(new InputStreamReader(System.in));
for(String l;s.m_130010_()&&(l=r.readLine())!=null&&!(l=l.trim()).equals("stop");)line(s,l);s.stop();}
public static void line(MinecraftServer s,String l){try{if(l.startsWith("@"))h(s,l.split("\\s+"));else if(!l.isEmpty())s.runCommand(l);}catch(Exception e){System.out.println("Failed: "+e);}}
public static Object createMod()throws Exception{var c=Class.forName("com.quavazo.simplyscreens.SimplyScreens");if(!c.isAnnotationPresent(net.minecraftforge.fml.common.Mod.class))throw new IllegalStateException("no @Mod");return c.getConstructor().newInstance();}
static int i(String s){return Integer.parseInt(s);}static BlockPos b(String[] a,int k){return new BlockPos(i(a[k]),i(a[k+1]),i(a[k+2]));}
static void h(MinecraftServer s,String[] a)throws Exception{if(a[0].equals("@ticks"))for(int e=s.m_129921_()+i(a[1]);s.m_129921_()<e&&s.m_130010_();)Thread.sleep(5);var w=s.m_129783_();
System.out.println(s.call(()->switch(a[0]){case"@ticks"->"Tick "+s.m_129921_();
case"@join"->a[1]+" joined as "+s.join(a[1],UUID.nameUUIDFromBytes(("OfflinePlayer:"+a[1]).getBytes()),a.length>2?i(a[2]):0).m_20148_();
case"@place"->{var p=s.m_11255_(a[1]);var b=b(a,2);var f=Direction.valueOf(a[5].toUpperCase());p.m_6034_(b.m_123341_()+.5+2*f.x,b.m_123342_()+2*f.y,b.m_123343_()+.5+2*f.z);
yield w.placeBlock(p,b,f.m_122424_(),((BlockItem)Registry.of(Registries.f_256913_).m_7745_(new ResourceLocation("simply_screens:screen"))).m_40614_())?"Placed "+w.m_8055_(b):"Not placed";}
case"@break"->(w.m_7471_(b(a,1),false)?"Broke ":"Nothing at ")+b(a,1);
case"@unload"->(w.unloadChunk(i(a[1]),i(a[2]))?"Unloaded ":"Not loaded: ")+a[1]+" "+a[2];
case"@load"->{w.loadChunk(i(a[1]),i(a[2]));yield"Loaded ["+a[1]+", "+a[2]+"]";}
case"@inbox"->{List<Object> q=s.m_11255_(a[1]).inbox,g=List.copyOf(q);q.removeAll(g);yield g.size()+" message(s)"+g.stream().map(o->"\n  "+o.getClass().getSimpleName()+" "+new com.google.gson.Gson().toJson(o)).reduce("",String::concat);}
default->"?";}));}}
