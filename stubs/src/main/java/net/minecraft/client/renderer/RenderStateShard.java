// Stand-in: Minecraft RenderStateShard.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.systems.*;import java.util.function.*;import net.minecraft.resources.*;
public abstract class RenderStateShard{static final Runnable N=()->{};final String n;final Runnable s,c;
protected static final RenderStateShard f_110113_=new LayeringStateShard("state",N,N),f_110115_=f_110113_,f_110134_=f_110113_;
public RenderStateShard(String n,Runnable s,Runnable c){this.n=n;this.s=s;this.c=c;}
void m_110185_(){s.run();}void m_110188_(){c.run();}public String toString(){return n;}
public static class ShaderStateShard extends RenderStateShard{public ShaderStateShard(Supplier<ShaderInstance> v){super("shader",()->RenderSystem.setShader(v),N);}}
/**
 * Ignores the blur and mipmap flags, which Minecraft's shard applies as texture filtering.
 */
public static class TextureStateShard extends RenderStateShard{public TextureStateShard(ResourceLocation t,boolean b,boolean m){super("texture",()->RenderSystem.setShaderTexture(0,t),N);}}
public static class LayeringStateShard extends RenderStateShard{public LayeringStateShard(String n,Runnable s,Runnable c){super(n,s,c);}}}
