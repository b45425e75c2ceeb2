// Stand-in for Minecraft's ResourceLocationArgument (host stub).
package net.minecraft.commands.arguments;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
public class ResourceLocationArgument implements com.mojang.brigadier.arguments.ArgumentType<ResourceLocation> {
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(Component.m_237113_("Invalid ID"));
    public static ResourceLocationArgument m_106984_() { return new ResourceLocationArgument(); }
    public static ResourceLocation m_107011_(CommandContext<CommandSourceStack> ctx, String name) { return ctx.getArgument(name, ResourceLocation.class); }
    public ResourceLocation parse(StringReader r) throws CommandSyntaxException {
        int start = r.getCursor();
        while (r.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_.:/-".indexOf(r.peek()) >= 0) r.skip();
        ResourceLocation id = ResourceLocation.m_135820_(r.getString().substring(start, r.getCursor()));
        if (id == null) { r.setCursor(start); throw INVALID.createWithContext(r); }
        return id;
    }
}
