// Stand-in: openui UI library's UIComponent, Theme, UiRuntime and controls.
package com.quavazo.openui.api;
import com.quavazo.openui.state.Signal;import java.util.*;import java.util.function.*;import net.minecraft.client.gui.*;import net.minecraft.network.chat.Component;
public abstract class UIComponent{
public record Theme(int surface,int surfaceRaised,int surfaceVariant,int primary,int text,int textMuted){public Theme colors(){return this;}}
public static Theme DARK=new Theme(0xF0181A20,0xFF2A2D35,0xFF3A3E48,0xFF3C7BE0,0xFFE8E8EC,0xFF8A8E98),LIGHT=new Theme(0xF0F2F3F6,-1,0xFFDDE0E6,0xFF2F6BD0,0xFF1A1C22,0xFF70747E),current=DARK;
protected int x,y,width,height;int prefW,prefH;boolean enabled=true,focused,grow;List<UIComponent>children=new ArrayList<>();String key;Component tip;
public int getX(){return x;}public int getY(){return y;}public int getWidth(){return width;}public int getHeight(){return height;}
public String key(){return key;}public UIComponent key(String k){key=k;return this;}public Component tooltip(){return tip;}public UIComponent tooltip(Component t){tip=t;return this;}
public List<UIComponent>children(){return children;}public UIComponent add(UIComponent...c){children.addAll(List.of(c));return this;}
public UIComponent width(int w){prefW=w;return this;}public UIComponent height(int h){prefH=h;return this;}public UIComponent grow(){grow=true;return this;}
public boolean isEnabled(){return enabled;}public UIComponent enabled(boolean e){enabled=e;return this;}public void clearFocus(){focused=false;}public Theme theme(){return current;}
public boolean contains(double a,double b){return a>=x&&b>=y&&a<x+width&&b<y+height;}
public int preferredWidth(Font f){return prefW;}public int preferredHeight(Font f){return prefH;}
public void layoutTree(Font f,int x,int y,int w,int h){this.x=x;this.y=y;width=w;height=h;layout(f);}void layout(Font f){}
public void render(GuiGraphics g,Font f,int mx,int my,float pt){for(var c:children())c.render(g,f,mx,my,pt);}
boolean each(Predicate<UIComponent>p){boolean h=false;for(var c:children())h|=p.test(c);return h;}
public boolean mouseClicked(double a,double b,int k){return each(c->c.mouseClicked(a,b,k));}public boolean mouseReleased(double a,double b,int k){return each(c->c.mouseReleased(a,b,k));}
public boolean mouseScrolled(double a,double b,double d){return each(c->c.mouseScrolled(a,b,d));}public boolean charTyped(char ch){return each(c->c.charTyped(ch));}public boolean keyPressed(int k){return each(c->c.keyPressed(k));}
public UIComponent hovered(double a,double b){if(!contains(a,b))return null;for(var c:children()){var h=c.hovered(a,b);if(h!=null)return h;}return tip!=null?this:null;}
public static class UiRuntime extends UIComponent{
Font f;public UiRuntime(UIComponent r){add(r);}public UIComponent root(){return children.get(0);}
public void resize(Font f,int w,int h){this.f=f;width=w;height=h;}public void preRender(int mx,int my){root().layoutTree(f,6,6,width-12,height-12);}
public void render(GuiGraphics g,int mx,int my,float pt){
preRender(mx,my);g.m_280509_(0,0,width,height,current.surface);render(g,f,mx,my,pt);var o=hovered(mx,my);if(o==null)return;
String t=o.tip.getString();int w=Math.min(f.m_92895_(t)+8,width),a=Math.min(mx+8,width-w),b=Math.min(my+10,height-14);
g.m_280509_(a,b,a+w,b+14,0xF0100010);g.m_280488_(f,f.m_92834_(t,w-8),a+4,b+3,-1);
}
}
public static class Flex extends UIComponent{
boolean row;int gap;public Flex(boolean r,int g){row=r;gap=g;}
int size(UIComponent c,Font f,boolean w){return w?c.preferredWidth(f):c.preferredHeight(f);}
int pref(Font f,boolean w){int n=w==row?-gap:0;for(var c:children)n=w==row?n+size(c,f,w)+gap:Math.max(n,size(c,f,w));return n;}
public int preferredWidth(Font f){return pref(f,true);}public int preferredHeight(Font f){return pref(f,false);}
void layout(Font f){
int n=(int)children.stream().filter(c->c.grow).count(),spare=Math.max(0,(row?width:height)-pref(f,row)),at=row?x:y;
for(var c:children){int s=size(c,f,row)+(c.grow?spare/n:0);if(row)c.layoutTree(f,at,y,s,height);else c.layoutTree(f,x,at,width,s);at+=s+gap;}
}
}
public static class ScrollArea extends UIComponent{
double s;int ch;public ScrollArea(UIComponent c){add(c);}
void layout(Font f){var c=children.get(0);ch=c.preferredHeight(f);s=Math.max(0,Math.min(s,ch-height));c.layoutTree(f,x,y-(int)s,width-6,ch);}
public void render(GuiGraphics g,Font f,int mx,int my,float pt){
g.m_280588_(x,y,x+width,y+height);super.render(g,f,contains(mx,my)?mx:-1,my,pt);g.m_280618_();
int b=height*height/Math.max(ch,height),t=y+(int)((height-b)*s/Math.max(1,ch-height));g.m_280509_(x+width-3,t,x+width,t+b,current.surfaceVariant);
}
public boolean mouseClicked(double a,double b,int k){return super.mouseClicked(contains(a,b)?a:-1e9,b,k);}
public boolean mouseScrolled(double a,double b,double d){if(!contains(a,b))return false;s-=d*24;return true;}
}
public static class Tabs extends UIComponent{
List<ButtonWidget>hs=new ArrayList<>();public int selected;
public Tabs tab(Component t,UIComponent page){int i=hs.size();hs.add(new ButtonWidget(t).onPress(()->selected=i));add(page);return this;}
public List<UIComponent>children(){List<UIComponent>l=new ArrayList<>(hs);l.add(children.get(selected));return l;}
void layout(Font f){
int at=x,i=0;for(var h:hs){int k=i++==selected?current.primary:current.surfaceRaised;h.setColors(k,k).layoutTree(f,at,y,h.preferredWidth(f),20);at+=h.width+2;}
children.get(selected).layoutTree(f,x,y+24,width,height-24);
}
}
public static class Label extends ButtonWidget{public Label(Supplier<Component>t){super(t);prefH=11;enabled=false;ghost();}}
public static class TextField extends ButtonWidget{
Signal<String>s;public TextField(Signal<String>s){super(()->null);this.s=s;}
public Component getLabel(){return Component.m_237113_(s.get()+(focused?"_":""));}
public boolean charTyped(char c){if(focused)s.set(s.get()+c);return focused;}
public boolean keyPressed(int k){String t=s.get();if(focused&&k==259&&!t.isEmpty())s.set(t.substring(0,t.length()-1));return focused&&k==259;}
}
public static class Slider extends ButtonWidget{
Signal<Double>v;double lo,hi;
public Slider(Signal<Double>v,double lo,double hi,Function<Double,Component>l){super(()->l.apply(v.get()));this.v=v;this.lo=lo;this.hi=hi;}
public boolean mouseClicked(double a,double b,int k){if(super.mouseClicked(a,b,k))v.set((double)Math.round(lo+(hi-lo)*(a-x)/width));return focused;}
public void render(GuiGraphics g,Font f,int mx,int my,float pt){super.render(g,f,mx,my,pt);g.m_280509_(x,y+height-3,x+(int)(width*(v.get()-lo)/(hi-lo)),y+height,current.primary);}
}
}
