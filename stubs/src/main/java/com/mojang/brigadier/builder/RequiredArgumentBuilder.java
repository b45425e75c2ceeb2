// Stand-in: brigadier RequiredArgumentBuilder, suggestion types nested.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.*;
import java.util.concurrent.CompletableFuture;
public class RequiredArgumentBuilder<S, T> extends com.mojang.brigadier.CommandDispatcher.ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    public static <S, T> RequiredArgumentBuilder<S, T> argument(String n, ArgumentType<T> t) { var b = new RequiredArgumentBuilder<S, T>(); b.n = n; b.t = t; return b; }
    /**
     * The provider is dropped in this stub, unlike brigadier, which stores it and uses it for tab
     * completion.
     */
    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> p) { return this; }
    public interface SuggestionProvider<S> { Object getSuggestions(com.mojang.brigadier.context.CommandContext<S> c, SuggestionsBuilder b); }
    public static class SuggestionsBuilder extends ArrayList<String> {
        public SuggestionsBuilder suggest(String s) { add(s); return this; }
        public CompletableFuture<List<String>> buildFuture() { return CompletableFuture.completedFuture(this); }
    }
}
