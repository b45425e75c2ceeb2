/*
 * Registers every packet type on one channel with a reflective codec, so packet classes only
 * declare fields and one constructor. Server handlers check proximity or access through helpers
 * before acting; client handlers hand the packet to SimplyScreensClient. Every handler is queued
 * onto the receiving side's thread. Image requests are answered with the file split into pieces of
 * at most 30000 bytes.
 */
package com.quavazo.simplyscreens.network;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.quavazo.simplyscreens.SimplyScreens;
import com.quavazo.simplyscreens.api.ScreenApi;
import com.quavazo.simplyscreens.blocks.entities.ScreenBlockEntity;
import com.quavazo.simplyscreens.client.SimplyScreensClient;
import com.quavazo.simplyscreens.helpers.ScreenAccessService;
import com.quavazo.simplyscreens.helpers.ScreenPacketSecurity;
import com.quavazo.simplyscreens.helpers.ServerImageManager;
import dev.architectury.networking.NetworkChannel;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** The mod's one channel; handlers run on the receiving side's thread. */
public final class PacketRegistries {
    private static final NetworkChannel CHANNEL = NetworkChannel.create(new ResourceLocation(SimplyScreens.MOD_ID, "main"));

    private PacketRegistries() {}

    public static void init() {
        reg(ScreenAccessC2SPacket.class, ScreenAccessService::access);
        reg(SelectImageC2SPacket.class, (player, packet) -> {
            // Null means the player isn't near a screen at that position, and the packet is
            // dropped.
            ScreenBlockEntity anchor = ScreenPacketSecurity.nearby(player, packet.pos);
            if (anchor == null) return;
            // Content is refreshed only when the selection was accepted, but the anchor's update
            // is sent back either way, so the client's view matches the server after a refusal
            // too.
            if (ScreenAccessService.select(player, anchor, packet.image)) ScreenAccessService.refreshLoadedContent(anchor.contentKey());
            sendToPlayer(player, anchor.update(packet.pos));
        });
        // The list comes from listImages for this player, so two players may get different lists.
        reg(ImageListC2SPacket.class, (player, packet) -> sendToPlayer(player, new ImageListS2CPacket(new Gson().toJson(
                ScreenApi.listImages(player.m_20194_(), player).stream().map(i -> Map.of("id", i.id().toString(), "name", i.displayName())).toList()))));
        reg(TransportC2SPacket.class, (player, packet) -> {
            ScreenBlockEntity anchor = ScreenPacketSecurity.nearby(player, packet.pos);
            if (anchor != null) ScreenApi.transport(player.m_20194_(), player, anchor.contentKey(), packet.action);
        });
        reg(ImageRequestC2SPacket.class, (player, packet) -> {
            try {
                // A refused request sends nothing; the client's cache asks once per image and
                // doesn't repeat it.
                if (!ScreenAccessService.canReadImage(player, packet.id)) return;
                // A missing image makes the path null, the read throws, and the catch sends
                // nothing. Example: 65000 bytes gives n = (65000 + 29999) / 30000 = 3 pieces
                // covering 0-30000, 30000-60000 and 60000-65000; an empty file still gives one
                // empty piece, so the client can finish.
                byte[] b = Files.readAllBytes(ServerImageManager.getImageFilePath(player.m_20194_(), packet.id));
                // Pieces of at most 30000 bytes.
                for (int i = 0, n = Math.max(1, (b.length + 29999) / 30000); i < n; i++) sendToPlayer(player, new ImageDataS2CPacket(packet.id, i, n,
                        Arrays.copyOfRange(b, i * 30000, Math.min(b.length, i * 30000 + 30000))));
            } catch (Exception noSuchImage) {}
        });
        // Lambdas leave the client class unloaded on a server.
        reg(ScreenAccessS2CPacket.class, (p, m) -> SimplyScreensClient.onAccess(m));
        reg(ImageListS2CPacket.class, (p, m) -> SimplyScreensClient.onImageList(m));
        reg(UpdateScreenS2CPacket.class, (p, m) -> SimplyScreensClient.onUpdate(m));
        reg(ScreenPrefetchS2CPacket.class, (p, m) -> SimplyScreensClient.onPrefetch(m));
        reg(ImageDataS2CPacket.class, (p, m) -> SimplyScreensClient.onImageData(m));
    }

    /** A packet's public fields, declared in constructor order, are written in turn and read back through it. */
    private static <T> void reg(Class<T> type, BiConsumer<ServerPlayer, T> handler) {
        // Fields are captured once per type. getConstructors()[0] means each packet class needs
        // exactly one public constructor.
        Field[] fields = type.getFields();
        // The decoder reads values by each field's declared type, in the same order as the
        // encoder, and passes them straight to the constructor. On the receiving side the player
        // is the ServerPlayer on the server and null on the client.
        CHANNEL.register(type, (packet, buf) -> {
            for (Field f : fields) write(buf, f.getType(), reflect(() -> f.get(packet)));
        }, buf -> type.cast(reflect(() -> type.getConstructors()[0].newInstance(Arrays.stream(fields).map(f -> read(buf, f.getType())).toArray()))),
                (packet, context) -> context.get().queue(() -> handler.accept(context.get().getPlayer() instanceof ServerPlayer p ? p : null, packet)));
    }

    /**
     * Wraps checked reflection exceptions so the call fits inside the codec lambdas.
     */
    private static Object reflect(Callable<Object> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Strings go as bytes, free of the length limit; a UUID may be null. */
    private static void write(FriendlyByteBuf buf, Class<?> type, Object v) {
        // Chosen by the declared type, so a null UUID writes just false and nothing else, and read
        // returns null for it.
        if (type == UUID.class) buf.writeBoolean(v != null);
        if (v instanceof UUID id) buf.m_130077_(id);
        else if (v instanceof BlockPos pos) buf.m_130064_(pos);
        else if (v instanceof String s) buf.m_130087_(s.getBytes(UTF_8));
        else if (v instanceof byte[] b) buf.m_130087_(b);
        else if (v instanceof Long l) buf.writeLong(l);
        else if (v instanceof Integer i) buf.writeInt(i);
        else if (v instanceof Boolean b) buf.writeBoolean(b);
    }

    /**
     * Any declared type not matched above is read as int or, failing that, boolean; a new field
     * type has to be added to both write and read.
     */
    private static Object read(FriendlyByteBuf buf, Class<?> type) {
        if (type == UUID.class) return buf.readBoolean() ? buf.m_130259_() : null;
        if (type == BlockPos.class) return buf.m_130135_();
        if (type == String.class) return new String(buf.m_130052_(), UTF_8);
        if (type == byte[].class) return buf.m_130052_();
        if (type == long.class) return buf.readLong();
        return type == int.class ? buf.readInt() : buf.readBoolean();
    }

    public static void sendToPlayer(ServerPlayer player, Object packet) { CHANNEL.sendToPlayer(player, packet); }

    public static void sendToServer(Object packet) { CHANNEL.sendToServer(packet); }
}
