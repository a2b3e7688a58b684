/*
 * A start and stop pair for process measurement; start receives the request that will get the
 * results.
 */
package measurement;

/** Starts and stops the measurement of the app's processes. */
public interface MeasurementCallback {
    void start(ScanRequest scanRequest);

    void stop();
}
