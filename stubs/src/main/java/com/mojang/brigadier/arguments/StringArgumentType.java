// Stand-in: brigadier StringArgumentType.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
public record StringArgumentType(boolean w) implements ArgumentType<String> {
    public static StringArgumentType word() { return new StringArgumentType(true); }
    public static StringArgumentType string() { return new StringArgumentType(false); }
    public static String getString(CommandContext<?> c, String n) { return c.getArgument(n, String.class); }
    public String parse(StringReader r) throws CommandSyntaxException { return w ? r.readUnquotedString() : r.readString(); }
    public static String escapeIfRequired(String s) { return s.matches("[\\w.+-]*") ? s : '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
