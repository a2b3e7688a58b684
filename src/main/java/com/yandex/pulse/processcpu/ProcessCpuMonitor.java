/*
 * Keeps the state that MeasurementHandlerCallback writes back on the main thread after each pass;
 * the controller is built with this monitor as its listener.
 */
package com.yandex.pulse.processcpu;

import android.content.Context;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Measures the app's processes named in pendingProcesses, one pass per start of its controller,
 * on the executor; the last pass's results and uptime are kept here.
 */
public final class ProcessCpuMonitor implements MeasurementListener {
    public final Context context;
    public final Executor executor;
    public final MeasurementController controller = new MeasurementController(this);
    public ArraySet<String> pendingProcesses = new ArraySet<>();
    public Map<String, Integer> processPids = new ArrayMap<>();
    /**
     * The pass in flight; a finished pass is taken only while it is still this task, and the
     * callback then sets this to null.
     */
    public MeasurementTask task;
    /**
     * Stays -1 until the first pass is taken; after that it holds that pass's uptime in
     * milliseconds.
     */
    public long lastMeasurementTime = -1;
    public Map<String, ProcessStats> lastResults = Collections.emptyMap();

    public ProcessCpuMonitor(Context context, Executor executor, String... processNames) {
        this.context = context;
        this.executor = executor;
        // Duplicate names collapse into one, because pendingProcesses is a set.
        Collections.addAll(pendingProcesses, processNames);
    }
}
