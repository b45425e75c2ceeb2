// Stand-in: Minecraft Component.
package net.minecraft.network.chat;
import com.google.gson.*;import java.io.*;import java.util.*;import java.util.concurrent.*;
public record Component(String t,Object[] a)implements com.mojang.brigadier.Message{static final Map<String,Map<?,?>> L=new ConcurrentHashMap<>();
public static Component m_237113_(String s){return new Component(s,null);}public static Component m_237110_(String k,Object... a){return new Component(k,a);}
public static Component m_237115_(String k){return m_237110_(k);}public static Component m_237119_(){return m_237113_("");}
/**
 * Searches the en_us lang files named after each dot-separated part of the key, then minecraft,
 * instead of Minecraft's loaded language.
 */
public String getString(){if(a==null)return t;String f=t;for(var n:(t+".minecraft").split("\\."))if(L.computeIfAbsent(n,Component::lang).get(t)instanceof String s){f=s;break;}
try{return String.format(f,Arrays.stream(a).map(o->o instanceof Component c?c.getString():o).toArray());}catch(IllegalFormatException e){return f;}}
static Map<?,?> lang(String n){try{return new Gson().fromJson(new InputStreamReader(Component.class.getResourceAsStream("/assets/"+n+"/lang/en_us.json"),"UTF-8"),Map.class);}catch(Exception e){return Map.of();}}
public String toString(){return getString();}}
