// Stand-in: Minecraft GuiGraphics (paints into an image).
package net.minecraft.client.gui;
import java.awt.*;import java.awt.image.*;import java.util.*;import net.minecraft.client.renderer.*;import net.minecraft.network.chat.Component;import net.minecraft.resources.*;
public class GuiGraphics{static final Map<ResourceLocation,Optional<BufferedImage>> T=new HashMap<>();final Graphics2D g;
/**
 * Paints into an AWT image, unlike Minecraft's OpenGL drawing.
 */
public GuiGraphics(BufferedImage i,double s){g=i.createGraphics();g.scale(s,s);g.setFont(new java.awt.Font("Monospaced",0,9));}
public void m_280509_(int a,int b,int x,int y,int k){g.setColor(new Color(k,true));g.fillRect(Math.min(a,x),Math.min(b,y),Math.abs(x-a),Math.abs(y-b));}
public int m_280488_(Font f,String s,int x,int y,int k){g.setColor(new Color(k,true));int n=0;
for(int c:s.codePoints().toArray())g.drawString(Character.toString(c),x+6*n++,y+8);return x+6*n;}

public void m_280163_(ResourceLocation t,int x,int y,float u,float v,int w,int h,int tw,int th){
// A texture that fails to load draws nothing, not Minecraft's missing-texture pattern.
T.computeIfAbsent(t,l->{try(var in=ShaderInstance.ResourceProvider.A.m_215595_(l)){return Optional.of(javax.imageio.ImageIO.read(in));}catch(Exception e){return Optional.empty();}})
.ifPresent(i->g.drawImage(i,x,y,x+w,y+h,(int)(u*i.getWidth()/tw),(int)(v*i.getHeight()/th),(int)((u+w)*i.getWidth()/tw),(int)((v+h)*i.getHeight()/th),null));}
public void m_280588_(int a,int b,int x,int y){g.setClip(a,b,x-a,y-b);}public void m_280618_(){g.setClip(null);}}
