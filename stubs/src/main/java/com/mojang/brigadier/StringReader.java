// Stand-in: brigadier StringReader.
package com.mojang.brigadier;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
public class StringReader {
    final String s; int i;
    public StringReader(String s) { this.s = s; }
    public String getString() { return s; } public int getCursor() { return i; } public void setCursor(int c) { i = c; }
    public boolean canRead(int n) { return i + n <= s.length(); } public boolean canRead() { return canRead(1); }
    public char peek() { return s.charAt(i); } public void skip() { i++; }
    CommandSyntaxException err(String m) { return new CommandSyntaxException(null, () -> m, s, i); }
    String take(String re) { int b = i; while (canRead() && (peek() + "").matches(re)) i++; return s.substring(b, i); }
    public int readInt() throws CommandSyntaxException {
        int b = i; var n = take("[0-9.-]");
        try { return Integer.parseInt(n); } catch (NumberFormatException e) { i = b; throw err(n.isEmpty() ? "Expected integer" : "Invalid integer '" + n + "'"); }
    }
    public String readUnquotedString() { return take("[\\w.+-]"); }
    public String readString() throws CommandSyntaxException {
        if (!canRead() || "\"'".indexOf(peek()) < 0) return readUnquotedString();
        char q = s.charAt(i++); var b = new StringBuilder();
        // Any escaped character is kept as is, whereas brigadier rejects escapes other than the
        // quote or a backslash.
        for (char c; canRead(); b.append(c)) if ((c = s.charAt(i++)) == q) return b + ""; else if (c == '\\' && canRead()) c = s.charAt(i++);
        throw err("Unclosed quoted string");
    }
}
