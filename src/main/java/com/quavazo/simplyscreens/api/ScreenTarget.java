package com.quavazo.simplyscreens.api;

import com.quavazo.simplyscreens.ScreenNetworkService;

import java.util.UUID;

/** {@code network/<id>}, {@code display/<uuid>} or a bare network id to a key; throws when malformed. */
public final class ScreenTarget {
    private ScreenTarget() {}

    public static String parse(String text) {
        String t = text.trim();
        // Both prefixes are 8 characters long; a bad UUID or an empty id throws
        // IllegalArgumentException.
        return t.startsWith("display/") ? ScreenNetworkService.display(UUID.fromString(t.substring(8)))
                : ScreenNetworkService.network(t.startsWith("network/") ? t.substring(8) : t);
    }
}
