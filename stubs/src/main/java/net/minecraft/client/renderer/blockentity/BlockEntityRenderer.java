// Stand-in: Minecraft BlockEntityRenderer.
package net.minecraft.client.renderer.blockentity;
public interface BlockEntityRenderer<T extends net.minecraft.world.level.block.entity.BlockEntity>{void m_6922_(T e,float t,com.mojang.blaze3d.vertex.PoseStack p,net.minecraft.client.renderer.MultiBufferSource b,int l,int o);
default boolean m_5932_(T e){return false;}default int m_142163_(){return 64;}}
