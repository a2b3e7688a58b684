/*
 * Hands a finished MeasurementTask's results back to its ProcessCpuMonitor; the task's listener
 * must be that monitor, as the cast requires.
 */
package com.yandex.pulse.processcpu;

import android.os.Message;

import handling.HandlerCallback;

/**
 * On the main thread after a pass: unless the pass was cancelled, the monitor takes its results
 * and the processes it found or lost, and the request receives the results.
 */
final class MeasurementHandlerCallback implements HandlerCallback {
    private final MeasurementTask task;

    MeasurementHandlerCallback(MeasurementTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message message) {
        ProcessCpuMonitor monitor = (ProcessCpuMonitor) task.listener;
        // A pass that was cancelled, or whose task the monitor has since replaced, is ignored, so
        // an old pass cannot overwrite newer state or reach the request.
        if (task.cancelled.get() || monitor.task != task) {
            return;
        }
        monitor.task = null;
        monitor.pendingProcesses = task.pendingPackages;
        monitor.processPids = task.targetPids;
        monitor.lastMeasurementTime = task.lastUptimeMillis;
        monitor.lastResults = task.results;
        task.scanRequest.onMeasured(task.results);
    }
}
