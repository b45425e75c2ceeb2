// Stand-in: Architectury ClientLifecycleEvent.
package dev.architectury.event.events.client;
import dev.architectury.event.*;import net.minecraft.client.*;
public interface ClientLifecycleEvent{Event<ClientState> CLIENT_SETUP=Event.of();interface ClientState{void stateChanged(Minecraft m);}}
