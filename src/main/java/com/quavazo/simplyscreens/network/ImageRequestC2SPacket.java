/*
 * Asks for one image's bytes; the server answers in pieces.
 */
package com.quavazo.simplyscreens.network;

import java.util.UUID;

public class ImageRequestC2SPacket {
    public final UUID id;

    public ImageRequestC2SPacket(UUID id) { this.id = id; }
}
