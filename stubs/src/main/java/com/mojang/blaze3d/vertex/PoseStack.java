// Stand-in: Mojang PoseStack.
package com.mojang.blaze3d.vertex;
import java.util.*;import org.joml.*;
public class PoseStack{final ArrayDeque<Pose> s=new ArrayDeque<>(List.of(new Pose(new Matrix4f(),new Matrix3f())));
public Pose m_85850_(){return s.peek();}public void m_85849_(){s.pop();}
public void m_85836_(){var p=m_85850_();s.push(new Pose(new Matrix4f(p.m_252922_),new Matrix3f(p.m_252943_)));}
public void m_252880_(float x,float y,float z){m_85850_().m_252922_.translate(x,y,z);}
/**
 * Unlike the real mulPose, the normal matrix stays unrotated.
 */
public void m_252781_(Quaternionf q){m_85850_().m_252922_.rotate(q);}
public record Pose(Matrix4f m_252922_,Matrix3f m_252943_){}}
