// Stand-in: Minecraft ShaderInstance and ResourceProvider (A: classpath assets).
package net.minecraft.client.renderer;
import com.google.gson.*;import java.io.*;import java.util.*;import net.minecraft.resources.*;import org.joml.Matrix4f;
/**
 * Only reads uniform names from the shader JSON and compiles nothing, unlike Minecraft, which
 * builds a GL shader program.
 */
public class ShaderInstance{final Map<String,Uniform> uniforms=new HashMap<>();
public ShaderInstance(ResourceProvider p,ResourceLocation n,com.mojang.blaze3d.vertex.VertexFormat f)throws IOException{try(var r=new InputStreamReader(p.m_215595_(new ResourceLocation(n.m_135827_(),"shaders/core/"+n.m_135815_()+".json")))){
for(var u:JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("uniforms"))uniforms.put(u.getAsJsonObject().get("name").getAsString(),new Uniform());}}
public Uniform m_173356_(String n){return uniforms.get(n);}
public static class Uniform extends Matrix4f{public void m_5679_(Matrix4f m){set(m);}}
public interface ResourceProvider{ResourceProvider A=l->ShaderInstance.class.getResourceAsStream("/assets/"+l.m_135827_()+"/"+l.m_135815_());InputStream m_215595_(ResourceLocation l)throws IOException;}}
