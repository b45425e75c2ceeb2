// Stand-in: Forge RegisterShadersEvent.
package net.minecraftforge.client.event;
import java.util.*;import java.util.function.Consumer;import net.minecraft.client.renderer.ShaderInstance;
public record RegisterShadersEvent(ShaderInstance.ResourceProvider getResourceProvider){public static final List<Consumer<RegisterShadersEvent>> LISTENERS=new ArrayList<>();
/**
 * Runs onLoaded at once; Forge defers it.
 */
public void registerShader(ShaderInstance s,Consumer<ShaderInstance> onLoaded){onLoaded.accept(s);}}
