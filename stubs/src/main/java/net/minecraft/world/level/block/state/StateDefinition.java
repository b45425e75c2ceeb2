// Stand-in: Minecraft StateDefinition.
package net.minecraft.world.level.block.state;
import java.util.*;import net.minecraft.world.level.block.*;import net.minecraft.world.level.block.state.properties.*;
public class StateDefinition<O,S>{O o;Map<Property<?>,Object> m=new LinkedHashMap<>();
public S m_61090_(){return(S)new BlockState((Block)o,m);}
public static class Builder<O,S> extends StateDefinition<O,S>{public Builder(O o){this.o=o;}public Builder<O,S> m_61104_(Property<?>... p){for(var x:p)m.put(x,x.d);return this;}}}
