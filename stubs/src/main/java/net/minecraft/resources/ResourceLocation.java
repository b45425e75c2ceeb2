// Stand-in: Minecraft ResourceLocation.
package net.minecraft.resources;
/**
 * Accepts any characters, where Minecraft throws on invalid ones.
 */
public record ResourceLocation(String m_135827_,String m_135815_){public ResourceLocation(String i){this(i.indexOf(':')<1?"minecraft":i.substring(0,i.indexOf(':')),i.substring(i.indexOf(':')+1));}
public static ResourceLocation m_135820_(String i){return i.matches("([a-z0-9_.-]*:)?[a-z0-9_./-]*")?new ResourceLocation(i):null;}public String toString(){return m_135827_+":"+m_135815_;}}
