package app.wire;

import com.yandex.pulse.utils.RunnableScheduler;

import io.appmetrica.analytics.impl.zq;

import java.util.concurrent.TimeUnit;

/**
 * Schedules its next run with a delay chosen by the recorder's current state.
 */
public final class ReschedulingTask extends RunnableScheduler{

    /**
     * TimeUnit keeps the unit explicit: 15 seconds becomes 15000 ms.
     */
    public static final long DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);

    public final HistogramRecorder session;

    public ReschedulingTask(zq scheduler, HistogramRecorder session) {
        super(scheduler);
        this.session = session;
    }

    public final void c() {
        // The state is read on every call, so the delay follows whatever the state is at that
        // moment.
        int currentState = session.host.monitor.state;
        long delay;
        // States 3, 4 and 5 use the alternate interval
        if (currentState != 3 && currentState != 4 && currentState != 5) {
            delay = PulseReporter.DEFAULT_INTERVAL_MILLIS;
        } else {
            delay = PulseReporter.ALTERNATE_INTERVAL_MILLIS;
        }
        b(delay);
    }
}
