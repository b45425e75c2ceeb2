// Stand-in: brigadier IntegerArgumentType.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
public record IntegerArgumentType(int min, int max) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int a, int b) { return new IntegerArgumentType(a, b); }
    public static int getInteger(CommandContext<?> c, String n) { return c.getArgument(n, Integer.class); }
    public Integer parse(StringReader r) throws CommandSyntaxException {
        int s = r.getCursor(), v = r.readInt(); if (v >= min && v <= max) return v; r.setCursor(s);
        throw new SimpleCommandExceptionType(() -> "Integer must not be " + (v < min ? "less than " + min : "more than " + max) + ", found " + v).createWithContext(r);
    }
}
