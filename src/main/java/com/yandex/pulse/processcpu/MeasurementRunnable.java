/*
 * Runs a MeasurementTask's collection at background thread priority unless the task was cancelled.
 * It then posts message 0 to the task's handler whether or not collection throws.
 */
package com.yandex.pulse.processcpu;

import android.os.Binder;
import android.os.Handler;

public final class MeasurementRunnable implements Runnable {
    public final MeasurementTask task;

    public MeasurementRunnable(MeasurementTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Handler handler = this.task.handler;
        // A task cancelled before it runs does nothing and posts no message.
        if (!this.task.cancelled.get()) {
            try {
                android.os.Process.setThreadPriority(10);
                this.task.collect();
                Binder.flushPendingCommands();
            } finally {
                handler.sendEmptyMessage(0);
            }
        }
    }
}
