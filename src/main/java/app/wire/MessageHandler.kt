/*
 * Dispatches Android handler messages to one of three targets chosen at construction. Type 0
 * serializes the MetricsState proto and submits it as a DispatchedTask, type 1 reacts to
 * NetworkChangeDetector messages, and any other type fires a RunnableScheduler. The target is cast
 * on every call, so a mismatched type throws ClassCastException.
 */
package app.wire

import android.os.Message
import com.google.protobuf.nano.MessageNano
import com.yandex.pulse.metrics.MetricsState
import com.yandex.pulse.metrics.NetworkChangeDetector
import com.yandex.pulse.utils.RunnableScheduler
import handler.MessageCallback
import app.tasks.DispatchedTask

/**
 * Message callback shared by [MetricsState] (writes the state to disk),
 * [NetworkChangeDetector] and [RunnableScheduler], selected by [type].
 */
class MessageHandler(private val target: Any, private val type: Int) : MessageCallback {
    override fun handleMessage(message: Message?) {
        when (type) {
            0 -> {
                val state = target as MetricsState
                state.e_3 = false
                val file = state.a
                val bytes = MessageNano.toByteArray(state.state)
                state.c.execute(DispatchedTask(3, file, bytes))
            }
            1 -> {
                val detector = target as NetworkChangeDetector
                // Only this branch reads the message, and it requires one; what values other than
                // 0 and 1 are ignored.
                val what = message!!.what
                when (what) {
                    0 -> {
                        if (detector.g) {
                            // When PulseReporter.start got a sticky intent back from
                            // registerReceiver it set i, so the first message 0 only clears i
                            // instead of calling a().
                            if (detector.i) {
                                detector.i = false
                            } else {
                                detector.a()
                            }
                        }
                    }
                    1 -> {
                        if (detector.g) {
                            detector.a()
                        }
                    }
                }
            }
            else -> {
                val scheduler = target as RunnableScheduler
                scheduler.c = false
                scheduler.e = true
                scheduler.a.run()
            }
        }
    }
}
