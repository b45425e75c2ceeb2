// Stand-in: Minecraft DynamicTexture.
package net.minecraft.client.renderer.texture;
import com.mojang.blaze3d.platform.NativeImage;
/**
 * Nothing is uploaded; each new texture's id just counts up from a static counter.
 */
public record DynamicTexture(NativeImage m_117991_,int m_117963_){static int n;public DynamicTexture(NativeImage p){this(p,++n);}}
