// Stand-in: Minecraft DirectionProperty.
package net.minecraft.world.level.block.state.properties;
import net.minecraft.core.*;
/**
 * Stores only the first value.
 */
public class DirectionProperty extends Property<Direction>{DirectionProperty(String n,Direction d){super(n,d);}public static DirectionProperty m_61549_(String n,Direction... v){return new DirectionProperty(n,v[0]);}}
