// Stand-in: Minecraft client client, window, loop.
package net.minecraft.client;
import static org.lwjgl.glfw.GLFW.*;import com.mojang.blaze3d.systems.*;import com.mojang.blaze3d.vertex.*;import dev.architectury.event.events.client.*;import java.awt.image.*;import java.io.*;import java.util.*;import java.util.concurrent.*;
import net.minecraft.client.gui.*;import net.minecraft.client.gui.screens.*;import net.minecraft.client.renderer.*;import net.minecraft.client.renderer.blockentity.*;import net.minecraft.client.renderer.texture.*;import net.minecraft.resources.*;import net.minecraft.world.entity.player.*;import net.minecraft.world.level.*;import net.minecraftforge.client.event.*;
public class Minecraft implements Executor{static Minecraft I;public Player f_91074_;public Level f_91073_;public Screen f_91080_;
public final Options f_91066_=new Options();public final MouseHandler f_91067_=new MouseHandler();public final Font f_91062_=new Font();public final File f_91069_;
final Window w=new Window();final TextureManager t=new TextureManager();final Queue<Runnable> q=new ConcurrentLinkedQueue<>();final MultiBufferSource.BufferSource buf=MultiBufferSource.m_109898_(new BufferBuilder(0));BufferedImage img;volatile boolean run=true;
public Minecraft(File d){I=this;f_91069_=d;}
public static Minecraft m_91087_(){return I;}public Window m_91268_(){return w;}public BufferedImage getMainRenderTarget(){return img;}
public TextureManager m_91097_(){return t;}public Object m_91265_(){return null;}public void m_91395_(){run=false;}public void execute(Runnable r){q.add(r);}
public void m_91152_(Screen s){f_91080_=s;w.refresh();if(s!=null)s.m_6575_(this,w.gw,w.gh);}
public void run()throws InterruptedException{var e=new RegisterShadersEvent(ShaderInstance.ResourceProvider.A);RegisterShadersEvent.LISTENERS.forEach(x->x.accept(e));
// Renders once per 50 ms tick and never fires CLIENT_PRE, unlike Minecraft, which renders frames
// apart from ticks and fires both tick events.
for(long n=System.nanoTime();run;Thread.sleep(Math.max(0,(n+=50_000_000)-System.nanoTime())/1_000_000)){w.refresh();for(Runnable r;(r=q.poll())!=null;)r.run();ClientTickEvent.CLIENT_POST.invoker().tick(this);render();}}
void render(){int W=w.w,H=w.ht,gw=w.gw,gh=w.gh;var i=new BufferedImage(W,H,1);var g=new GuiGraphics(i,w.s);g.m_280509_(0,0,gw,gh,0xFF78A7FF);
// Each stage after the first redraws nearby block entities, and no terrain or entities are drawn,
// unlike Minecraft's single world pass.
if(f_91073_!=null&&f_91074_!=null){RenderSystem.getProjectionMatrix().setPerspective(1.2F,(float)W/H,.05F,1024);for(var k:RenderLevelStageEvent.Stage.values()){if(k.ordinal()>0)renderLevel();var e=new RenderLevelStageEvent(k);RenderLevelStageEvent.LISTENERS.forEach(l->l.accept(e));}}
Screen s=f_91080_;if(s!=null){if(s.f_96543_!=gw||s.f_96544_!=gh)s.m_6575_(this,gw,gh);s.m_88315_(g,(int)(f_91067_.x/w.s),(int)(f_91067_.y/w.s),1);}img=i;}
void renderLevel(){double x=f_91074_.m_20185_(),y=f_91074_.m_20186_()+1.62,z=f_91074_.m_20189_();var R=BlockEntityRenderers.R;int r=R.values().stream().mapToInt(BlockEntityRenderer::m_142163_).max().orElse(0)/16+1;var p=new PoseStack();
for(int a=-r;a<=r;a++)for(int b=-r;b<=r;b++){var c=f_91073_.chunkNow((int)Math.floor(x/16)+a,(int)Math.floor(z/16)+b);if(c!=null)for(var e:c.m_62954_().values()){BlockEntityRenderer d=R.get(e.m_58903_());var o=e.m_58899_();
if(d!=null){p.m_85836_();p.m_252880_((float)(o.m_123341_()-x),(float)(o.m_123342_()-y),(float)(o.m_123343_()-z));d.m_6922_(e,1,p,buf,0xF000F0,0xA0000);p.m_85849_();}}}buf.m_109911_();}
public class Window{final long h;int w,ht,s,gw,gh;
/**
 * Creates a hidden window with no graphics API, so nothing shows on screen, unlike Minecraft's
 * visible OpenGL window.
 */
Window(){if(!glfwInit())throw new IllegalStateException("No display: run under xvfb-run");glfwWindowHint(GLFW_VISIBLE,0);glfwWindowHint(GLFW_CLIENT_API,GLFW_NO_API);h=glfwCreateWindow(854,480,"Minecraft",0,0);}
void refresh(){glfwPollEvents();int[] a={0},b={0};glfwGetWindowSize(h,a,b);w=Math.max(1,a[0]);ht=Math.max(1,b[0]);for(s=1;s!=f_91066_.v&&w/(s+1)>=320&&ht/(s+1)>=240;)s++;gw=(w+s-1)/s;gh=(ht+s-1)/s;}
public long getWindow(){return h;}public double m_85449_(){return s;}}
public static class Options{int v;public Options m_231928_(){return this;}public void m_231514_(Integer x){v=x;}}
public class MouseHandler{double x,y;private void onMove(long h,double a,double b){if(h==w.h){x=a;y=b;}}}
public static class TextureManager extends HashMap<ResourceLocation,DynamicTexture>{public void m_118495_(ResourceLocation l,DynamicTexture t){put(l,t);}}}
