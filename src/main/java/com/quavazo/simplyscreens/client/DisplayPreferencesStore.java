/*
 * Stores the client's view distance and theme as one space-separated line in simply_screens.txt,
 * in the system property's directory when that is set.
 */
package com.quavazo.simplyscreens.client;

import java.nio.file.*;

import net.minecraft.client.Minecraft;

/** View distance and theme, in `<game dir>/config` or `simplyscreens.ui.config.dir`. */
public final class DisplayPreferencesStore {
    public static Path directory() {
        String dir = System.getProperty("simplyscreens.ui.config.dir");
        return Path.of(dir != null ? dir : Minecraft.m_91087_().f_91069_ + "/config");
    }

    /**
     * Parses the first word; with no readable file, the default 64 DARK gives 64.
     */
    public static int load(Path dir) { return Integer.parseInt(read(dir).split(" ")[0]); }

    public static String read(Path dir) {
        try { return Files.readString(dir.resolve("simply_screens.txt")); } catch (Exception none) { return "64 DARK"; }
    }

    /**
     * A failed write is only logged.
     */
    public static void save(String... words) {
        try { Files.writeString(Files.createDirectories(directory()).resolve("simply_screens.txt"), String.join(" ", words)); }
        catch (Exception e) { com.quavazo.simplyscreens.SimplyScreens.LOGGER.warn("Settings not saved", e); }
    }
}
