/*
 * Draws a fixed 24-pixel square command button showing a playlist texture instead of text, with a
 * hint as its tooltip. Icon, hint, enabled state and texture name come from suppliers read again
 * on every render, so one instance can switch between icons. Textures are loaded on first use and
 * kept per name.
 */
package com.quavazo.simplyscreens.client.ui;

import com.quavazo.openui.api.ButtonWidget;
import com.quavazo.openui.controls.IconWidget;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** The small icon command button used by playlist transport controls. */
public final class ScreenIconButton extends ButtonWidget {
    /** Texture names come from textures/gui/playlist; REPEAT and SHUFFLE use differently named files. */
    public enum Icon { PLUS, PLAY, PAUSE, STOP, PREVIOUS, NEXT, BACK, FORWARD, RESTART, REPEAT, SHUFFLE, MORE, JUMP, VOLUME, SUN, MOON, TRASH }
    /**
     * One IconWidget per texture name, created on first render of that name and never removed.
     */
    private final Map<String, IconWidget> textures = new HashMap<>();
    private final Supplier<Icon> icon;
    private final Supplier<Component> hint;
    private Supplier<Boolean> enabledCondition;
    private Supplier<String> textureName;
    /**
     * Set by primary(); keeps render from replacing the colours with the surface colours.
     */
    private boolean primaryIcon;
    /**
     * Records that the last press was handled as a mouse click, so the matching button-0 release
     * clears focus again and resets the flag.
     */
    private boolean pointerPress;
    @Override public ButtonWidget primary() { primaryIcon = true; return super.primary(); }
    @Override public boolean mouseClicked(double mx, double my, int button) {
        boolean handled = super.mouseClicked(mx, my, button);
        pointerPress = handled;
        if (handled) clearFocus();
        return handled;
    }
    @Override public boolean mouseReleased(double mx, double my, int button) {
        boolean handled = super.mouseReleased(mx, my, button);
        if (pointerPress && button == 0) {
            clearFocus();
            pointerPress = false;
        }
        return handled;
    }
    public ScreenIconButton texture(Supplier<String> texture) { textureName = texture; return this; }
    public ScreenIconButton enabledWhen(Supplier<Boolean> enabled) { enabledCondition = enabled; return this; }

    public ScreenIconButton(Icon icon, Component hint, Runnable action) { this(() -> icon, () -> hint, action); }

    public ScreenIconButton(Supplier<Icon> icon, Supplier<Component> hint, Runnable action) {
        // Starts with an empty label and the ghost, small style at 24x24; the tooltip set here is
        // replaced on each render from the hint supplier.
        super(Component.m_237119_()); this.icon = icon; this.hint = hint; onPress(action); ghost().small();
        width(24); height(24); tooltip(hint.get());
    }

    @Override public int preferredWidth(Font font) { return 24; }
    public int preferredHeight(Font font) { return 24; }

    @Override
    public void render(GuiGraphics g, Font font, int mx, int my, float pt) {
        if (enabledCondition != null) enabled(enabledCondition.get());
        if (!primaryIcon) setColors(theme().colors().surfaceRaised(), theme().colors().surfaceVariant());
        tooltip(hint.get());
        super.render(g, font, mx, my, pt);
        // A texture supplier overrides the icon mapping; otherwise PLAY, for example, becomes
        // "play", giving textures/gui/playlist/play.png.
        String name = textureName == null ? switch (icon.get()) {
            case REPEAT -> "loop_all";
            case SHUFFLE -> "order_random";
            default -> icon.get().name().toLowerCase(Locale.ROOT);
        } : textureName.get();
        // The 64x64 source is shown at size 24, laid out over the button bounds each render and
        // drawn after super.render so it sits above the background.
        IconWidget texture = textures.computeIfAbsent(name, key -> IconWidget.texture(
                "simply_screens", "textures/gui/playlist/" + key + ".png", 64, 64).size(24));
        texture.layoutTree(font, x, y, width, height);
        texture.render(g, font, mx, my, pt);
        // Disabled buttons get an overlay of the surfaceRaised colour with alpha forced to 0x99;
        // for example 0xFF202020 becomes 0x99202020.
        if (!isEnabled()) g.m_280509_(x, y, x + width, y + height, theme().colors().surfaceRaised() & 0x00ffffff | 0x99000000);
    }
}
