/*
 * A single callback that receives one pass's ProcessStats, keyed by process name.
 */
package measurement;

import com.yandex.pulse.processcpu.ProcessStats;

import java.util.Map;

/** Asks for one measurement pass and receives its results, by process name, on the main thread. */
public interface ScanRequest {
    void onMeasured(Map<String, ProcessStats> results);
}
