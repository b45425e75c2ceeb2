// Stand-in: Minecraft IntegerProperty.
package net.minecraft.world.level.block.state.properties;
/**
 * Upper bound b ignored.
 */
public class IntegerProperty extends Property<Integer>{IntegerProperty(String n,int d){super(n,d);}public static IntegerProperty m_61631_(String n,int a,int b){return new IntegerProperty(n,a);}}
