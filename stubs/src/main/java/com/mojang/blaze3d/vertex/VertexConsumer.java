// Stand-in: Mojang VertexConsumer.
package com.mojang.blaze3d.vertex;
import org.joml.*;
public interface VertexConsumer{VertexConsumer m_252986_(Matrix4f m,float x,float y,float z);VertexConsumer m_7421_(float u,float v);void m_5752_();
/**
 * Colour, overlay, light and normal are dropped here.
 */
default VertexConsumer m_6122_(int r,int g,int b,int a){return this;}default VertexConsumer m_86008_(int o){return this;}default VertexConsumer m_85969_(int l){return this;}
default VertexConsumer m_252939_(Matrix3f m,float x,float y,float z){return this;}}
