/*
 * Holds the state for measuring time to interactive: the last and pending input times, the start
 * of a quiet period and the resulting interactive time. It also holds the scheduler, handler and
 * timeout task that are used while tracking.
 */
package com.yandex.pulse.mvi.tracker;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;

import com.my.target.K_2;
import com.yandex.pulse.mvi.TimeMillis;
import com.yandex.pulse.mvi.TrackerSink;

import functions.Callback;

import messaging.CallbackHandler;

import trackersupport.TrackerCallback;

import v4.Scheduler;

@MainThread
public class TimeToInteractiveTracker {
    public final Scheduler scheduler;
    public final CallbackHandler handler;
    @Keep
    private final Callback mHandlerCallback;
    public TimeMillis lastInput;
    public long quietStart;
    public final boolean trackLongTasks;
    /**
     * -1 marks that no interactive time has been recorded yet, and reset restores it.
     */
    public long interactiveTime = -1;
    public final long timeoutMillis;
    public final long quietWindowMillis;
    public final TrackerSink sink;
    public TimeMillis pendingInput;
    public final K_2 timeoutTask = new K_2(this, 26);

    public TimeToInteractiveTracker(TrackerSink sink, Scheduler scheduler, long quietWindowMillis, long timeoutMillis, boolean trackLongTasks) {
        this.mHandlerCallback = new TrackerCallback(this, 1);
        this.handler = new CallbackHandler(this.mHandlerCallback);
        this.sink = sink;
        this.scheduler = scheduler;
        this.quietWindowMillis = quietWindowMillis;
        this.timeoutMillis = timeoutMillis;
        this.trackLongTasks = trackLongTasks;
    }

    /**
     * Detaches the scheduler callback and removes queued what-0 handler messages, then returns
     * every timing field to its initial value.
     */
    public final void reset() {
        this.scheduler.setCallback(null);
        this.handler.removeMessages(0);
        this.pendingInput = null;
        this.lastInput = null;
        this.interactiveTime = -1;
        this.quietStart = 0;
    }
}
