// Stand-in: brigadier SimpleCommandExceptionType.
package com.mojang.brigadier.exceptions;
import com.mojang.brigadier.*;
public record SimpleCommandExceptionType(Message m) {
    public CommandSyntaxException createWithContext(StringReader r) { return new CommandSyntaxException(this, m, r.getString(), r.getCursor()); }
}
