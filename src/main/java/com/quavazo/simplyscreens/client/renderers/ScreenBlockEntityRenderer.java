package com.quavazo.simplyscreens.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.quavazo.simplyscreens.blocks.ScreenBlock;
import com.quavazo.simplyscreens.blocks.entities.ScreenBlockEntity;
import com.quavazo.simplyscreens.client.ui.SimplyScreensUiPreferences;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Draws a screen's image over the front face of its width x height blocks, from the anchor. */
public class ScreenBlockEntityRenderer implements BlockEntityRenderer<ScreenBlockEntity> {

    public ScreenBlockEntityRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(ScreenBlockEntity screen, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Only the anchor draws. Other blocks of the screen, and an anchor with no resolved image,
        // draw nothing.
        UUID id = screen.isAnchor() ? screen.getResolvedImageId() : null;
        if (id == null) return;
        Direction facing = screen.m_58900_().m_61143_(ScreenBlock.FACING);
        // n is the facing step; w and y are the unit steps along the screen's width and height.
        Vector3f n = step(facing), w = step(ScreenBlockEntity.widthDir(facing)), y = step(ScreenBlockEntity.heightDir(facing));
        // Local X runs to the viewer's left and Z into the block, so finishWorld's U order shows the image upright.
        Vector3f z = new Vector3f(n).negate(), x = new Vector3f(y).cross(z);
        float width = screen.getScreenWidth(), height = screen.getScreenHeight();
        // The front face's corner lowest along local X and Y, nudged off the face.
        Vector3f origin = new Vector3f(Math.max(n.x, 0), Math.max(n.y, 0), Math.max(n.z, 0)).fma(0.002F, n);
        // When local X runs against the width direction, the lowest-X corner lies at the far end
        // of the width, so the origin moves the full width along w.
        if (x.dot(w) < 0) origin.fma(width, w);
        // Used only for the distance check.
        Vector3f center = new Vector3f(origin).fma(width / 2, x).fma(height / 2, y);
        BlockPos pos = screen.m_58899_();
        double limit = SimplyScreensUiPreferences.getViewDistance();
        // The limit is squared before comparing, so 64 blocks gives 4096.
        if (Minecraft.m_91087_().f_91074_.m_20275_(pos.m_123341_() + center.x, pos.m_123342_() + center.y,
                pos.m_123343_() + center.z) > limit * limit) return;
        ScreenImageCache.Image image = ScreenImageCache.get(id);
        // Null until every piece of the image has arrived, so the screen stays blank until then.
        if (image == null) return;
        float minX = 0, minY = 0;
        if (screen.isMaintainAspectRatio()) {
            // Letterboxing example: a 4 x 2 screen with a 100 x 100 image gives scale min(0.04,
            // 0.02) = 0.02, a 2 x 2 picture, minX 1 and minY 0.
            float scale = Math.min(width / image.width(), height / image.height());
            minX = (width - image.width() * scale) / 2;
            minY = (height - image.height() * scale) / 2;
        }
        // Pushed and popped around the quad, so the rotation does not leak into later draws.
        pose.m_85836_();
        pose.m_252880_(origin.x, origin.y, origin.z);
        pose.m_252781_(new Quaternionf().setFromNormalized(new Matrix3f(x, y, z)));
        VertexConsumer out = buffers.m_6299_(RenderType.m_110452_(image.texture()));
        // The corners and U order of ScreenColorRestore.finishWorld, so its redraw covers this quad exactly.
        vertex(out, pose, minX, height - minY, 1, 0);
        vertex(out, pose, width - minX, height - minY, 0, 0);
        vertex(out, pose, width - minX, minY, 0, 1);
        vertex(out, pose, minX, minY, 1, 1);
        // Takes the same transform and corners as the quad just drawn.
        ScreenColorRestore.capture(image.texture(), pose.m_85850_(), minX, minY, width - minX, height - minY, 0, 0, 1, 1);
        pose.m_85849_();
    }

    // Full brightness: a screen lights its own image.
    private static void vertex(VertexConsumer out, PoseStack pose, float x, float y, float u, float v) {
        PoseStack.Pose last = pose.m_85850_();
        // The normal (0, 0, -1) points against local Z, which is out of the face towards the
        // viewer.
        out.m_252986_(last.m_252922_(), x, y, 0).m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(0xA0000)
                .m_85969_(0xF000F0).m_252939_(last.m_252943_(), 0, 0, -1).m_5752_();
    }

    private static Vector3f step(Direction d) {
        return new Vector3f(d.m_122429_(), d.m_122430_(), d.m_122431_());
    }

    // A screen reaches past its block, and the personal distance may pass the usual 64.
    @Override
    public boolean m_5932_(ScreenBlockEntity screen) { return true; }

    /**
     * Kept 16 blocks over the personal distance, which the draw step checks against the image's
     * centre.
     */
    @Override
    public int m_142163_() { return SimplyScreensUiPreferences.getViewDistance() + 16; }
}
