// Stand-in for Minecraft's CommandSourceStack (host stub).
package net.minecraft.commands;
import java.util.function.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
public class CommandSourceStack {
    private final MinecraftServer server; private final ServerPlayer player; private final int permission; private final Component name; private final Consumer<Component> out;
    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission, Component name, Consumer<Component> out) { this.server = server; this.player = player; this.permission = permission; this.name = name; this.out = out; }
    public MinecraftServer m_81377_() { return server; } public ServerPlayer m_230896_() { return player; } public Component m_81357_() { return name; }
    public boolean m_6761_(int level) { return permission >= level; }
    /**
     * The toOps flag is ignored here, and the message only goes to out; Minecraft may also relay
     * it to operators.
     */
    public void m_81352_(Component c) { out.accept(c); } public void m_288197_(Supplier<Component> c, boolean toOps) { out.accept(c.get()); }
}
