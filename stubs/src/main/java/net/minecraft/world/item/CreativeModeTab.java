// Stand-in: Minecraft CreativeModeTab.
package net.minecraft.world.item;
import java.util.*;import java.util.function.*;import net.minecraft.network.chat.*;import net.minecraft.world.level.*;
public class CreativeModeTab{DisplayItemsGenerator g=(p,o)->{};public static CreativeModeTab m_257815_(Row r,int c){return new CreativeModeTab();}
/**
 * Runs the generator on every call with null parameters, where Minecraft returns items built
 * beforehand.
 */
public Collection<ItemStack> m_260957_(){var l=new ArrayList<ItemStack>();g.m_257865_(null,i->l.add(new ItemStack(i)));return l;}
public CreativeModeTab m_257941_(Component c){return this;}public CreativeModeTab m_257737_(Supplier<ItemStack> s){return this;}public CreativeModeTab m_257501_(DisplayItemsGenerator x){g=x;return this;}public CreativeModeTab m_257652_(){return this;}
public enum Row{TOP}public interface DisplayItemsGenerator{void m_257865_(Object p,Output o);}public interface Output{void m_246326_(ItemLike l);}}
