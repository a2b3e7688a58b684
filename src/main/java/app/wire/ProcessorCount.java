/*
 * Captures the processor count available to the runtime once, at class initialization; the value
 * does not change afterwards.
 */
package app.wire;

public abstract class ProcessorCount {

    public final static int  processorCount;

    static {
        processorCount = Runtime.getRuntime().availableProcessors();
    }
}
