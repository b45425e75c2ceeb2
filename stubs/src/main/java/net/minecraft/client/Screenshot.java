// Stand-in: Minecraft Screenshot.
package net.minecraft.client;
import java.io.*;import java.util.function.*;import net.minecraft.network.chat.Component;
public final class Screenshot{public static void grab(File d,String n,java.awt.image.BufferedImage i,Consumer<Component> c)throws IOException{
// Saves synchronously here, while Minecraft saves on a background thread.
var f=new File(d,"screenshots/"+n);f.getParentFile().mkdirs();javax.imageio.ImageIO.write(i,"png",f);c.accept(Component.m_237113_("Saved screenshot as "+n));}}
