/*
 * Queues screen block positions and, after each server tick, asks each queued entity that is
 * present to reconcile itself after loading. enqueue adds to a shared concurrent set. process
 * drains a snapshot of that set and re-queues positions whose chunk is not available. init must
 * run to hook the server start, stop and post-tick events, and both lifecycle hooks empty the
 * queue so entries do not carry over between server runs.
 */
package com.quavazo.simplyscreens.blocks.entities;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Defers screen structure reconciliation to the server tick.
 */
public final class ScreenLoadReconciler {

    /**
     * Records compare by dimension, packed position and attempt count. Enqueueing the same
     * position twice before a tick leaves one entry, but a retry and a fresh enqueue can coexist.
     */
    private static final Set<Pending> PENDING = ConcurrentHashMap.newKeySet();
    private static MinecraftServer activeServer;
    private static boolean initialized;

    private ScreenLoadReconciler() {}

    /**
     * Guarded so repeated calls do not register the event listeners twice.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        LifecycleEvent.SERVER_BEFORE_START.register(server -> {
            PENDING.clear();
            activeServer = server;
        });

        // Clears only if the stopping server is the one recorded, leaving another server's state
        // alone.
        LifecycleEvent.SERVER_STOPPED.register(server -> {
            if (activeServer == server) {
                PENDING.clear();
                activeServer = null;
            }
        });

        TickEvent.SERVER_POST.register(ScreenLoadReconciler::process);
    }

    public static void enqueue(ServerLevel level, BlockPos pos) {
        PENDING.add(new Pending(level.m_46472_(), pos.m_121878_(), 0));
    }

    private static void process(MinecraftServer server) {
        activeServer = server;
        if (PENDING.isEmpty()) {
            return;
        }

        // Removing exactly the snapshot keeps entries added during the loop, including retries,
        // for the next tick.
        Pending[] batch = PENDING.toArray(Pending[]::new);
        PENDING.removeAll(Arrays.asList(batch));

        for (Pending pending : batch) {
            ServerLevel level = server.m_129880_(pending.dimension());
            if (level == null) {
                continue;
            }

            BlockPos pos = BlockPos.m_122022_(pending.blockPos());
            int chunkX = SectionPos.m_123171_(pos.m_123341_());
            int chunkZ = SectionPos.m_123171_(pos.m_123343_());
            LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);

            if (chunk == null) {
                // Attempts start at 0 and grow by one per retry, so a position gets at most 41
                // lookups. An entry already at 40 whose chunk is still absent is dropped.
                if (pending.attempts() < 40) {
                    PENDING.add(new Pending(pending.dimension(), pending.blockPos(), pending.attempts() + 1));
                }
                continue;
            }

            // Entities for which m_58901_ reports true are skipped.
            if (chunk.m_7702_(pos) instanceof ScreenBlockEntity screen && !screen.m_58901_()) {
                screen.reconcileAfterLoad();
            }
        }
    }

    public static void clear() {
        PENDING.clear();
    }

    private record Pending(ResourceKey<Level> dimension, long blockPos, int attempts) {}
}
