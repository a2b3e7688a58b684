/*
 * Writes ticks as decimal text into the holder's view, under the variable named valueVariableName;
 * nothing happens while the view is null.
 */
package app.timer;

import com.yandex.div.core.view2.n;

public final class TimerTickRunnable implements Runnable {
    public final TimerHolder holder;
    public final long ticks;

    public TimerTickRunnable(TimerHolder holder, long j) {
        this.holder = holder;
        this.ticks = j;
    }

    @Override
    public final void run() {
        TimerHolder timerHolder = this.holder;
        n view = timerHolder.view;
        if (view != null) {
            // For example, ticks 42 is written as the string "42".
            String valueOf = String.valueOf(this.ticks);
            view.u(timerHolder.valueVariableName, valueOf);
        }
    }
}
