// Stand-in: Minecraft RenderType.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.vertex.*;import java.util.*;import net.minecraft.resources.*;
public class RenderType extends RenderStateShard{RenderType(String n,List<RenderStateShard> s){super(n,()->s.forEach(RenderStateShard::m_110185_),()->s.forEach(RenderStateShard::m_110188_));}
/**
 * Only the name and state list are kept, and format, mode, buffer size and both flags are ignored,
 * unlike Minecraft.
 */
public static RenderType m_173215_(String n,VertexFormat f,VertexFormat.Mode m,int b,boolean c,boolean o,CompositeState s){return new RenderType(n,s);}
public static RenderType m_110452_(ResourceLocation t){return m_173215_("entity_cutout",null,null,0,true,false,new CompositeState().a(new ShaderStateShard(()->null)).a(new TextureStateShard(t,false,false)));}
public static final class CompositeState extends ArrayList<RenderStateShard>{public static CompositeState m_110628_(){return new CompositeState();}CompositeState a(RenderStateShard v){add(v);return this;}
public CompositeState m_173290_(RenderStateShard v){return a(v);}public CompositeState m_173292_(RenderStateShard v){return a(v);}public CompositeState m_110685_(RenderStateShard v){return a(v);}
public CompositeState m_110663_(RenderStateShard v){return a(v);}public CompositeState m_110669_(RenderStateShard v){return a(v);}public CompositeState m_110687_(RenderStateShard v){return a(v);}
public CompositeState m_110691_(boolean o){return this;}}}
