/*
 * Runs one of eleven branches chosen by kind, casting target and payload to the types that branch
 * expects. The branches cover running a runnable under a thread priority and StrictMode policy,
 * completing a future from a Callable, writing a checksummed file through a temp file, advancing a
 * serial executor, moving a value from a source to a sink, finishing a scheduled job, and
 * dispatching player events. Any kind above 9 reaches the else branch, and a mismatched target or
 * payload throws ClassCastException when run executes.
 */
package app.tasks

import audio.AudioSinkHandler

import callbacks.ListenerCallback

import common.Arrays2
import common.IntSource

import concurrency.Lock
import concurrency.TaskHandler

import maps.MapWriter

import media.FlagAction
import app.media.MultiAdapter

import player.FormatHolder
import player.ListenerEvent

import sinks.IntSink

import source.PeriodId

import app.tracking2.DelegateWrapper

import app.wire.SerialExecutor
import wire.StreamCloser

import android.app.job.JobParameters
import android.os.Binder
import android.os.Process
import android.os.StrictMode

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.unity3d.services.store.core.api.Store
import com.yandex.pulse.metrics.MetricsState

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.zip.CRC32

// Runnable that performs one of several small tasks, selected by kind.
class DispatchedTask(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {

    /**
     * Uses kind 10, which reaches the else branch; handler is not stored.
     */
    constructor(sinkMessage: AudioSinkHandler, format: FormatHolder, handler: TaskHandler) : this(10, sinkMessage, format)

    override fun run() {
        when (kind) {
            0 -> {
                // Priority and policy are applied to the current thread before the payload runs; a
                // null policy leaves the thread's policy as it was.
                val config = target as ThreadConfig
                Process.setThreadPriority(config.threadPriority)
                config.threadPolicy?.let(StrictMode::setThreadPolicy)
                (payload as Runnable).run()
            }

            1 -> {
                val callable = target as Callable<*>
                // Only Exception is caught; an Error from call() propagates out of run and leaves
                // the future uncompleted.
                val completer = (payload as DelegateWrapper).target as TaskFuture<Any?>
                try {
                    completer.set(callable.call())
                } catch (ex: Exception) {
                    completer.setException(ex)
                }
            }

            2 -> Store.a(target as Int, payload as String)

            3 -> {
                val persistence = MetricsState.j
                val outputFile = target as File
                val data = payload as ByteArray
                // The data is written to a sibling .tmp file and then renamed to the target, so a
                // partly written file is never at the target path.
                val tempFile = File("${outputFile.path}.tmp")
                try {
                    try {
                        var output: FileOutputStream? = null
                        try {
                            output = FileOutputStream(tempFile)
                            // Prefix the payload with its CRC32 checksum.
                            val checksum = CRC32().apply { update(data) }.value
                            // The file is an 8-byte big-endian CRC32 followed by the data; a
                            // 100-byte payload gives a 108-byte file.
                            output.write(
                                ByteBuffer.allocate(Long.SIZE_BYTES)
                                    .order(ByteOrder.BIG_ENDIAN)
                                    .putLong(checksum)
                                    .array()
                            )
                            output.write(data)
                        } finally {
                            StreamCloser.close(output)
                        }
                        // A failed rename becomes an IOException, so it is recorded as 1 instead
                        // of 0.
                        if (tempFile.renameTo(outputFile).not()) {
                            throw IOException()
                        }
                        persistence.record(0)
                    } finally {
                        // After a successful rename the temp file no longer exists and delete just
                        // returns false; after a failure it removes the partial file.
                        tempFile.delete()
                    }
                } catch (ignored: IOException) {
                    persistence.record(1)
                }
            }

            4 -> {
                val command = payload as Runnable
                val executor = target as SerialExecutor
                // runNext sits in finally so the executor moves on to its next task even when
                // command throws.
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    command.run()
                    Binder.flushPendingCommands()
                } finally {
                    executor.runNext()
                }
            }

            5 -> {
                // Reads once and hands that single value to the sink.
                val value = (target as IntSource).read()
                (payload as IntSink).accept(value)
            }

            6 -> MapWriter.write(target as MapWriter, payload as HashMap<*, *>)

            7 -> {
                val service = target as JobInfoSchedulerService
                val unused = JobInfoSchedulerService.b
                // false tells the scheduler the job does not need to be rescheduled.
                service.jobFinished(payload as JobParameters, false)
            }

            8 -> {
                val sinkMessage = target as AudioSinkHandler
                Arrays2.version
                val player = sinkMessage.holder.player
                player.listeners.sendEvent(
                    25,
                    ListenerEvent(
                        payload as ListenerCallback
                    )
                )
            }

            9 -> {
                val sinkMessage = target as AudioSinkHandler
                val sinkAdapter = payload as Lock
                // Acquires and releases the lock's monitor once.
                synchronized(sinkAdapter) {}
                Arrays2.version
                // Reached only after the empty synchronized block, which waits until any thread
                // holding the lock's monitor releases it.
                val player = sinkMessage.holder.player
                val host = player.eventDispatcher
                // The event time comes from the queue tracker's loading period; currentFormat is
                // cleared after the dispatch.
                val idleEventTime =
                    host.eventTimeFor(host.queueTracker.loadingPeriod as PeriodId)
                host.dispatch(idleEventTime, 1020, MultiAdapter(idleEventTime, sinkAdapter, 12))
                player.currentFormat = null
            }

            else -> {
                val sinkMessage = target as AudioSinkHandler
                Arrays2.version
                var player = sinkMessage.holder.player
                var format: FormatHolder = payload as FormatHolder
                // The format is set before dispatching at the current event time; kind 9 clears it
                // again.
                player.currentFormat = format
                val host = player.eventDispatcher
                host.dispatch(host.currentEventTime(), 1017, FlagAction(29))
            }
        }
    }
}
