/*
 * One piece of an image's encoded bytes; the client decodes once every index of total has arrived.
 */
package com.quavazo.simplyscreens.network;

import java.util.UUID;

public class ImageDataS2CPacket {
    public final UUID id;
    public final int index, total;
    public final byte[] data;

    public ImageDataS2CPacket(UUID id, int index, int total, byte[] data) { this.id = id; this.index = index; this.total = total; this.data = data; }
}
