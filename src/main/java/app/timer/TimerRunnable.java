/*
 * Runs one of a TimerHolder's two action lists, tick or end as kind selects, through the holder's
 * action handler with the source name "timer".
 */
package app.timer;

import com.yandex.div.core.view2.n;

public final class TimerRunnable implements Runnable {
    // 0 runs the tick actions, any other value the end actions.
    public final int kind;
    public final TimerHolder holder;

    public TimerRunnable(TimerHolder timerHolder, int i) {
        this.kind = i;
        this.holder = timerHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TimerHolder timerHolder = this.holder;
                // The view is read when the runnable runs, not when it is created, so a view
                // cleared after posting counts.
                n view = timerHolder.view;
                // With no view the actions are dropped for this run, not queued for later.
                if (view != null) {
                    timerHolder.actionHandler.c(view, view.getExpressionResolver(), timerHolder.tickActions, "timer", null);
                    return;
                }
                return;
            }
            default: {
                TimerHolder timerHolder = this.holder;
                n view = timerHolder.view;
                if (view != null) {
                    // Same as the tick branch, but passes endActions.
                    timerHolder.actionHandler.c(view, view.getExpressionResolver(), timerHolder.endActions, "timer", null);
                    return;
                }
                return;
            }
        }
    }
}
