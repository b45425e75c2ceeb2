package com.quavazo.simplyscreens;

import java.util.Locale;

public final class ScreenRegistryHelper {
    private ScreenRegistryHelper() {}

    /** Trimmed, lower-cased, characters outside [a-z0-9_-] dropped, at most 32 characters. */
    public static String normalizeScreenId(String raw) {
        // "  My Screen#1 " becomes "myscreen1"; null becomes empty.
        String id = raw == null ? "" : raw.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_-]", "");
        // Cut after filtering, so 40 valid characters keep the first 32.
        return id.length() > 32 ? id.substring(0, 32) : id;
    }
}
