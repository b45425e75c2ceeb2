// Stand-in: Architectury TickEvent.
package dev.architectury.event.events.common;
import dev.architectury.event.*;import net.minecraft.server.*;
public interface TickEvent{Event<Server> SERVER_PRE=Event.of(),SERVER_POST=Event.of();interface Server{void tick(MinecraftServer s);}}
