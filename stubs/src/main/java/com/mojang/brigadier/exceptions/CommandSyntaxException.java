// Stand-in: brigadier CommandSyntaxException.
package com.mojang.brigadier.exceptions;
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(Object type, com.mojang.brigadier.Message m, String in, int at) { super(m.getString() + " at position " + at + ": " + (at > 10 ? "..." : "") + in.substring(Math.max(0, at - 10), at) + "<--[HERE]"); }
}
