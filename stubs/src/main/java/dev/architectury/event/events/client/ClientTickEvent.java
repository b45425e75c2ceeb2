// Stand-in: Architectury ClientTickEvent.
package dev.architectury.event.events.client;
import dev.architectury.event.*;import net.minecraft.client.*;
public interface ClientTickEvent{Event<Client> CLIENT_PRE=Event.of(),CLIENT_POST=Event.of();interface Client{void tick(Minecraft m);}}
