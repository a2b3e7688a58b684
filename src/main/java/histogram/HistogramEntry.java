/*
 * A mutable holder whose histogram field stays null until assigned.
 */
package histogram;

/** The registry's slot for one histogram name; empty until the histogram is first built. */
public final class HistogramEntry {
    public HistogramBase histogram;
}
