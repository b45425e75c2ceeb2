// Stand-in: Minecraft BlockEntityRenderers.
package net.minecraft.client.renderer.blockentity;
import java.util.*;import net.minecraft.world.level.block.entity.*;
public class BlockEntityRenderers{public static final Map<BlockEntityType<?>,BlockEntityRenderer<?>> R=new HashMap<>();
/**
 * Builds the renderer at once with a null context, instead of keeping the provider.
 */
public static<T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> t,BlockEntityRendererProvider<T> p){R.put(t,p.m_173570_(null));}}
