// Stand-in: Minecraft MultiBufferSource; DRAWS records each draw.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.systems.RenderSystem;import com.mojang.blaze3d.vertex.*;import java.util.*;import org.joml.Matrix4f;
public interface MultiBufferSource{List<Draw> DRAWS=new Vector<>();
record Draw(String type,ShaderInstance shader,int texture,List<float[]> vertices,Map<String,Matrix4f> uniforms){}
VertexConsumer m_6299_(RenderType t);static BufferSource m_109898_(BufferBuilder b){return new BufferSource(b);}
class BufferSource implements MultiBufferSource{final BufferBuilder b;RenderType p;BufferSource(BufferBuilder b){this.b=b;}
public VertexConsumer m_6299_(RenderType t){if(p!=t)m_109911_();p=t;return b;}public void m_109911_(){m_109912_(p);}
/**
 * Records vertices and uniform copies instead of drawing them, and only the latest 1000 draws are
 * kept.
 */
public void m_109912_(RenderType t){if(t!=p||t==null)return;p=null;t.m_110185_();var u=new TreeMap<String,Matrix4f>();var s=RenderSystem.getShader();
if(s!=null)s.uniforms.forEach((k,x)->u.put(k,new Matrix4f(x)));if(DRAWS.size()>999)DRAWS.remove(0);
DRAWS.add(new Draw(t.toString(),s,RenderSystem.getShaderTexture(0),List.copyOf(b.vertices),u));b.vertices.clear();t.m_110188_();}}}
