/*
 * Records textured screen quads during world rendering and redraws them at the end of the frame
 * with a dedicated shader. beginFrame empties the shared FRAME list, capture appends a quad with
 * its own copies of the current matrices, and finishWorld replays each quad through its own render
 * type and flush before clearing the list. Both capture and drawing are skipped until setShader
 * has supplied a shader and ShaderPackState.shouldCapture() allows it, so each frame runs
 * beginFrame, any number of capture calls, then finishWorld.
 */
package com.quavazo.simplyscreens.client.renderers;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.quavazo.simplyscreens.client.compat.ShaderPackState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public final class ScreenColorRestore {

    private static final List<Quad> FRAME = new ArrayList<>();
    private static ShaderInstance shader;
    /**
     * One shared buffer source with an initial 256-byte builder; finishWorld flushes it after
     * every quad.
     */
    private static final MultiBufferSource.BufferSource BUFFERS = MultiBufferSource.m_109898_(new BufferBuilder(256));

    private ScreenColorRestore() {}

    public static void setShader(ShaderInstance value) { shader = value; }
    public static ShaderInstance getShader() { return shader; }
    public static void beginFrame() { FRAME.clear(); }

    public static void capture(ResourceLocation texture, PoseStack.Pose pose,
            float minX, float minY, float maxX, float maxY, float minU, float minV, float maxU, float maxV) {
        if (shader == null) return;
        if (!ShaderPackState.shouldCapture()) return;
        // The copies fix the matrices at capture time, so later changes to the global or pose
        // matrices do not alter the replayed quad.
        Matrix4f projection = new Matrix4f(RenderSystem.getProjectionMatrix());
        Matrix4f modelView = new Matrix4f(RenderSystem.getModelViewMatrix());
        FRAME.add(new Quad(texture, projection, modelView, new Matrix4f(pose.m_252922_()),
                minX, minY, maxX, maxY, minU, minV, maxU, maxV));
    }

    // Redraws the quads captured this frame, then restores the previous shader and texture.
    public static void finishWorld() {
        // The shader and texture are saved before the early return, so the finally block restores
        // them on every exit: the skip case, a normal finish or an exception.
        ShaderInstance previousShader = RenderSystem.getShader();
        int previousTexture = RenderSystem.getShaderTexture(0);
        try {
            if (shader == null || !ShaderPackState.shouldCapture()) return;
            for (Quad quad : FRAME) {
                // The captured matrices are handed to the shared shader under these names for each
                // quad, before that quad is flushed.
                shader.m_173356_("ScreenProjection").m_5679_(quad.projection);
                shader.m_173356_("ScreenModelView").m_5679_(quad.modelView);
                RenderType type = ScreenColorRenderTypes.forTexture(quad.texture);
                VertexConsumer vertices = BUFFERS.m_6299_(type);
                // U is swapped against X, so the texture is mirrored horizontally: with U from 0
                // to 1, the minX edge samples u=1 and the maxX edge samples u=0. V runs from minV
                // at maxY to maxV at minY.
                vertex(vertices, quad.pose, quad.minX, quad.maxY, quad.maxU, quad.minV);
                vertex(vertices, quad.pose, quad.maxX, quad.maxY, quad.minU, quad.minV);
                vertex(vertices, quad.pose, quad.maxX, quad.minY, quad.minU, quad.maxV);
                vertex(vertices, quad.pose, quad.minX, quad.minY, quad.maxU, quad.maxV);
                // Flushing each quad draws it with the matrices just set; batching the quads would
                // draw them all with the last quad's matrices.
                BUFFERS.m_109912_(type);
            }
        } finally {
            // The list is cleared even when drawing was skipped, so quads never carry over into
            // the next frame.
            FRAME.clear();
            RenderSystem.setShader(() -> previousShader);
            RenderSystem.setShaderTexture(0, previousTexture);
        }
    }

    /**
     * Places the vertex at depth zero, transformed by the captured pose, with its texture
     * coordinate.
     */
    private static void vertex(VertexConsumer target, Matrix4f pose, float x, float y, float u, float v) {
        target.m_252986_(pose, x, y, 0.0F).m_7421_(u, v).m_5752_();
    }

    /**
     * Snapshot of one capture call; the matrix fields hold the copies made in capture.
     */
    private record Quad(ResourceLocation texture, Matrix4f projection, Matrix4f modelView, Matrix4f pose,
            float minX, float minY, float maxX, float maxY, float minU, float minV, float maxU, float maxV) {}
}
