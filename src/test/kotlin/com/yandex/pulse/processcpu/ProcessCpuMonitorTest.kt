/*
 * Runs ProcessCpuMonitor once against a fake process list in which the test's own JVM stands for a
 * watched process. The CPU, core and memory figures therefore come from real /proc data. The test
 * checks the single delivered map, the monitor's cached results, its pid table, its still-pending
 * names and the application process count it records in ProcessMetrics.
 */
package com.yandex.pulse.processcpu

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProcessCpuMonitorTest {

    @Test
    fun measuresCpuAndMemoryOfTheRunningProcessesAndCountsTheAppsOwn() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The test's own JVM stands in for a process of the app: /proc has its real figures.
        val pid = ProcessHandle.current().pid().toInt()
        // The cmdline file holds NUL-separated arguments; the part before the first NUL is the
        // process name the monitor is told to watch.
        val name = File("/proc/$pid/cmdline").readText().substringBefore('\u0000')
        // Only the first entry matches a watched name; the other two carry the app's package name
        // and its ":web" process, with pids 1 and 2.
        shadowOf(context.getSystemService(ActivityManager::class.java)!!).setProcesses(listOf(
            RunningAppProcessInfo(name, pid, arrayOf()),
            RunningAppProcessInfo(context.packageName, 1, arrayOf()),
            RunningAppProcessInfo(context.packageName + ":web", 2, arrayOf()),
        ))
        // Taking a snapshot here first means the later snapshot holds only what this run records.
        ProcessMetrics.applicationProcessCount.snapshot()
        // Runnable::run runs each task on the calling thread; "not.running" is watched but absent
        // from the list.
        val monitor = ProcessCpuMonitor(context, Runnable::run, name, "not.running")
        val delivered = mutableListOf<Map<String, ProcessStats>>()

        monitor.controller.start { delivered += it }
        shadowOf(Looper.getMainLooper()).idle()

        val stats = delivered.single().getValue(name)
        assertTrue(stats.cpuTime > 0)
        assertTrue(stats.cores > 1)
        assertTrue(stats.memoryBytes > 0)
        assertEquals(stats, monitor.lastResults[name])
        assertEquals(mapOf(name to pid), monitor.processPids.toMap())
        assertEquals(setOf("not.running"), monitor.pendingProcesses.toSet())
        val counts = ProcessMetrics.applicationProcessCount.snapshot().iterator()
        // Bucket 2 with count 1 is one sample of two processes: the package itself and its ":web"
        // one, since the JVM's process name is not the package's.
        assertEquals(2 to 1, counts.bucket to counts.count)
    }
}
