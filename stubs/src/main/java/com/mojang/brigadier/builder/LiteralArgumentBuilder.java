// Stand-in: brigadier LiteralArgumentBuilder.
package com.mojang.brigadier.builder;
public class LiteralArgumentBuilder<S> extends com.mojang.brigadier.CommandDispatcher.ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public static <S> LiteralArgumentBuilder<S> literal(String n) { var b = new LiteralArgumentBuilder<S>(); b.n = n; return b; }
}
