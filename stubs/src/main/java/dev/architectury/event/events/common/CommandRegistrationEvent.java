// Stand-in: Architectury CommandRegistrationEvent.
package dev.architectury.event.events.common;
import com.mojang.brigadier.*;import dev.architectury.event.*;import net.minecraft.commands.*;
public interface CommandRegistrationEvent{Event<CommandRegistrationEvent> EVENT=Event.of();void register(CommandDispatcher<CommandSourceStack> d,CommandBuildContext r,Commands.CommandSelection s);}
