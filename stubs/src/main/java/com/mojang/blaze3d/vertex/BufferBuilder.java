// Stand-in: Mojang BufferBuilder.
package com.mojang.blaze3d.vertex;
import java.util.*;import org.joml.*;
/**
 * Stores only position and UV per vertex; capacity ignored.
 */
public class BufferBuilder implements VertexConsumer{public final List<float[]> vertices=new ArrayList<>();final float[] v=new float[5];public BufferBuilder(int c){}
public VertexConsumer m_252986_(Matrix4f m,float x,float y,float z){var p=m.transformPosition(new Vector3f(x,y,z));v[0]=p.x;v[1]=p.y;v[2]=p.z;return this;}
public VertexConsumer m_7421_(float u,float w){v[3]=u;v[4]=w;return this;}public void m_5752_(){vertices.add(v.clone());}}
