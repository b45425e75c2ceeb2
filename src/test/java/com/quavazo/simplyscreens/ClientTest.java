/*
 * Runs a client on its own thread next to the shared test server and drives its image picker. It
 * opens the image-load screen for two joined screen blocks, clicks one thumbnail, and checks that
 * the image reaches the block entity. It then records a few frames to check the drawn quad,
 * culling by view distance together with the saved preference, and the extra colour-restore draw
 * that appears when the shader-pack property is set. The second test renders two buttons into a
 * GuiGraphics and a Font that log every fill colour and trimmed string.
 */
package com.quavazo.simplyscreens;

import static com.mojang.blaze3d.systems.RenderSystem.*;
import static com.quavazo.simplyscreens.TestHost.*;
import static net.minecraft.client.renderer.MultiBufferSource.*;
import static org.junit.jupiter.api.Assertions.*;

import com.quavazo.simplyscreens.client.ui.*;
import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.core.*;
import org.junit.jupiter.api.*;

/** The client: GUI, buttons, view distance, image cache, renderer, shader fix. */
class ClientTest {
    @Test
    void guiSelectsImageScreenDraws() throws Exception {
        // The platform is put in client mode before the client is built and its setup event is
        // fired.
        dev.architectury.platform.Platform.env=net.minecraftforge.api.distmarker.Dist.CLIENT;
        var d=java.nio.file.Files.createTempDirectory("c");
        var mc=new net.minecraft.client.Minecraft(d.toFile());
        var p=join("D",0);
        // The joined server player becomes the client's local player and level, placed about 3
        // blocks in front of the screens at z 0. That distance is why view distance 2 hides them
        // below while 64 shows them.
        p.client=mc;dev.architectury.networking.NetworkChannel.localPlayer=p;mc.f_91074_=p;mc.f_91073_=p.m_9236_();p.m_6034_(1,62.38,-3);
        dev.architectury.event.events.client.ClientLifecycleEvent.CLIENT_SETUP.invoker().stateChanged(mc);
        // The client loop runs on its own thread, and an interrupt ends it without failing the
        // test.
        new Thread(()->{try{mc.run();}catch(InterruptedException e){}}).start();
        // The unowned image is 6000x3000. That 2:1 ratio matches the quad expected below, which
        // spans x -1..1 and y 0..1.
        var id=image("b",null,6000,3000);
        // Image a belongs to the player and c belongs to an id that no player has, so the picker
        // lists only a and b.
        image("a",p.m_20148_(),1,1);image("c",id,1,1);
        // Two north-facing screens side by side give the two-block-wide display.
        var pos=place(p,new BlockPos(0,64,0),Direction.NORTH);place(p,new BlockPos(1,64,0),Direction.NORTH);
        var s=new com.quavazo.simplyscreens.client.screens.ImageLoadScreen(pos);
        mc.execute(()->mc.m_91152_(s));
        ticks(10);
        // The thumbnail buttons are the children of the first child of the root's fourth child.
        var b=s.uiRuntime().root().children().get(3).children().get(0).children();
        assertEquals(List.of("a","b"),b.stream().map(c->c.tooltip().getString()).toList());
        var t=b.get(1);
        // The click lands one pixel inside thumbnail b, which is the second in the list.
        mc.execute(()->s.m_6375_(t.getX()+1,t.getY()+1,0));
        ticks(40);
        assertEquals(id,((com.quavazo.simplyscreens.blocks.entities.ScreenBlockEntity)level().m_7702_(pos)).getImageId());
        var q=" [[-1.0, 1.0, 2.998, 1.0, 0.0], [1.0, 1.0, 2.998, 0.0, 0.0], [1.0, 0.0, 2.998, 0.0, 1.0], [-1.0, 0.0, 2.998, 1.0, 1.0]]";
        // Each entry reads as render type, texture id, whether ScreenProjection equals the
        // perspective built in draws(), and then the four vertices.
        assertEquals(Set.of("entity_cutout 1 false"+q),draws());
        SimplyScreensUiPreferences.setViewDistance(2);
        assertEquals(Set.of(),draws());
        // The new view distance has also been written under the client directory's config folder.
        assertEquals(2,com.quavazo.simplyscreens.client.DisplayPreferencesStore.load(d.resolve("config")));
        SimplyScreensUiPreferences.setViewDistance(64);
        System.setProperty("simplyscreens.fakeShaderPack","true");
        // A listener inserted first sets texture unit 0 to 77 during the level stage. The last
        // check reads the shader and that unit afterwards and expects no shader and 77 still
        // bound.
        mc.execute(()->net.minecraftforge.client.event.RenderLevelStageEvent.LISTENERS.add(0,e->setShaderTexture(0,77)));
        assertEquals(Set.of("entity_cutout 1 false"+q,"screen_color_restore 1 true"+q),draws());
        var w=new String[1];
        mc.execute(()->w[0]=getShader()+" "+getShaderTexture(0));
        ticks(2);
        assertEquals("null 77",w[0]);
    }
    static Set<?> draws() {
        // Waits 3 ticks for pending changes to settle, then collects only the draws recorded
        // during the next 5 ticks. The set folds the identical frames into one entry.
        ticks(3);DRAWS.clear();ticks(5);
        var o=new HashSet<String>();
        // This perspective matches a window of 854x480 with a field of view of 1.2 rad, near plane
        // 0.05 and far plane 1024.
        var pr=new org.joml.Matrix4f().setPerspective(1.2F,854F/480,.05F,1024);
        for(var d:DRAWS.toArray(new Draw[0]))o.add(d.type()+" "+d.texture()+" "+pr.equals(d.uniforms().get("ScreenProjection"))+" "+Arrays.deepToString(d.vertices().toArray()));
        return o;
    }
    @Test
    void buttonsClipCoverAndDropFocus() throws Exception {
        var l=new ArrayList<>();
        // This GuiGraphics overrides the fill with five int arguments to log its colour argument.
        var g=new GuiGraphics(new java.awt.image.BufferedImage(1,1,1),1){public void m_280509_(int a,int b,int c,int d,int k){l.add(k);}};
        var f=new Font(){public String m_92834_(String s,int w){l.add(s);return super.m_92834_(s,w);}};
        var c=new ClippedTextButton(()->net.minecraft.network.chat.Component.m_237113_("abcd"),null);
        // A 28-pixel width forces "abcd" to be clipped to "a…" on screen. The mouse at x 50 lies
        // outside the button, so it draws with the base colour 0xFF2A2D35.
        c.layoutTree(f,0,0,28,20);c.render(g,f,50,0,0);
        var b=new ScreenIconButton(ScreenIconButton.Icon.PLAY,null,()->{});
        // The disabled render fills with 0x992A2D35, the base colour at alpha 0x99. Once enabled,
        // the mouse at (1,1) inside the 24x24 button gives the hover fill 0xFF3A3E48.
        b.layoutTree(f,0,0,24,24);b.enabled(false);b.render(g,f,1,1,0);b.enabled(true);b.render(g,f,1,1,0);
        var fo=com.quavazo.openui.api.UIComponent.class.getDeclaredField("focused");fo.setAccessible(true);
        l.addAll(List.of(b.mouseClicked(1,1,0),fo.get(b),c.tooltip().getString()));
        // The click returns true but leaves focused false, and the tooltip keeps the unclipped
        // text.
        assertEquals(List.of("abcd",0xFF2A2D35,"a…",0xFF2A2D35,"",0x992A2D35,0xFF3A3E48,"",true,false,"abcd"),l);
    }
}
