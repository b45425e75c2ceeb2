/*
 * Builds a three-tab GUI for one screen block and keeps it in step with the server through request
 * packets. The constructor asks for the image list and an access snapshot. onImageList rebuilds
 * the image buttons from a JSON array, and onAccess swaps in a new JSON snapshot. Labels, enabled
 * states and policy texts are suppliers that read that snapshot at draw time, so a new snapshot
 * shows on the next frame without rebuilding the component tree. Server-bound actions go through
 * accessAction, which echoes the snapshot's key and revision back. Personal settings skip the
 * server and are written straight to SimplyScreensUiPreferences.
 */
package com.quavazo.simplyscreens.client.screens;

import com.google.gson.*;
import com.quavazo.openui.api.UIComponent;
import com.quavazo.openui.api.UIComponent.*;
import com.quavazo.openui.state.Signal;
import com.quavazo.simplyscreens.client.ui.*;
import com.quavazo.simplyscreens.network.*;

import java.util.*;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

import static com.quavazo.simplyscreens.client.ui.SimplyScreensUiPreferences.*;

/** A screen's GUI: images, playlist, access (read-only for non-managers) and personal settings. */
public class ImageLoadScreen extends Screen {
    /**
     * The order sets the cycle the policy buttons step through: OWNER, then TRUSTED, then
     * EVERYONE, then back to OWNER.
     */
    private static final List<String> POLICIES = List.of("OWNER", "TRUSTED", "EVERYONE");
    private final BlockPos pos;
    private final Signal<Double> personalViewDistance;
    private final Signal<String> idOrName = new Signal<>("");
    private final Flex imageList = new Flex(false, 2);
    private final TextField field = new TextField(idOrName);
    private final UiRuntime runtime;
    /**
     * Empty until the first access reply, so flag gives false and every managed control starts
     * disabled.
     */
    private JsonObject snapshot = new JsonObject();
    /**
     * Pre-incremented in accessAction, so the constructor's GET carries 1 and each later request a
     * larger number.
     */
    private int requestId;

    public ImageLoadScreen(BlockPos pos) {
        super(tr("title"));
        this.pos = pos;
        // Must run before personalViewDistance is built, so the slider starts from the stored
        // value and not from one read earlier.
        reload();
        // Every slider change is rounded and saved at once, e.g. 100.6 is stored as 101.
        personalViewDistance = new Signal<>((double) getViewDistance()).subscribe(value -> setViewDistance((int) Math.round(value)));
        UIComponent transport = row();
        // Each button sends its own action name in a TransportC2SPacket; RESUME uses the PLAY
        // icon, the rest use the icon of the same name.
        for (String action : List.of("PREVIOUS", "RESUME", "PAUSE", "STOP", "NEXT", "RESTART")) {
            transport.add(new ScreenIconButton(ScreenIconButton.Icon.valueOf(action.equals("RESUME") ? "PLAY" : action),
                    tr("transport." + lower(action)), () -> send(new TransportC2SPacket(pos, action))));
        }
        // Claim is enabled only when the snapshot has an "owner" entry that is not a primitive,
        // such as a JSON null, meaning the screen has no owner. Override sends the opposite of the
        // current localOverride, as "true" or "false".
        UIComponent settings = new Flex(false, 4).add(new Label(() -> tr(flag("manage") ? "owner" : "readonly", owner())),
                field.tooltip(tr("input")),
                row(access("LINK"), access("TRUST"), access("UNTRUST"), access("TRANSFER")),
                row(policy("VIEW"), policy("CONTROL")),
                row(new ClippedTextButton(() -> tr("claim"), () -> accessAction("CLAIM", "")).enabledWhen(() -> snapshot.has("owner") && text("owner") == null),
                        managed(new ClippedTextButton(() -> tr("override", flag("localOverride") ? "on" : "off"),
                                () -> accessAction("OVERRIDE", "" + !flag("localOverride"))))),
                new Label(() -> tr("personal")),
                row(new ClippedTextButton(() -> tr("theme." + lower(getThemeMode().name())), () -> setThemeMode(getThemeMode() == UiThemeMode.DARK ? UiThemeMode.LIGHT : UiThemeMode.DARK)),
                        new Slider(personalViewDistance, MIN_VIEW_DISTANCE, MAX_VIEW_DISTANCE, value -> tr("view_distance", Math.round(value)))
                                .key("settings.view_distance").tooltip(tr("view_distance.tooltip")).grow()));
        // Tab order here gives the indexes smokeSelectTab uses: images 0, settings 1, playlist 2.
        runtime = new UiRuntime(new Tabs().tab(tr("tab.images"), new ScrollArea(imageList))
                .tab(tr("tab.settings"), new ScrollArea(settings).key("settings.content")).tab(tr("tab.playlist"), transport));
        // Both requests go out at once; until their replies arrive the image list is empty and the
        // snapshot has no fields.
        refreshImageList();
        accessAction("GET", "");
    }

    public BlockPos pos() { return pos; }
    public UiRuntime uiRuntime() { return runtime; }

    /** Selects a tab: 0 images, 1 settings, 2 playlist. */
    public void smokeSelectTab(int index) { ((Tabs) runtime.root()).selected = index; }

    /** Sends the last snapshot's key and revision; the answer is a new snapshot. */
    protected void accessAction(String action, String value) {
        // With no revision in the snapshot yet, -1 is sent, as in the constructor's first GET.
        send(new ScreenAccessC2SPacket(pos, action, String.valueOf(text("key")),
                snapshot.get("revision") instanceof JsonPrimitive revision ? revision.getAsLong() : -1, value, ++requestId));
    }

    public void refreshImageList() { send(new ImageListC2SPacket()); }
    /**
     * Replaces the whole snapshot; fields missing from the new JSON read as null or false
     * afterwards.
     */
    public void onAccess(String json) { snapshot = JsonParser.parseString(json).getAsJsonObject(); }

    /**
     * Clears the old buttons before adding new ones, so repeated replies don't pile up duplicates.
     */
    public void onImageList(String json) {
        imageList.children().clear();
        for (JsonElement image : JsonParser.parseString(json).getAsJsonArray()) {
            // Each button captures its own id and name, so a later rebuild can't change what an
            // existing button sends.
            UUID id = UUID.fromString(image.getAsJsonObject().get("id").getAsString());
            Component name = Component.m_237113_(image.getAsJsonObject().get("name").getAsString());
            imageList.add(new ClippedTextButton(() -> name, () -> {
                send(new SelectImageC2SPacket(pos, id));
                // The revision moved on: read the snapshot again.
                accessAction("GET", "");
            }));
        }
    }

    @Override protected void m_7856_() { runtime.resize(f_96547_, f_96543_, f_96544_); }

    @Override
    public void m_88315_(GuiGraphics g, int x, int y, float pt) {
        // The theme lives in a static on UIComponent and is set each frame, so a toggle shows on
        // the next frame.
        UIComponent.current = getThemeMode() == UiThemeMode.DARK ? UIComponent.DARK : UIComponent.LIGHT;
        // Checked each frame because the manage flag changes whenever a new snapshot arrives.
        field.enabled(flag("manage"));
        runtime.render(g, x, y, pt);
    }

    @Override public boolean m_6375_(double x, double y, int b) { return runtime.mouseClicked(x, y, b); }
    @Override public boolean m_6348_(double x, double y, int b) { return runtime.mouseReleased(x, y, b); }
    @Override public boolean m_6050_(double x, double y, double d) { return runtime.mouseScrolled(x, y, d); }
    @Override public boolean m_5534_(char c, int m) { return runtime.charTyped(c); }
    /**
     * Keys the runtime doesn't consume fall back to the Screen's default handling.
     */
    @Override public boolean m_7933_(int k, int s, int m) { return runtime.keyPressed(k) || super.m_7933_(k, s, m); }

    private static void send(Object packet) { PacketRegistries.sendToServer(packet); }
    private static String lower(String name) { return name.toLowerCase(Locale.ROOT); }

    /**
     * Sends whatever is in the text field as the value, e.g. a player name for TRUST.
     */
    private UIComponent access(String action) { return managed(new ClippedTextButton(() -> tr(lower(action)), () -> accessAction(action, idOrName.get()))); }

    /**
     * Shows "-" when the policy is absent. The next value is indexOf plus one, modulo 3: TRUSTED
     * (1) becomes EVERYONE (2), and an absent or unknown value gives indexOf -1, so it steps to
     * OWNER.
     */
    private UIComponent policy(String action) {
        String key = lower(action);
        return managed(new ClippedTextButton(() -> tr(key, text(key) == null ? "-" : lower(text(key))),
                () -> accessAction(action, POLICIES.get((POLICIES.indexOf(text(key)) + 1) % 3)))).grow();
    }

    private ClippedTextButton managed(ClippedTextButton button) { return button.enabledWhen(() -> flag("manage")); }
    private static UIComponent row(UIComponent... cells) { return new Flex(true, 4).add(cells); }

    /**
     * Null when the field is absent or not a primitive, such as a JSON null or object.
     */
    private String text(String field) { return snapshot.get(field) instanceof JsonPrimitive value ? value.getAsString() : null; }

    /**
     * False when the field is absent, so a missing flag counts as not granted.
     */
    private boolean flag(String field) { return snapshot.has(field) && snapshot.get(field).getAsBoolean(); }

    /**
     * Gives "-" with no owner, the name from the snapshot's "names" object when it holds one for
     * that id, and otherwise the raw id.
     */
    private String owner() {
        String id = text("owner");
        return id == null ? "-" : snapshot.getAsJsonObject("names").get(id) instanceof JsonPrimitive name ? name.getAsString() : id;
    }

    /**
     * Every key gets the gui.simply_screens. prefix, e.g. "claim" looks up
     * gui.simply_screens.claim.
     */
    private static Component tr(String key, Object... args) { return Component.m_237110_("gui.simply_screens." + key, args); }
}
