/*
 * Keeps a retry delay in milliseconds that starts at 15 seconds and is passed to the inherited b
 * call after each outcome. A failure passes the current delay and then raises it for the next
 * failure, while a success resets it to 15 seconds and passes the fixed 3-second delay instead.
 */
package app.wire;

import com.yandex.pulse.utils.RunnableScheduler;

import java.util.concurrent.TimeUnit;

public final class BackoffScheduler extends RunnableScheduler {
    public static final long initialDelayMs;
    public static final long maxDelayMs;
    public static final long resetDelayMs;
    public static final long retryDelayMs;
    public long currentDelayMs;

    static {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        initialDelayMs = timeUnit.toMillis(15L);
        maxDelayMs = TimeUnit.MINUTES.toMillis(10L);
        retryDelayMs = timeUnit.toMillis(3L);
        resetDelayMs = timeUnit.toMillis(15L);
    }

    public final void rescheduleWithBackoff(boolean success) {
        if (!success) {
            b(this.currentDelayMs);
            // grow the delay by 10%, capped at the maximum (also on overflow)
            long next = (long) (this.currentDelayMs * 1.1d);
            long max = maxDelayMs;
            if (next < 0 || next > max) {
                next = max;
            }
            this.currentDelayMs = next;
            return;
        }
        this.currentDelayMs = resetDelayMs;
        b(retryDelayMs);
    }

    public BackoffScheduler(Runnable runnable) {
        super(runnable);
        this.currentDelayMs = initialDelayMs;
    }
}
