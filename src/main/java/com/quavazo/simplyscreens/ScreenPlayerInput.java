package com.quavazo.simplyscreens;

import java.util.UUID;
import java.util.function.Function;

/** A typed UUID, else a name through the lookup (null when unknown). */
public final class ScreenPlayerInput {
    private ScreenPlayerInput() {}

    public static UUID resolve(String value, Function<String, UUID> nameLookup) {
        try {
            // Any text that parses as a UUID is taken as one and never looked up as a name.
            return UUID.fromString(value.trim());
        } catch (IllegalArgumentException name) {
            return nameLookup.apply(value.trim());
        }
    }
}
