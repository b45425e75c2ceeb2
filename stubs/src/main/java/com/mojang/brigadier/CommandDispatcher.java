// Stand-in: brigadier CommandDispatcher; nested ArgumentBuilder is also the tree node.
package com.mojang.brigadier;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import java.util.*;
import java.util.function.*;
public class CommandDispatcher<S> {
    public interface Command<S> { int run(CommandContext<S> c) throws CommandSyntaxException; }
    @SuppressWarnings("unchecked")
    public static abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
        final Map<String, ArgumentBuilder<S, ?>> k = new LinkedHashMap<>(); protected String n; protected ArgumentType<?> t; Command<S> c; Predicate<S> r = s -> true; ArgumentBuilder<S, ?> to;
        /**
         * A second child with the same name replaces the first one here, while brigadier merges
         * the two nodes.
         */
        public T then(ArgumentBuilder<S, ?> a) { k.put(a.n, a); return (T) this; }
        public T executes(Command<S> x) { c = x; return (T) this; }
        public T requires(Predicate<S> x) { r = x; return (T) this; }
        public T redirect(ArgumentBuilder<S, ?> x) { to = x; return (T) this; }
        public ArgumentBuilder<S, ?> getChild(String x) { return k.get(x); }
    }
    record P<S>(Map<String, Object> a, Command<S> c, StringReader r, List<CommandSyntaxException> e) { int o() { return (r.canRead() ? 2 : 0) + (e.isEmpty() ? 0 : 1); } }
    final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
    public LiteralArgumentBuilder<S> getRoot() { return root; }
    public void register(LiteralArgumentBuilder<S> b) { root.then(b); }
    public int execute(String in, S s) throws CommandSyntaxException {
        var p = parse(root, new StringReader(in), new P<>(Map.of(), null, null, List.of()), s); var r = p.r;
        if (r.canRead() || p.c == null) throw p.e.size() == 1 ? p.e.get(0) : r.err(r.canRead() && r.i > 0 ? "Incorrect argument for command" : "Unknown command");
        return p.c.run(new CommandContext<>(s, p.a));
    }
    P<S> parse(ArgumentBuilder<S, ?> n, StringReader in, P<S> up, S s) {
        var w = in.s.substring(in.i).split(" ", -1)[0]; var l = n.k.get(w); var e = new ArrayList<CommandSyntaxException>(); P<S> b = null;
        for (var k : n.k.values()) {
            if ((l != null && l.t == null ? k != l : k.t == null) || !k.r.test(s)) continue;
            var r = new StringReader(in.s); r.i = in.i; var a = new HashMap<>(up.a);
            try { if (k.t == null) r.i += w.length(); else a.put(k.n, k.t.parse(r));
                if (r.canRead() && r.peek() != ' ') throw r.err("Expected whitespace to end one argument, but found trailing data"); } catch (CommandSyntaxException x) { e.add(x); continue; }
            var p = new P<>(a, k.c, r, List.of());
            if (r.canRead(k.to == null ? 2 : 1)) { r.skip(); p = k.to == null ? parse(k, r, p, s) : parse(k.to, r, new P<>(Map.of(), k.c, r, List.of()), s); if (k.to != null) return p; }
            if (b == null || p.o() < b.o()) b = p;
        }
        return b != null ? b : new P<>(up.a, up.c, in, e);
    }
}
