/*
 * Starts and stops CPU and memory measurement for a ProcessCpuMonitor. Each start cancels any
 * running task, builds a new MeasurementTask from the monitor's context, pending processes and
 * pids, and runs it on the monitor's executor.
 */
package com.yandex.pulse.processcpu;

import java.util.Collections;

import measurement.MeasurementCallback;
import measurement.ScanRequest;

public final class MeasurementController implements MeasurementCallback {
    public final ProcessCpuMonitor owner;

    public MeasurementController(ProcessCpuMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void stop() {
        ProcessCpuMonitor monitor = this.owner;

        if (monitor.task != null) {
            // Cancelling sets the flag that the runnable checks before collecting, so a task
            // already past that check still finishes.
            monitor.task.cancelled.set(true);
            monitor.task = null;
        }
        monitor.lastMeasurementTime = -1;
        monitor.lastResults = Collections.emptyMap();
    }

    @Override
    public void start(ScanRequest scanRequest) {
        ProcessCpuMonitor monitor = this.owner;

        if (monitor.task != null) {
            monitor.task.cancelled.set(true);
            monitor.task = null;
        }

        monitor.task = new MeasurementTask(monitor.context, monitor, monitor.pendingProcesses, monitor.processPids, scanRequest);
        MeasurementRunnable runnable = new MeasurementRunnable(monitor.task);
        monitor.executor.execute(runnable);
    }
}
