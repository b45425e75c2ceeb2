// Stand-in: Minecraft SectionPos.
package net.minecraft.core;
public class SectionPos{public static int m_123171_(int b){return b>>4;}}
