// Stand-in: Architectury LifecycleEvent.
package dev.architectury.event.events.common;
import dev.architectury.event.*;import net.minecraft.server.*;import net.minecraft.server.level.*;
public interface LifecycleEvent{Event<ServerState> SERVER_BEFORE_START=Event.of(),SERVER_STARTING=Event.of(),SERVER_STARTED=Event.of(),SERVER_STOPPING=Event.of(),SERVER_STOPPED=Event.of();
Event<ServerLevelState> SERVER_LEVEL_LOAD=Event.of(),SERVER_LEVEL_UNLOAD=Event.of();
interface ServerState{void stateChanged(MinecraftServer s);}interface ServerLevelState{void act(ServerLevel l);}}
