/*
 * Chains runs of the task through one Handler on the main looper.
 */
package com.yandex.pulse.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread, each run scheduled by the previous one through b(delay).
 * c: a run is scheduled; d: the owner started the scheduling; e: the task is running and has not
 * scheduled its next run yet.
 */
public class RunnableScheduler {
    public final Runnable a;
    public final Handler b;
    public boolean c;
    public boolean d;
    public boolean e;

    public RunnableScheduler(Runnable task) {
        a = task;
        // Every message, whatever its what value, clears c and sets e before the task runs, so a
        // call to b from inside the task can schedule the next run.
        b = new Handler(Looper.getMainLooper(), message -> {
            c = false;
            e = true;
            a.run();
            return true;
        });
    }

    /** Schedules the next run after delayMs, once the owner has started and none is pending. */
    public final void b(long delayMs) {
        // e is cleared on every call, even when nothing is scheduled because d is false or a run
        // is already pending.
        e = false;
        if (d && !c) {
            c = true;
            b.sendEmptyMessageDelayed(0, delayMs);
        }
    }
}
