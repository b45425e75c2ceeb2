// Stand-in for Minecraft's CommandBuildContext (host stub).
package net.minecraft.commands;
public final class CommandBuildContext {}
