/*
 * The player's visible images as a JSON array of id and name objects.
 */
package com.quavazo.simplyscreens.network;

public class ImageListS2CPacket {
    public final String json;

    public ImageListS2CPacket(String json) { this.json = json; }
}
