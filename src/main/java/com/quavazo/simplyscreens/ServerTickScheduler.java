package com.quavazo.simplyscreens;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Runs each task once on a coming server tick; tasks may be queued from any thread. */
public final class ServerTickScheduler {
    private static final Queue<Runnable> TASKS = new ConcurrentLinkedQueue<>();

    private ServerTickScheduler() {}

    public static void schedule(Runnable task) { TASKS.add(task); }

    /** Runs the tasks queued before this call; those they queue wait for the next tick. */
    public static void run() {
        // The queue is counted once, so tasks added during the run fall outside the count and
        // wait.
        for (int n = TASKS.size(); n > 0; n--) {
            try {
                TASKS.poll().run();
            } catch (RuntimeException e) {
                // A failing task is logged and the rest still run.
                SimplyScreens.LOGGER.error("Scheduled screen task failed", e);
            }
        }
    }
}
