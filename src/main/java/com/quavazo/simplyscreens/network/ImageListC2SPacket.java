/*
 * Carries no data; the server answers with the player's image list.
 */
package com.quavazo.simplyscreens.network;

public class ImageListC2SPacket {}
