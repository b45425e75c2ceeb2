// Stand-in: brigadier Message.
package com.mojang.brigadier;
public interface Message { String getString(); }
