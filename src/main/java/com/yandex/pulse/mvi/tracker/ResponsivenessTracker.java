/*
 * Records touch-to-response timings on the main thread. onScreenTouch stores a pending entry per
 * pointer id, stamped with the touch time. While observing, recordResponseTime counts each
 * response in the shared ResponseStats and keeps up to ten durations in the comparator's order.
 * The report interval is clamped to at least one second.
 */
package com.yandex.pulse.mvi.tracker;

import android.util.SparseArray;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;

import com.yandex.pulse.mvi.TimeMillis;
import com.yandex.pulse.mvi.TouchEventSnapshot;
import com.yandex.pulse.mvi.TrackerSink;

import functions.Callback;

import java.util.ArrayList;
import java.util.Collections;

import messaging.CallbackHandler;

import stats.ResponseStats;

import trackersupport.PendingTouch;
import trackersupport.TrackerCallback;

import v4.TrackerAction;

@MainThread
public class ResponsivenessTracker {
    public boolean isPaused;
    public boolean isObserving;
    public final ResponseStats stats;
    public final TrackerAction idleTask;
    public final SparseArray pendingTouches;

    @Keep
    private final Callback mObservationCallback;

    public final CallbackHandler handler;
    public final TrackerSink sink;
    public final long reportIntervalMillis;
    public final boolean enabled;
    public final long minDurationMillis;

    public ResponsivenessTracker(final TrackerSink sink, final long intervalMillis) {
        ResponseStats responseStats = new ResponseStats();
        responseStats.topDurations = new ArrayList<>();
        this.stats = responseStats;
        this.idleTask = new TrackerAction(this, 1);
        this.pendingTouches = new SparseArray<>();
        this.mObservationCallback = new TrackerCallback(this, 0);
        this.handler = new CallbackHandler(this.mObservationCallback);
        this.sink = sink;
        // Intervals below 1000 ms are raised to 1000, e.g. 250 becomes 1000 while 5000 stays 5000.
        this.reportIntervalMillis = Math.max(intervalMillis, 1000L);
        this.enabled = true;
        this.minDurationMillis = Math.max(0L, 0L);
    }

    public final void recordResponseTime(final Long responseTimeMs, final TimeMillis touchTime, final TimeMillis processingStartTime) {
        if (!this.isObserving) {
            return;
        }
        // Takes the larger of the gap from touch to processing start and the supplied value, with
        // null counting as 0, e.g. a gap of 40 and a value of 65 give 65.
        long responseTime = Math.max(
            processingStartTime.durationSince(touchTime),
            responseTimeMs != null ? responseTimeMs.longValue() : 0L
            );

        ResponseStats s = this.stats;
        // Every observed response is counted, even one too short to be stored.
        s.count++;
        // Durations of 0 or 1 ms are counted but not stored in the list.
        if (responseTime > 1) {
            // Keeps at most ten durations, ordered by the comparator
            ArrayList longest = s.topDurations;
            int index = Collections.binarySearch(longest, Long.valueOf(responseTime), new androidx.media3.datasource.cache.a_2(24));
            // binarySearch returns -(insertionPoint) - 1 when the value is absent, so e.g. -3 maps
            // back to index 2; an equal value is inserted at the position found.
            if (index < 0) {
                index = -index - 1;
            }
            longest.add(index, Long.valueOf(responseTime));
            // Trims from the tail, so the entry that sorts last under the comparator is dropped.
            if (longest.size() > 10) {
                longest.remove(longest.size() - 1);
            }
        }
    }

    public final void onScreenTouch(TouchEventSnapshot touchEventSnapshot) {
        // Actions other than pointer-down use pointer index 0.
        int i = 0;
        TimeMillis TimeMillis = new TimeMillis(touchEventSnapshot.eventTime);
        // For ACTION_POINTER_DOWN the index of the new pointer is stored in the action's second byte
        if (touchEventSnapshot.getActionMasked() == 5) {
            // E.g. action 0x0105 masks to 0x0100 and shifts to pointer index 1.
            i = (touchEventSnapshot.action & 65280) >> 8;
        }
        int pointerId = touchEventSnapshot.pointerIds[i];
        PendingTouch pendingTouch = new PendingTouch(TimeMillis);
        // A new touch with the same pointer id replaces the earlier pending entry.
        this.pendingTouches.put(pointerId, pendingTouch);
    }
}
