// Stand-in: Mojang RenderSystem.
package com.mojang.blaze3d.systems;
import java.util.function.*;import net.minecraft.client.*;import net.minecraft.client.renderer.*;import net.minecraft.resources.*;import org.joml.*;
public interface RenderSystem{Matrix4f P=new Matrix4f(),M=new Matrix4f();int[] T=new int[12];ShaderInstance[] S={null};
static Matrix4f getProjectionMatrix(){return P;}static Matrix4f getModelViewMatrix(){return M;}
static ShaderInstance getShader(){return S[0];}static void setShader(Supplier<ShaderInstance> v){S[0]=v.get();}
static int getShaderTexture(int u){return T[u];}static void setShaderTexture(int u,int i){T[u]=i;}
static void setShaderTexture(int u,ResourceLocation l){var t=Minecraft.m_91087_().m_91097_().get(l);T[u]=t==null?0:t.m_117963_();}
/**
 * Empty here; the real calls change OpenGL polygon offset state.
 */
static void polygonOffset(float f,float u){}static void enablePolygonOffset(){}static void disablePolygonOffset(){}}
