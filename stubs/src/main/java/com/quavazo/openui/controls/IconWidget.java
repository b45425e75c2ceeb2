// Stand-in: openui UI library's IconWidget.
package com.quavazo.openui.controls;
import com.quavazo.openui.api.UIComponent;import net.minecraft.client.gui.*;import net.minecraft.resources.ResourceLocation;
public final class IconWidget extends UIComponent{
ResourceLocation t;int s;IconWidget(ResourceLocation t){this.t=t;}
public static IconWidget texture(String ns,String path,int tw,int th){return new IconWidget(new ResourceLocation(ns,path));}public IconWidget size(int s){this.s=s;return this;}
public void render(GuiGraphics g,Font f,int mx,int my,float pt){g.m_280163_(t,x+(width-s)/2,y+(height-s)/2,0,0,s,s,s,s);}
}
