// Stand-in: openui UI library's ButtonWidget.
package com.quavazo.openui.api;
import java.util.function.Supplier;import net.minecraft.client.gui.*;import net.minecraft.network.chat.Component;
public class ButtonWidget extends UIComponent{
Supplier<Component>label;Runnable press=()->{};Integer bg,hover;
public ButtonWidget(Supplier<Component>l){label=l;}public ButtonWidget(Component l){this(()->l);}public Component getLabel(){return label.get();}
public ButtonWidget onPress(Runnable r){press=r;return this;}public ButtonWidget setColors(int b,int h){bg=b;hover=h;return this;}
public ButtonWidget primary(){return setColors(current.primary(),current.primary());}public ButtonWidget ghost(){return setColors(0,current.surfaceVariant());}public ButtonWidget small(){prefH=16;return this;}
public int preferredWidth(Font f){return prefW>0?prefW:f.m_92852_(getLabel())+16;}public int preferredHeight(Font f){return prefH>0?prefH:20;}
public void render(GuiGraphics g,Font f,int mx,int my,float pt){
var c=current;boolean o=enabled&&contains(mx,my);int k=bg!=null?o?hover:bg:o?c.surfaceVariant():c.surfaceRaised();
g.m_280509_(x,y,x+width,y+height,k);
var t=f.m_92834_(getLabel().getString(),width);g.m_280488_(f,t,x+(width-f.m_92895_(t))/2,y+(height-8)/2,enabled?c.text():c.textMuted());
}
public boolean mouseClicked(double a,double b,int k){if(focused=enabled&&k==0&&contains(a,b))press.run();return focused;}
}
