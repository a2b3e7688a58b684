/*
 * Takes one snapshot of the app's processes. It lists the running processes, records how many
 * belong to this package, resolves pids for pending process names, and then reads each target
 * pid's /proc files into a ProcessStats per process name. A pid whose directory is gone, or whose
 * cmdline no longer matches its name, is moved back to the pending set to be resolved again. The
 * constructor copies the pending set and pid map passed in, so collect changes only its own
 * copies.
 */
package com.yandex.pulse.processcpu;

import android.app.ActivityManager;
import android.content.Context;
import android.os.DeadSystemException;
import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import handling.HandlerCallback;
import handling.WeakHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import measurement.ScanRequest;

import parsing.StatParser;

import app.wire.DisplayMetricsCache;
import app.wire.PageSize;

class MeasurementTask {
    public final Context context;
    public final MeasurementListener listener;
    /**
     * Process names that still lack a pid; filled from the running list and refilled when a pid
     * goes stale.
     */
    public final ArraySet pendingPackages;
    /**
     * Maps process name to pid for the processes read on each pass.
     */
    public final ArrayMap targetPids;
    /**
     * Per process name, the ProcessStats from collect.
     */
    public final ArrayMap results;
    public final WeakHandler handler;
    /**
     * Set to stop a task that has not yet started running.
     */
    public final AtomicBoolean cancelled;
    /**
     * Uptime taken just before the /proc reads of the latest collect.
     */
    public long lastUptimeMillis;
    public final ScanRequest scanRequest;

    @Keep
    private final HandlerCallback mHandlerCallback = new MeasurementHandlerCallback(this);

    public MeasurementTask(Context context, MeasurementListener measurementListener, ArraySet pendingPackages, Map targetPids, ScanRequest scanRequest) {
        this.handler = new WeakHandler(this.mHandlerCallback);
        this.cancelled = new AtomicBoolean(false);
        this.context = context;
        this.listener = measurementListener;
        this.pendingPackages = new ArraySet((Collection) pendingPackages);
        this.targetPids = new ArrayMap(targetPids.size());
        this.targetPids.putAll(targetPids);
        this.results = new ArrayMap();
        this.scanRequest = scanRequest;
    }

    public final void collect() {
        CpuStat sample;
        MemoryStat memorySample;
        Context context = this.context;
        Map<String, Integer> processes = new ArrayMap<>();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = null;
        // A RuntimeException caused by DeadSystemException, which is thrown when the system server
        // has died, leaves the list null, and the pass continues with no processes; any other
        // exception propagates.
        try {
            runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        } catch (RuntimeException e) {
            if (!(e.getCause() instanceof DeadSystemException)) {
                throw e;
            }
        }
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                int pid = info.pid;
                if (pid != 0) {
                    // A later entry with the same process name overwrites an earlier one.
                    processes.put(info.processName, pid);
                }
            }
        }
        String packageName = context.getPackageName();
        // Counts the main process and any named sub-process, e.g. for package a.b both a.b and
        // a.b:remote count, but a.bc does not.
        String processPrefix = packageName + ":";
        int processCount = 0;
        for (Map.Entry<String, Integer> entry : processes.entrySet()) {
            String processName = entry.getKey();
            if (processName.equals(packageName) || processName.startsWith(processPrefix)) {
                processCount++;
            }
        }
        // The count is recorded on every pass, including 0 when the list is unavailable.
        ProcessMetrics.applicationProcessCount.addOne(processCount);
        if (!this.pendingPackages.isEmpty()) {
            for (Map.Entry<String, Integer> entry : processes.entrySet()) {
                String processName = entry.getKey();
                int pid = entry.getValue().intValue();
                // Each name found moves from pending into the pid map; names that are not running
                // stay pending.
                if (this.pendingPackages.contains(processName)) {
                    this.pendingPackages.remove(processName);
                    this.targetPids.put(processName, Integer.valueOf(pid));
                }
            }
        }
        this.lastUptimeMillis = SystemClock.uptimeMillis();
        Iterator it = this.targetPids.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String processName = (String) entry.getKey();
            int pid = ((Integer) entry.getValue()).intValue();
            ProcReader procReader = new ProcReader();
            // Each target is looked up at /proc/<pid>, and the cmdline check below catches a pid
            // that now belongs to a different process.
            procReader.pidDir = new File(ProcReader.procDir, Integer.toString(pid));
            if (procReader.pidDir.isDirectory()) {
                String cmdlineName = procReader.readProcFile("cmdline");
                if (cmdlineName != null) {
                    // Arguments in cmdline are separated by NUL characters
                    int end = cmdlineName.indexOf(0);
                    if (end >= 0) {
                        cmdlineName = cmdlineName.substring(0, end);
                    }
                }
                // A null cmdline or a different name means the pid no longer belongs to this
                // process. The name returns to pending and the entry is removed through the
                // iterator, so iteration can continue.
                if (!processName.equals(cmdlineName)) {
                    this.pendingPackages.add(processName);
                    it.remove();
                } else {
                    // -1 marks a missing CPU reading, and Long.MIN_VALUE below marks a missing
                    // memory reading.
                    long cpuTime = -1;
                    int cores = -1;
                    CpuStat noSample = CpuStat.EMPTY;
                    String procStat = procReader.readProcFile("stat");
                    if (procStat != null) {
                        StringTokenizer stringTokenizer = new StringTokenizer(procStat, " ");
                        try {
                            // StatParser consumes the leading fields up to the CPU time; the next
                            // two tokens are skipped, and the third becomes CpuStat's cores value.
                            long cpuTicks = StatParser.readCpuTime(stringTokenizer);
                            stringTokenizer.nextToken();
                            stringTokenizer.nextToken();
                            sample = new CpuStat(cpuTicks, Integer.parseInt(stringTokenizer.nextToken()));
                        } catch (NoSuchElementException | NumberFormatException e) {
                            sample = noSample;
                        }
                        if (!noSample.equals(sample)) {
                            cpuTime = sample.cpuTime;
                            cores = sample.cores;
                        }
                    }
                    MemoryStat noMemorySample = MemoryStat.EMPTY;
                    String procStatm = procReader.readProcFile("statm");
                    long memoryTotalBytes = Long.MIN_VALUE;
                    if (procStatm != null) {
                        StringTokenizer statmTokenizer = new StringTokenizer(procStatm, " ");
                        try {
                            // statm holds sizes in pages. The first field, total size, is skipped,
                            // and the resident and shared counts are turned into bytes by the page
                            // size, e.g. 1000 resident pages at 4096 bytes give 4,096,000.
                            statmTokenizer.nextToken();
                            long residentPages = Long.parseLong(statmTokenizer.nextToken());
                            long sharedPages = Long.parseLong(statmTokenizer.nextToken());
                            AtomicReference displayMetrics = DisplayMetricsCache.displayMetricsCache;
                            long pageSize = PageSize.pageSize;
                            memorySample = new MemoryStat(residentPages * pageSize, sharedPages * pageSize);
                        } catch (NoSuchElementException | NumberFormatException e) {
                            memorySample = noMemorySample;
                        }
                        if (!noMemorySample.equals(memorySample)) {
                            // -1 if the status file can't be opened, 0 if no matching line was read
                            long statusRssBytes;
                            // The first status line matching StatusPattern supplies a kB value
                            // that is converted to bytes, e.g. 2048 kB gives 2,097,152.
                            File statusFile = new File(procReader.pidDir, "status");
                            try (Reader statusReader = new FileReader(statusFile)) {
                                Pattern statusPattern = StatusPattern.pattern;
                                statusRssBytes = 0L;
                                try (BufferedReader bufferedReader = new BufferedReader(statusReader)) {
                                    for (; ; ) {
                                        String line = bufferedReader.readLine();
                                        if (line == null) {
                                            break;
                                        }
                                        Matcher matcher = StatusPattern.pattern.matcher(line);
                                        if (matcher.find()) {
                                            statusRssBytes = Long.parseLong(matcher.group(1)) * 1024L;
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    statusRssBytes = 0L;
                                }
                            } catch (Exception e) {
                                statusRssBytes = -1L;
                            }
                            // Adds private bytes to the status value, e.g. resident 4,096,000,
                            // shared 1,024,000 and status 2,097,152 give 3,072,000 + 2,097,152 =
                            // 5,169,152.
                            memoryTotalBytes = statusRssBytes == -1L ? Long.MIN_VALUE : (memorySample.residentBytes - memorySample.sharedBytes) + statusRssBytes;
                        }
                    }
                    // Every process whose cmdline matched gets an entry, even when its CPU or
                    // memory readings are missing.
                    this.results.put(processName, new ProcessStats(cpuTime, cores, memoryTotalBytes));
                }
            } else {
                // A missing /proc directory means the process is gone, so its name goes back to
                // pending for the next pass.
                this.pendingPackages.add(processName);
                it.remove();
            }
        }
    }
}
