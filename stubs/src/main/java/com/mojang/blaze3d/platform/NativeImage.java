// Stand-in: Mojang NativeImage (ImageIO).
package com.mojang.blaze3d.platform;
import java.io.*;
/**
 * Decodes with ImageIO instead of native STB memory.
 */
public record NativeImage(java.awt.image.BufferedImage image){
public static NativeImage m_85058_(InputStream in)throws IOException{var i=javax.imageio.ImageIO.read(in);if(i==null)throw new IOException("Unknown format");return new NativeImage(i);}
public int m_84982_(){return image.getWidth();}public int m_85084_(){return image.getHeight();}}
