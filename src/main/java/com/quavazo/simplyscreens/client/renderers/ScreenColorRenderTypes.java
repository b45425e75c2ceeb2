/*
 * Builds the render type that redraws a captured screen quad: quad-mode geometry drawn with the
 * shader held by ScreenColorRestore, the given texture and the BIAS depth offset. The class
 * extends RenderStateShard so it can name that class's protected shard constants, and its private
 * constructor only exists to satisfy that superclass.
 */
package com.quavazo.simplyscreens.client.renderers;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

final class ScreenColorRenderTypes extends RenderStateShard {

    // Polygon offset so the redrawn quad sits in front of the original screen surface in the depth test.
    private static final RenderStateShard.LayeringStateShard BIAS = new LayeringStateShard(
            "screen_color_depth_bias",
            () -> { RenderSystem.polygonOffset(-2.0F, -32.0F); RenderSystem.enablePolygonOffset(); },
            () -> { RenderSystem.polygonOffset(0.0F, 0.0F); RenderSystem.disablePolygonOffset(); });

    private ScreenColorRenderTypes() {
        super("screen_color_restore", () -> {}, () -> {});
    }

    /**
     * A new RenderType is built on every call, once per replayed quad. The shader shard holds a
     * method reference, so the shader is read from ScreenColorRestore when the state is applied,
     * not when the type is built.
     */
    static RenderType forTexture(ResourceLocation texture) {
        return RenderType.m_173215_("screen_color_restore", DefaultVertexFormat.f_85817_, VertexFormat.Mode.QUADS, 256, false, false,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(new RenderStateShard.ShaderStateShard(ScreenColorRestore::getShader))
                        .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                        .m_110663_(f_110113_)
                        .m_110687_(f_110115_)
                        .m_110685_(f_110134_)
                        .m_110669_(BIAS)
                        .m_110691_(false));
    }
}
