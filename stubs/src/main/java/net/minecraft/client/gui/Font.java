// Stand-in: Minecraft Font, 6 px per character.
package net.minecraft.client.gui;
/**
 * Every character is a fixed 6 px, unlike Minecraft.
 */
public class Font{public int m_92895_(String s){return s.codePointCount(0,s.length())*6;}public int m_92852_(net.minecraft.network.chat.Component t){return m_92895_(t.getString());}
public String m_92834_(String s,int w){return s.substring(0,s.offsetByCodePoints(0,Math.max(0,Math.min(s.codePointCount(0,s.length()),w/6))));}}
