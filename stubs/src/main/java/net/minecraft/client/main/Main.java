// Stand-in: Minecraft client start (integrated server, the mod, player Dev).
package net.minecraft.client.main;
import dev.architectury.event.events.client.*;import dev.architectury.networking.*;import dev.architectury.platform.*;import java.io.*;import java.nio.file.*;import java.util.*;import net.minecraft.client.*;import net.minecraft.server.*;import net.minecraftforge.api.distmarker.*;
public final class Main{public static void main(String[] a)throws Exception{Platform.env=Dist.CLIENT;
var c=new Minecraft(new File("run/client"));var s=new MinecraftServer(Path.of(System.getProperty("simplyscreens.world","run/world")));net.minecraft.server.Main.createMod();s.start();
var p=s.join("Dev",UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes()),Integer.getInteger("simplyscreens.op",0));
p.client=c;NetworkChannel.localPlayer=p;c.f_91074_=p;c.f_91073_=p.m_9236_();ClientLifecycleEvent.CLIENT_SETUP.invoker().stateChanged(c);
int r=0;try{c.run();}catch(Throwable e){e.printStackTrace();r=1;}s.m_7570_(true);System.exit(r);}}
