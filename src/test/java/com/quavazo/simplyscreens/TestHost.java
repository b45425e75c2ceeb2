/*
 * Starts a single MinecraftServer with the mod on a random temp world the first time the class is
 * touched. Static helpers let every test in that JVM share the same server, level and mod state.
 * Work runs on the server thread through call, which hands back the task's result. Files for
 * images and playlists are written straight into the world's simply_screens folders, so the mod
 * reads them as stored media.
 */
package com.quavazo.simplyscreens;

import com.quavazo.simplyscreens.blocks.BlockRegistries;

import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

/** The stand-in server with the mod, started once per test JVM (each test class runs in a JVM of its own). */
public final class TestHost {
    /**
     * A random folder name keeps each test JVM's world apart from every other run.
     */
    public static final Path WORLD = Path.of(System.getProperty("java.io.tmpdir"), "world-" + UUID.randomUUID());
    public static final MinecraftServer SERVER = new MinecraftServer(WORLD);

    static {
        // The mod is created before the server starts, so its registrations exist when the server
        // boots.
        io(Main::createMod);
        SERVER.start();
    }

    public static <T> T call(Supplier<T> task) { return SERVER.call(task); }

    public static ServerLevel level() { return SERVER.m_129783_(); }

    public static ServerPlayer join(String name, int permission) {
        // The UUID comes from the name, so "alice" gets the same id in every test class.
        return call(() -> SERVER.join(name, UUID.nameUUIDFromBytes(name.getBytes()), permission));
    }

    /** Runs a command as the player (the console when null); answers what it printed. */
    public static List<String> run(ServerPlayer player, String line) {
        List<String> out = new ArrayList<>();
        // The console runs at permission level 4. A player runs at 2 when m_20310_(2) holds,
        // otherwise at 0. Every message sent to the source is appended as plain text.
        call(() -> SERVER.m_129892_().m_230957_(new CommandSourceStack(SERVER, player, player == null ? 4 : player.m_20310_(2) ? 2 : 0,
                Component.m_237113_("test"), c -> out.add(c.getString())), line));
        return out;
    }

    public static BlockPos place(ServerPlayer player, BlockPos pos, Direction facing) {
        // Returns pos so that callers can place a block and keep its position in one expression.
        call(() -> level().placeBlock(player, pos, facing.m_122424_(), BlockRegistries.SCREEN.get()));
        return pos;
    }

    public static void ticks(int n) {
        // Spins until the server's tick counter has moved n past its starting value; from 100 with
        // n 3 it returns once the counter reads 103. It never returns if the server stops ticking.
        for (int end = SERVER.m_129921_() + n; SERVER.m_129921_() < end; ) Thread.onSpinWait();
    }

    /** Adds a w x h PNG to the image library. */
    public static UUID image(String name, UUID owner, int w, int h) {
        UUID id = UUID.randomUUID();
        Path dir = WORLD.resolve("simply_screens/images");
        io(() -> ImageIO.write(new BufferedImage(w, h, 1), "png", Files.createDirectories(dir).resolve(id + ".png").toFile()));
        // The owner key is written only for an owned image, so owner null leaves the image without
        // an owner.
        io(() -> Files.writeString(dir.resolve(id + ".json"), "{\"id\":\"" + id + "\",\"name\":\"" + name
                + "\",\"extension\":\"png\"" + (owner == null ? "}" : ",\"owner\":\"" + owner + "\"}")));
        return id;
    }

    /** Gives the owner one playlist of one-second slides. */
    public static UUID playlist(UUID owner, UUID... images) {
        UUID id = UUID.randomUUID();
        StringJoiner slides = new StringJoiner(",");
        for (UUID image : images) slides.add("{\"image\":\"" + image + "\",\"seconds\":1}");
        Path dir = WORLD.resolve("simply_screens/playlists");
        // The file is named after the owner and holds exactly one playlist. Calling this twice for
        // the same owner therefore keeps only the second playlist.
        io(() -> Files.writeString(Files.createDirectories(dir).resolve(owner + ".json"),
                "{\"playlists\":[{\"id\":\"" + id + "\",\"slides\":[" + slides + "]}]}"));
        return id;
    }

    /**
     * Checked exceptions are wrapped in IllegalStateException so that the static initialiser and
     * the lambdas above can use them.
     */
    private static void io(Callable<?> task) {
        try {
            task.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
