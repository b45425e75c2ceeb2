/*
 * Builds the administration command tree under "simplyscreens" and aliases "screens" to it, with
 * every subcommand handler resolving its target, acting through ScreenApi.control() and reporting
 * through success or mutation. The actor for each call comes from acting, so a player acts as
 * themselves while any other source gets an actor with a null id and a true flag. Handlers that
 * change state refresh loaded displays or reconcile playback only after the control call accepts,
 * then log through mutation. The list and media commands page through their whole result ten rows
 * at a time.
 */
package com.quavazo.simplyscreens.api;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.quavazo.simplyscreens.ScreenNetworkService;
import com.quavazo.simplyscreens.ScreenRegistry;
import com.quavazo.simplyscreens.SimplyScreens;
import com.quavazo.simplyscreens.blocks.entities.ScreenBlockEntity;
import com.quavazo.simplyscreens.helpers.ImageMetadata;
import com.quavazo.simplyscreens.helpers.ScreenAccessService;
import com.quavazo.simplyscreens.helpers.ScreenPlaylistRuntime;
import com.quavazo.simplyscreens.helpers.ServerImageManager;
import com.quavazo.simplyscreens.playlist.ScreenPlaylistService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Operator administration commands for screen networks. Non-player callers
 * such as the console or command blocks receive an operator context.
 */
public final class ScreenCommands {
    /**
     * Rows per page for list and media; page n starts at index (n - 1) * 10, so page 3 shows
     * indices 20 to 29.
     */
    private static final int PAGE_SIZE = 10;

    private ScreenCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The admin check gates the whole tree, and the argument ranges are enforced by the parser
        // before any handler runs: page 1 to 10000, y from -2048 to 2048, x and z within
        // ±30000000. The bare command only prints the usage line and returns 1.
        dispatcher.register(Commands.m_82127_("simplyscreens").requires(ScreenCommands::admin)
            .executes(ctx -> success(ctx, "Use /screens list, info, set, clear, play, pause, resume, stop, next, previous, restart, media, display or reconcile."))
            .then(Commands.m_82127_("list").executes(ctx -> list(ctx, 1))
                .then(Commands.m_82129_("page", IntegerArgumentType.integer(1, 10000))
                    .executes(ctx -> list(ctx, IntegerArgumentType.getInteger(ctx, "page")))))
            .then(Commands.m_82127_("info").then(networkArg().executes(ScreenCommands::info)))
            .then(Commands.m_82127_("status").then(networkArg().executes(ScreenCommands::info)))
            .then(Commands.m_82127_("set").then(networkArg().then(Commands.m_82129_("uuid", StringArgumentType.word()).executes(ScreenCommands::set))))
            .then(Commands.m_82127_("clear").then(networkArg().executes(ctx -> setImage(ctx, null))))
            .then(Commands.m_82127_("play").then(networkArg().then(Commands.m_82129_("owner", StringArgumentType.word())
                .then(Commands.m_82129_("playlist", StringArgumentType.word()).executes(ScreenCommands::play)))))
            .then(Commands.m_82127_("pause").then(networkArg().executes(ctx -> transport(ctx, "PAUSE"))))
            .then(Commands.m_82127_("resume").then(networkArg().executes(ctx -> transport(ctx, "RESUME"))))
            .then(Commands.m_82127_("stop").then(networkArg().executes(ctx -> transport(ctx, "STOP"))))
            .then(Commands.m_82127_("next").then(networkArg().executes(ctx -> transport(ctx, "NEXT"))))
            .then(Commands.m_82127_("previous").then(networkArg().executes(ctx -> transport(ctx, "PREVIOUS"))))
            .then(Commands.m_82127_("restart").then(networkArg().executes(ctx -> transport(ctx, "RESTART"))))
            .then(Commands.m_82127_("reconcile").then(networkArg().executes(ScreenCommands::reconcile)))
            .then(Commands.m_82127_("media").executes(ctx -> media(ctx, 1))
                .then(Commands.m_82129_("page", IntegerArgumentType.integer(1, 10000))
                    .executes(ctx -> media(ctx, IntegerArgumentType.getInteger(ctx, "page")))))
            .then(Commands.m_82127_("display").then(Commands.m_82129_("dimension", ResourceLocationArgument.m_106984_())
                .suggests((ctx, builder) -> {
                    // Suggests one entry per level the server yields, in the same string form that
                    // display() later compares against, so a suggested value always matches a
                    // level.
                    for (ServerLevel level : ctx.getSource().m_81377_().m_129785_()) {
                        builder.suggest(level.m_46472_().m_135782_().toString());
                    }
                    return builder.buildFuture();
                })
                .then(Commands.m_82129_("x", IntegerArgumentType.integer(-30000000, 30000000))
                    .then(Commands.m_82129_("y", IntegerArgumentType.integer(-2048, 2048))
                        .then(Commands.m_82129_("z", IntegerArgumentType.integer(-30000000, 30000000))
                            .executes(ScreenCommands::display)))))));
        // The redirect looks up the "simplyscreens" node, so this registration must follow the one
        // above; it carries its own admin requirement.
        dispatcher.register(Commands.m_82127_("screens").requires(ScreenCommands::admin)
            .redirect(dispatcher.getRoot().getChild("simplyscreens")));
    }

    /**
     * A source with no server object is refused outright; otherwise m_6761_ with 2 decides.
     */
    private static boolean admin(CommandSourceStack source) {
        if (source.m_81377_() == null) {
            return false;
        }
        return source.m_6761_(2);
    }

    /**
     * Non-player sources get Actor(null, true) here, whereas ScreenApi uses Actor.automation() for
     * a null player.
     */
    private static ScreenNetworkService.Actor acting(CommandSourceStack source) {
        ServerPlayer player = source.m_230896_();
        return player == null ? new ScreenNetworkService.Actor(null, true)
                : ScreenAccessService.actor(player);
    }

    private static RequiredArgumentBuilder<CommandSourceStack, String> networkArg() {
        // Keys are suggested without a leading "network/", so "network/lobby" is offered as
        // "lobby"; escapeIfRequired quotes keys that the string() argument could not read back
        // bare. ScreenTarget.parse in network() turns the typed text into a key again.
        return Commands.m_82129_("network", StringArgumentType.string()).suggests((ctx, builder) -> {
            for (String key : ScreenRegistry.networks().keys()) {
                builder.suggest(StringArgumentType.escapeIfRequired(key.startsWith("network/")
                    ? key.substring("network/".length()) : key));
            }
            return builder.buildFuture();
        });
    }

    /**
     * Yields a key only when ScreenTarget.parse accepts the text and the registry holds a snapshot
     * for it; otherwise it sends the error and returns null, which every caller turns into a
     * result of 0.
     */
    private static String network(CommandContext<CommandSourceStack> ctx) {
        try {
            String key = ScreenTarget.parse(StringArgumentType.getString(ctx, "network"));
            if (ScreenRegistry.networks().snapshot(key) != null) {
                return key;
            }
        } catch (RuntimeException ignored) {
            // Provide one neutral message below for malformed and absent keys.
        }
        ctx.getSource().m_81352_(Component.m_237113_("Unknown Screen ID. Use /screens list."));
        return null;
    }

    /**
     * Always returns 1 so handlers can return it directly as the command result; the supplier
     * builds the component only when it is asked for.
     */
    private static int success(CommandContext<CommandSourceStack> ctx, String line) {
        ctx.getSource().m_288197_(() -> Component.m_237113_(line), false);
        return 1;
    }

    /**
     * On rejection it sends one generic error and returns 0. On acceptance it logs the source name
     * with a report of the form action plus key, such as "PAUSE network/lobby", and returns 1.
     */
    private static int mutation(CommandContext<CommandSourceStack> ctx, String key, String action, boolean done) {
        if (!done) {
            ctx.getSource().m_81352_(Component.m_237113_("Screen operation rejected. Check the ID, permission, media ownership and current playback state."));
            return 0;
        }
        String report = action + " " + key;
        SimplyScreens.LOGGER.info("Screen admin operation by {}: {}", ctx.getSource().m_81357_().getString(), report);
        return success(ctx, report);
    }

    private static int list(CommandContext<CommandSourceStack> ctx, int page) {
        List<ScreenControlService.Status> all = ScreenApi.control().list(acting(ctx.getSource()));
        // Computed as a long so that page 10000 gives 99990 with no int overflow. The out-of-range
        // error applies only to a non-empty list; an empty list on any page prints the header with
        // no rows.
        long start = (page - 1L) * PAGE_SIZE;
        if (start >= all.size() && !all.isEmpty()) {
            ctx.getSource().m_81352_(Component.m_237113_("Page out of range; " + all.size() + " registered states."));
            return 0;
        }
        success(ctx, "Screen networks/displays (" + all.size() + " total), page " + page + ":");
        // The bound is min(size, start + 10): with 23 states, page 3 shows indices 20 to 22.
        for (int i = (int) start; i < Math.min(all.size(), start + PAGE_SIZE); i++) {
            ScreenControlService.Status s = all.get(i);
            success(ctx, "  " + s.key() + " — " + s.playbackStatus() + ", image=" + s.image());
        }
        // Returns the total count rather than 1, so the result reflects how many states exist.
        return all.size();
    }

    private static int info(CommandContext<CommandSourceStack> ctx) {
        String key = network(ctx);
        if (key == null) return 0;
        // Status is computed for the acting source, and a null result means the network exists but
        // gives no state to that actor.
        ScreenControlService.Status s = ScreenApi.control().status(key, acting(ctx.getSource()));
        if (s == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Screen state unavailable."));
            return 0;
        }
        return success(ctx, key + "\n  owner=" + s.owner() + ", image=" + s.image()
            + "\n  view=" + s.viewPolicy() + ", control=" + s.controlPolicy()
            + "\n  network revision=" + s.networkRevision() + ", playback=" + s.playbackStatus()
            + "\n  slide=" + s.slideIndex() + ", elapsed=" + s.offsetMillis()
            + "ms, playback revision=" + s.playbackRevision());
    }

    private static int set(CommandContext<CommandSourceStack> ctx) {
        try {
            // UUID.fromString throws IllegalArgumentException on malformed text, which gets its
            // own message; this parse happens before the network lookup in setImage.
            return setImage(ctx, UUID.fromString(StringArgumentType.getString(ctx, "uuid")));
        } catch (IllegalArgumentException invalid) {
            ctx.getSource().m_81352_(Component.m_237113_("Invalid image UUID."));
            return 0;
        }
    }

    /**
     * A null id clears the image. The predicate passed to select judges each image with
     * ScreenApi.canUseImage for the same actor, and that check lets a null id through.
     */
    private static int setImage(CommandContext<CommandSourceStack> ctx, UUID id) {
        String key = network(ctx);
        if (key == null) return 0;
        ScreenNetworkService.Actor actor = acting(ctx.getSource());
        boolean ok = ScreenApi.control().select(actor, key, id,
            image -> ScreenApi.canUseImage(ctx.getSource().m_81377_(), actor, image));
        // Loaded displays are refreshed only when select accepted, and before the report is sent.
        if (ok) ScreenAccessService.refreshLoadedContent(key);
        return mutation(ctx, key, id == null ? "Clear image" : "Set image " + id, ok);
    }

    /**
     * The network is resolved before the UUIDs are parsed, so an unknown network is reported even
     * when the UUIDs are also malformed.
     */
    private static int play(CommandContext<CommandSourceStack> ctx) {
        String key = network(ctx);
        if (key == null) return 0;
        UUID owner;
        UUID playlist;
        try {
            owner = UUID.fromString(StringArgumentType.getString(ctx, "owner"));
            playlist = UUID.fromString(StringArgumentType.getString(ctx, "playlist"));
        } catch (IllegalArgumentException invalid) {
            ctx.getSource().m_81352_(Component.m_237113_("Use UUIDs for owner and playlist."));
            return 0;
        }
        ScreenNetworkService.Actor actor = acting(ctx.getSource());
        boolean ok = ScreenApi.control().play(actor, key, owner, playlist,
            image -> ScreenApi.canUseImage(ctx.getSource().m_81377_(), actor, image));
        if (ok) refreshPlayback(key);
        return mutation(ctx, key, "Play " + playlist, ok);
    }

    private static int transport(CommandContext<CommandSourceStack> ctx, String action) {
        String key = network(ctx);
        if (key == null) return 0;
        // The action is one of the six constant strings wired in register and is passed on
        // unchanged.
        boolean ok = ScreenApi.control().transport(acting(ctx.getSource()), key, action);
        if (ok) refreshPlayback(key);
        return mutation(ctx, key, action, ok);
    }

    private static void refreshPlayback(String key) {
        // Reconciles only when a playlist service exists, since this path does not run ScreenApi's
        // readiness check.
        if (ScreenPlaylistRuntime.service() != null) ScreenPlaylistRuntime.reconcile(key);
    }

    private static int reconcile(CommandContext<CommandSourceStack> ctx) {
        String key = network(ctx);
        if (key == null) return 0;
        ScreenPlaylistService service = ScreenPlaylistRuntime.service();
        // Networks that the playlist service manages are reconciled through playback; with no
        // service, or for an unmanaged key, loaded content is refreshed instead.
        if (service != null && service.managesContent(key)) {
            refreshPlayback(key);
        } else {
            ScreenAccessService.refreshLoadedContent(key);
        }
        // Always reported as accepted, because neither refresh path returns a result.
        return mutation(ctx, key, "Reconcile loaded displays", true);
    }

    private static int media(CommandContext<CommandSourceStack> ctx, int page) {
        // Copied into a new list so that sorting by name, then id, leaves the list from
        // ServerImageManager untouched. Every stored image is listed with no owner filter and no
        // 512-entry cap, unlike ScreenApi.listImages.
        List<ImageMetadata> all = new ArrayList<>(ServerImageManager.getImageList(ctx.getSource().m_81377_()));
        all.sort(Comparator.comparing(ImageMetadata::getName).thenComparing(ImageMetadata::getId));
        long start = (page - 1L) * PAGE_SIZE;
        if (start >= all.size() && !all.isEmpty()) {
            ctx.getSource().m_81352_(Component.m_237113_("Page out of range; " + all.size() + " images."));
            return 0;
        }
        success(ctx, "Stored images (" + all.size() + " total), page " + page + ":");
        for (int i = (int) start; i < Math.min(all.size(), start + PAGE_SIZE); i++) {
            ImageMetadata item = all.get(i);
            success(ctx, "  " + item.getId() + " — " + item.getName() + " (owner " + item.getOwnerUUID() + ")");
        }
        return all.size();
    }

    private static int display(CommandContext<CommandSourceStack> ctx) {
        // The dimension is compared as a string against each level id; when no level matches, the
        // loop ends and the shared error below is sent.
        String dimension = ResourceLocationArgument.m_107011_(ctx, "dimension").toString();
        BlockPos pos = new BlockPos(IntegerArgumentType.getInteger(ctx, "x"),
            IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z"));
        for (ServerLevel level : ctx.getSource().m_81377_().m_129785_()) {
            if (!level.m_46472_().m_135782_().toString().equals(dimension)) continue;
            // Chunk coordinates come from an arithmetic shift by 4, which also floors negative
            // values: x = 37 gives 2, and x = -1 gives -1.
            LevelChunk chunk = level.m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
            // Uses break rather than return so that a null chunk or a block that is not a screen
            // reaches the same error message as an unknown dimension.
            if (chunk == null || !(chunk.m_7702_(pos) instanceof ScreenBlockEntity screen)) break;
            String key = screen.contentKey();
            // Read straight from the registry, without the visibility filter used by
            // control().status; the owner prints as null when no snapshot exists, and the image
            // shown is the display's resolved one.
            ScreenNetworkService.State state = ScreenRegistry.networks().snapshot(key);
            return success(ctx, "Display " + dimension + " " + pos.m_123344_()
                + "\n  key=" + key + ", display=" + screen.getDisplayId()
                + "\n  image=" + screen.getResolvedImageId()
                + ", override=" + screen.isLocalImageOverride()
                + "\n  size=" + screen.getScreenWidth() + "x" + screen.getScreenHeight()
                + ", owner=" + (state == null ? null : state.owner()));
        }
        ctx.getSource().m_81352_(Component.m_237113_("Display absent or chunk unloaded; chunks were not force-loaded."));
        return 0;
    }
}
