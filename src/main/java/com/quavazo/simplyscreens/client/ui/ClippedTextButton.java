/*
 * Draws a button whose label is cut short with a trailing ellipsis to fit its width, while the
 * tooltip always carries the full text. The label supplier is read again on each render, so
 * changed text shows up without rebuilding the button.
 */
package com.quavazo.simplyscreens.client.ui;

import com.quavazo.openui.api.ButtonWidget;

import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Button whose visible text never exceeds the button bounds. */
public final class ClippedTextButton extends ButtonWidget {
    private final Supplier<Component> label;
    /**
     * Set only for the duration of render, so getLabel gives the clipped text while super.render
     * runs and the full label at other times; finally clears it even if rendering throws.
     */
    private Component displayedLabel;
    private Supplier<Boolean> enabledCondition;

    public ClippedTextButton(Supplier<Component> label, Runnable action) {
        super(label);
        this.label = label;
        onPress(action);
    }

    public ClippedTextButton enabledWhen(Supplier<Boolean> condition) {
        enabledCondition = condition;
        return this;
    }

    public Component getLabel() {
        return displayedLabel == null ? label.get() : displayedLabel;
    }

    @Override
    public int preferredWidth(Font font) {
        // The 16 extra pixels match the padding that render subtracts before fitting, so a button
        // at its preferred width shows the full label.
        return Math.max(super.preferredWidth(font), font == null ? 60 : font.m_92852_(label.get()) + 16);
    }

    /**
     * For a width of 50 and an ellipsis 6 pixels wide, the text is cut to 44 pixels and the
     * ellipsis appended; if the ellipsis alone is wider than the width, the result is empty.
     */
    static String fit(String text, Font font, int width) {
        if (font.m_92895_(text) <= width) return text;
        String ellipsis = "\u2026";
        if (font.m_92895_(ellipsis) > width) return "";
        return font.m_92834_(text, width - font.m_92895_(ellipsis)) + ellipsis;
    }

    @Override
    public void render(GuiGraphics graphics, Font font, int mouseX, int mouseY, float partialTick) {
        if (enabledCondition != null) enabled(enabledCondition.get());
        Component complete = label.get();
        tooltip(complete);
        displayedLabel = Component.m_237113_(fit(complete.getString(), font, Math.max(0, getWidth() - 16)));
        try {
            super.render(graphics, font, mouseX, mouseY, partialTick);
        } finally {
            displayedLabel = null;
        }
    }
}
