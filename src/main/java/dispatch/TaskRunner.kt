/*
 * Runs one of several unrelated jobs picked by kind, with value and owner cast to whatever that
 * job needs. Kind 8 is the worker of a SequentialExecutor: it drains the executor's queue under
 * the queue lock and tracks the executor's state. Kind 3 keeps taking tasks from a
 * LimitedDispatcher. Other kinds pass a future's outcome to a callback, resume continuations, show
 * an ad, report view sizes or signals, move accessibility focus, or check slider ticks. Kinds 3
 * and 8 overwrite value while running, and toString for kind 8 reads value to show the task in
 * progress.
 */
package dispatch

import accessibility.AccessibilityFocusHelper
import adapters.SignalsListener
import ads.AdController
import app.tasks.SequentialExecutor
import binders.SliderBinder
import calls.SuspendContinuation
import text.ToStringHelper
import text.ValueHolder

import app.di.CoroutineLauncher
import coroutines.ExecutorDispatcher
import coroutines.ResumableContinuation
import dispatchers.HandlerDispatcher
import futures.FailureAccess
import limits.LimitedDispatcher
import util.FutureUtils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2

import com.yandex.div.core.view2.P_2
import com.yandex.div.core.view2.divs.widgets.w_2

import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.logging.Level

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted

import org.json.JSONObject

/**
 * Runnable whose work is chosen by [kind]; [value] and [owner] hold that work's arguments.
 */
class TaskRunner : Runnable {
    /**
     * Selects the branch in run and toString; it never changes after construction.
     */
    @JvmField
    val kind: Int
    /**
     * Mutable: kind 8 keeps the runnable in progress here and clears it afterwards, and kind 3
     * moves it to each next task.
     */
    @JvmField
    var value: Any? = null
    /**
     * For kind 8 this must be a SequentialExecutor, whose queue is also the lock object.
     */
    @JvmField
    val owner: Any?

    constructor(kind: Int, value: Any?, owner: Any?) {
        this.kind = kind
        this.value = value
        this.owner = owner
    }

    // The view is not used.
    constructor(view: View, value: Any?, owner: Any?, kind: Int) {
        this.kind = kind
        this.value = value
        this.owner = owner
    }

    // Takes the owner first; the flag is not used.
    constructor(owner: Any?, value: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.value = value
    }

    /**
     * value starts as null, so toString reports the executor state until a task is taken.
     */
    constructor(executor: SequentialExecutor) {
        kind = 8
        owner = executor
    }

    // Executor states: 1 = idle, 4 = running.
    fun drainQueue() {
        // Only the first pass takes ownership: if another worker already holds the running state
        // it returns at once, otherwise it counts the run and marks the executor running.
        var started = false
        var interrupted = false
        try {
            while (true) {
                synchronized((owner as SequentialExecutor).queue) {
                    if (!started) {
                        val executor = owner as SequentialExecutor
                        if (executor.state == 4) {
                            return
                        }
                        executor.runCount += 1
                        executor.state = 4
                        started = true
                    }
                    // Each task is polled under the lock but run outside it, so tasks can enqueue
                    // more work without blocking. An empty queue sets the state back to idle
                    // inside the same lock.
                    value = (owner as SequentialExecutor).queue.poll() as Runnable?
                    if (value == null) {
                        (owner as SequentialExecutor).state = 1
                        return
                    }
                }
                // Clears the interrupt flag before each task so one task's interrupt does not
                // carry into the next; any interrupt seen is set again on the thread at exit.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (value as Runnable).run()
                } catch (e: RuntimeException) {
                    // A failing task is logged and the loop moves on to the next task; an Error is
                    // not caught here.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable $value", e)
                } finally {
                    value = null
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun run() {
        when (kind) {
            // Tries a shortcut first: a trusted future already holding a failure result gives its
            // exception directly. Otherwise the finished value is read; an ExecutionException
            // passes its cause to onFailure, while runtime exceptions and errors are passed as
            // they are.
            0 -> {
                val future = value as AsyncResult
                val callback = owner as ResultCallback
                var throwable: Throwable? = null
                if (future is FailureAccess) {
                    val baseFuture = future as BaseFuture
                    if (baseFuture is TrustedFuture) {
                        val state = baseFuture.result
                        if (state is FailureResult) {
                            throwable = state.exception
                        }
                    }
                }
                if (throwable != null) {
                    callback.onFailure(throwable)
                    return
                }
                val result = try {
                    FutureUtils.getDone(future)
                } catch (e: ExecutionException) {
                    callback.onFailure(e.cause)
                    return
                } catch (e: RuntimeException) {
                    callback.onFailure(e)
                    return
                } catch (e: Error) {
                    callback.onFailure(e)
                    return
                }
                callback.onSuccess(result)
            }
            // Kinds 1 and 2 both resume with Unit without a new dispatch; they differ only in
            // which of value and owner holds the continuation.
            1 -> {
                val continuation = owner as ResumableContinuation
                val dispatcher = value as ExecutorDispatcher
                continuation.resumeUndispatched(dispatcher, Unit)
            }
            2 -> {
                val continuation = value as ResumableContinuation
                val dispatcher = owner as HandlerDispatcher
                continuation.resumeUndispatched(dispatcher, Unit)
            }
            3 -> {
                // Runs queued tasks; after 16 in a row it hands the rest back to the dispatcher if needed.
                var cycles = 0
                while (true) {
                    try {
                        (value as Runnable).run()
                    } catch (e: Throwable) {
                        // A task's exception goes to the coroutine exception handler, so one
                        // failure does not stop the remaining tasks.
                        CoroutineLauncher.handleException(EmptyCoroutineContext, e)
                    }
                    val limited = owner as LimitedDispatcher
                    val next = limited.obtainTask() ?: return
                    value = next
                    // Once cycles reaches 16 the dispatcher check runs after every further task.
                    // For example, 20 tasks with no dispatch needed all run here, and the check
                    // happens for the last five.
                    if (++cycles < 16) {
                        continue
                    }
                    val dispatcher = limited.dispatcher
                    if (dispatcher.isDispatchNeeded(limited)) {
                        dispatcher.dispatch(limited, this)
                        return
                    }
                }
            }
            // Resumes the intercepted continuation with a failure carrying owner's exception, so
            // it resumes through its dispatcher.
            4 -> {
                val c = value as SuspendContinuation
                val ex = owner as Exception
                c.intercepted().resumeWith(Result.failure(ex))
            }
            5 -> {
                (owner as AdController).adToShow.show(value as Activity)
            }
            // Passes the pager's current width to the callback; before layout this is 0.
            6 -> {
                val viewPager2 = owner as ViewPager2
                val width = viewPager2.getWidth()
                val callback = value as (Int) -> Unit
                callback.invoke(width)
            }
            // A non-empty map is reported as its JSON form. An empty map with no string in d is
            // reported as an empty success, and otherwise d is reported as the failure.
            7 -> {
                val holder = owner as P_2
                val map = holder.c_3 as HashMap<*, *>
                val listener = value as SignalsListener
                if (map.size > 0) {
                    val str2 = JSONObject(map).toString()
                    listener.onSignalsCollected(str2)
                } else {
                    val str3 = holder.d as String?
                    if (str3 == null) {
                        listener.onSignalsCollected("")
                    } else {
                        listener.onSignalsCollectionFailed(str3)
                    }
                }
            }
            // If drainQueue throws an Error, the state is reset to idle under the queue lock so a
            // later submission can start a new worker, and then the error is rethrown.
            8 -> {
                try {
                    drainQueue()
                } catch (e: Error) {
                    synchronized((owner as SequentialExecutor).queue) {
                        (owner as SequentialExecutor).state = 1
                    }
                    throw e
                }
            }
            // The owner is only cast and not used further; the two events and the action all go to
            // the same view.
            9 -> {
                owner as AccessibilityFocusHelper
                var view = value as View
                // A frame layout hands the focus to its first child.
                val layout = view as? FrameLayout
                if (layout != null) {
                    val first = layout.children.firstOrNull()
                    if (first != null) {
                        view = first
                    }
                }
                view.sendAccessibilityEvent(8)
                view.performAccessibilityAction(64, null)
                view.sendAccessibilityEvent(32768)
            }
            else -> {
                // Ticks overlap when the widest tick drawable times the number of steps is wider
                // than the view. For example, a range of 10 with 12-pixel ticks needs 120 pixels,
                // which is more than a 100-pixel slider. The message check keeps this error from
                // being added twice, and notifyChanged runs only when it is added.
                val divSliderView = value as w_2
                if (divSliderView.getActiveTickMarkDrawable() != null || divSliderView.getInactiveTickMarkDrawable() != null) {
                    val maxValue = (divSliderView.getMaxValue() - divSliderView.getMinValue()).toFloat()
                    val intrinsicWidth = divSliderView.getActiveTickMarkDrawable()?.getIntrinsicWidth() ?: 0
                    val max = Math.max(intrinsicWidth, divSliderView.getInactiveTickMarkDrawable()?.getIntrinsicWidth() ?: 0)
                    if (max * maxValue > divSliderView.getWidth()) {
                        val divCollectionItemBuilder = owner as SliderBinder
                        val divView = divCollectionItemBuilder.errorCollector
                        if (divView != null) {
                            val iterator = divView.errors.listIterator()
                            var found = false
                            while (iterator.hasNext()) {
                                if ((iterator.next() as Throwable).message == "Slider ticks overlap each other.") {
                                    found = true
                                }
                            }
                            if (!found) {
                                val divView2 = divCollectionItemBuilder.errorCollector
                                if (divView2 != null) {
                                    divView2.errors.add(Throwable("Slider ticks overlap each other."))
                                    divView2.notifyChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 0 names the callback, and kind 8 shows the running task or the executor state. Every
     * other kind falls back to the default Object text.
     */
    override fun toString(): String {
        return when (this.kind) {
            0 -> {
                val helper = ToStringHelper(TaskRunner::class.java.simpleName, 0x10)
                val holder = ValueHolder(0x17, '\u0000')
                (helper.tail as ValueHolder).next = holder
                helper.tail = holder
                holder.value = owner as ResultCallback
                helper.toString()
            }
            8 -> {
                val running = value as Runnable?
                if (running != null) {
                    "SequentialExecutorWorker{running=" + running.toString() + '}'
                } else {
                    // Only states 1 and 4 are set in this class; the other labels cover states set
                    // elsewhere.
                    val str = when ((owner as SequentialExecutor).state) {
                        1 -> "IDLE"
                        2 -> "QUEUING"
                        3 -> "QUEUED"
                        4 -> "RUNNING"
                        else -> "null"
                    }
                    "SequentialExecutorWorker{state=" + str + '}'
                }
            }
            else -> super.toString()
        }
    }
}
