package com.quavazo.simplyscreens.client.ui;

import static com.quavazo.simplyscreens.client.DisplayPreferencesStore.*;

/** The player's display preferences, saved at every change. */
public final class SimplyScreensUiPreferences {
    public static final int MIN_VIEW_DISTANCE = 16, MAX_VIEW_DISTANCE = 512;
    /**
     * Space-separated: index 0 is the view distance in blocks and index 1 a theme name, as in "64
     * DARK".
     */
    private static String[] stored = read(directory()).split(" ");

    /** Reads the stored values again; each opening of the GUI does. */
    public static void reload() { stored = read(directory()).split(" "); }

    public static int getViewDistance() { return Integer.parseInt(stored[0]); }
    public static UiThemeMode getThemeMode() { return UiThemeMode.valueOf(stored[1]); }
    /**
     * Not clamped here; the MIN and MAX bounds are applied only by the slider. The whole array is
     * saved.
     */
    public static void setViewDistance(int blocks) { stored[0] = "" + blocks; save(stored); }
    public static void setThemeMode(UiThemeMode mode) { stored[1] = mode.name(); save(stored); }
}
