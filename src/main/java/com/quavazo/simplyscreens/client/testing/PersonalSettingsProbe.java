/*
 * Drives an in-game check of the personal render-distance slider on the image load screen,
 * advanced one call to tick at a time. Eight cases run in turn: phase / 2 picks one of four window
 * sizes and option values, and the parity of phase picks the dark or light theme. Within a case, a
 * throttled step counter schedules scrolling the slider into view, checking its tooltip and
 * placement, a screenshot, a click, and checks that the new value was stored and read back on
 * reopening. The static fields carry this state between calls, and any failure is rethrown as
 * IllegalStateException.
 */
package com.quavazo.simplyscreens.client.testing;

import com.quavazo.openui.api.UIComponent;
import com.quavazo.openui.state.Signal;
import com.quavazo.simplyscreens.client.DisplayPreferencesStore;
import com.quavazo.simplyscreens.client.screens.ImageLoadScreen;
import com.quavazo.simplyscreens.client.ui.SimplyScreensUiPreferences;
import com.quavazo.simplyscreens.client.ui.UiThemeMode;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class PersonalSettingsProbe {
    /**
     * Screen of the current case; null means the next tick sets up a new case.
     */
    private static ImageLoadScreen screen;
    /**
     * Case index from 0 to 7; once it reaches 8, tick does nothing further.
     */
    private static int phase;
    private static int steps;
    /**
     * steps restarts at 0 for each case, and lastStep holds the System.nanoTime value of the last
     * counted step.
     */
    private static long lastStep;

    private PersonalSettingsProbe() {
    }

    public static void tick(Minecraft client) {
        // Nothing runs while client.m_91265_() returns non-null, so the current step is held until
        // it clears.
        if (phase >= 8 || client.m_91265_() != null) {
            return;
        }
        try {
            if (screen == null) {
                // Each persona runs twice, once per theme; for example phase 5 gives persona 2,
                // option value 1, an 854x480 window and the light theme.
                int persona = phase / 2;
                client.f_91066_.m_231928_().m_231514_(persona == 2 ? 1 : 2);
                // Persona 1 gets 1280x720, persona 3 gets 640x480, and personas 0 and 2 get
                // 854x480.
                GLFW.glfwSetWindowSize(windowHandle(client),
                        persona == 1 ? 1280 : persona == 3 ? 640 : 854,
                        persona == 1 ? 720 : 480);
                // Method name differs between game versions; neither being present is tolerated.
                try { Minecraft.class.getMethod("resizeDisplay").invoke(client); }
                catch (NoSuchMethodException ignored) {
                    try { Minecraft.class.getMethod("resizeGui").invoke(client); }
                    catch (NoSuchMethodException alsoMissing) { }
                }
                // Starts each case from a known distance of 64, so the click at step 30 has to
                // raise it for the check at step 34 to pass.
                SimplyScreensUiPreferences.setViewDistance(64);
                SimplyScreensUiPreferences.setThemeMode(phase % 2 == 0 ? UiThemeMode.DARK : UiThemeMode.LIGHT);
                screen = offlineScreen();
                client.m_91152_(screen);
                screen.smokeSelectTab(1);
                steps = 0;
            }
            screen.uiRuntime().mouseScrolled(0, 0, 0);
            long now = System.nanoTime();
            // Steps are at least 50 ms apart: steps are throttled, not game ticks.
            if (now - lastStep < 50_000_000L) return;
            lastStep = now;
            // A case ends at step 38, so it lasts at least about 1.9 seconds.
            steps++;
            UIComponent slider = keyed(screen.uiRuntime().root(), "settings.view_distance");
            // During steps 3 to 6, a slider whose centre lies outside the settings.content bounds
            // is scrolled toward at the viewport's right edge by (scrollY - sliderY) / 24; a
            // viewport centre of 200 and slider centre of 440 give a delta of -10.
            if (steps >= 3 && steps <= 6 && slider != null) {
                UIComponent scroll = keyed(screen.uiRuntime().root(), "settings.content");
                double sliderY = slider.getY() + slider.getHeight() / 2.0;
                double scrollY = scroll.getY() + scroll.getHeight() / 2.0;
                if (sliderY < scroll.getY() || sliderY >= scroll.getY() + scroll.getHeight()) {
                    screen.uiRuntime().mouseScrolled(scroll.getX() + scroll.getWidth() - 1,
                            scrollY, (scrollY - sliderY) / 24.0);
                }
            }
            if (steps == 8) {
                // Fails when the slider is missing, has no tooltip, has tooltip text still
                // beginning with "gui.", or is not wholly inside the settings.content bounds.
                if (slider == null || slider.tooltip() == null
                        || slider.tooltip().getString().startsWith("gui.")
                        || slider.getY() < keyed(screen.uiRuntime().root(), "settings.content").getY()
                        || slider.getY() + slider.getHeight() > keyed(screen.uiRuntime().root(), "settings.content").getY()
                        + keyed(screen.uiRuntime().root(), "settings.content").getHeight()) {
                    throw new IllegalStateException("Personal render distance must be visible and explained for read-only viewers");
                }
                // The pointer is moved to the slider centre through the client's own mouse
                // handler, so its hover state is reached without any click.
                moveMouse(client, slider.getX() + slider.getWidth() / 2.0,
                        slider.getY() + slider.getHeight() / 2.0);
            }
            if (steps == 28) {
                capture(client, "display-settings-" + phase + ".png");
            }
            if (steps == 30) {
                // Aims at three quarters of the slider width; preRender runs at that point before
                // the button-0 press and release are sent as a pair.
                double clickX = slider.getX() + slider.getWidth() * 0.75;
                double clickY = slider.getY() + slider.getHeight() / 2.0;
                screen.uiRuntime().preRender((int) clickX, (int) clickY);
                screen.uiRuntime().mouseClicked(clickX, clickY, 0);
                screen.uiRuntime().mouseReleased(clickX, clickY, 0);
            }
            if (steps == 34) {
                String override = System.getProperty("simplyscreens.ui.config.dir");
                // The system property, when set, replaces the config folder under client.f_91069_.
                Path dir = override == null ? client.f_91069_.toPath().resolve("config") : Path.of(override);
                int stored = DisplayPreferencesStore.load(dir);
                // Since every case starts at 64, a stored value of at least 300 that matches the
                // in-memory preference can only come from the click at step 30.
                if (stored < 300 || stored != SimplyScreensUiPreferences.getViewDistance()) {
                    throw new IllegalStateException("Render distance did not persist through native input");
                }
                // A new screen is built so the check reads the value loaded afresh; the private
                // signal holds a Double, which is rounded before comparing.
                client.m_91152_(null);
                screen = offlineScreen();
                client.m_91152_(screen);
                screen.smokeSelectTab(1);
                Field field = ImageLoadScreen.class.getDeclaredField("personalViewDistance");
                field.setAccessible(true);
                if (Math.round(((Signal<Double>) field.get(screen)).get()) != stored) {
                    throw new IllegalStateException("Render distance did not survive reopening");
                }
            }
            if (steps == 38) {
                System.out.println("SIMPLYSCREENS_PERSONAL_SETTINGS_CASE_PASS " + phase);
                client.m_91152_(null);
                screen = null;
                // After the eighth case, a summary line is printed and client.m_91395_() is
                // called.
                if (++phase == 8) {
                    System.out.println("SIMPLYSCREENS_PERSONAL_SETTINGS_PASS cases=8 input=true persisted=true reopen=true readonly=true");
                    client.m_91395_();
                }
            }
        } catch (Exception error) {
            throw new IllegalStateException("Personal display settings verification failed", error);
        }
    }

    /**
     * Builds the screen with empty accessAction and refreshImageList overrides, so opening it runs
     * neither.
     */
    private static ImageLoadScreen offlineScreen() {
            return new ImageLoadScreen(BlockPos.f_121853_) {
                @Override protected void accessAction(String action, String id) { }
                @Override public void refreshImageList() { }
            };
    }

    /**
     * Depth-first search that tests a node before its children and returns the first match in
     * child order, or null.
     */
    private static UIComponent keyed(UIComponent root, String key) {
        if (key.equals(root.key())) return root;
        for (UIComponent child : root.children()) {
            UIComponent match = keyed(child, key);
            if (match != null) return match;
        }
        return null;
    }

    /**
     * Tries getWindow, then handle, on the object from client.m_91268_(), and throws
     * NoSuchMethodException if neither exists.
     */
    private static long windowHandle(Minecraft client) throws ReflectiveOperationException {
        try { return ((Number) client.m_91268_().getClass().getMethod("getWindow").invoke(client.m_91268_())).longValue(); }
        catch (NoSuchMethodException ignored) {
            try { return ((Number) client.m_91268_().getClass().getMethod("handle").invoke(client.m_91268_())).longValue(); }
            catch (NoSuchMethodException alsoMissing) {
                throw new NoSuchMethodException("Window handle");
            }
        }
    }

    private static void moveMouse(Minecraft client, double guiX, double guiY) throws ReflectiveOperationException {
        // GUI coordinates are multiplied by client.m_91268_().m_85449_() before being passed to
        // the private onMove method with the window handle.
        Method move = client.f_91067_.getClass().getDeclaredMethod("onMove", long.class, double.class, double.class);
        move.setAccessible(true);
        move.invoke(client.f_91067_, windowHandle(client),
                guiX * client.m_91268_().m_85449_(),
                guiY * client.m_91268_().m_85449_());
    }

    private static void capture(Minecraft client, String name) throws ReflectiveOperationException {
        Object target = Minecraft.class.getMethod("getMainRenderTarget").invoke(client);
        Consumer<Component> callback = message -> System.out.println("SIMPLYSCREENS_PERSONAL_SCREENSHOT " + message.getString());
        // Looks for a public static grab on Screenshot whose first parameter is File; the first
        // five- or four-argument match is used.
        for (Method method : Class.forName("net.minecraft.client.Screenshot").getMethods()) {
            if (method.getName().equals("grab") && method.getParameterTypes()[0].equals(File.class)) {
                // The five-argument form gets an extra int 1 after the render target; if no form
                // matches, NoSuchMethodException is thrown.
                if (method.getParameterCount() == 5) {
                    method.invoke(null, client.f_91069_, name, target, 1, callback);
                    return;
                }
                if (method.getParameterCount() == 4) {
                    method.invoke(null, client.f_91069_, name, target, callback);
                    return;
                }
            }
        }
        throw new NoSuchMethodException("Screenshot.grab");
    }
}
