/*
 * Holds four shared histograms, each created once when the class loads and registered under the
 * metric name passed to its factory call. The recall histogram comes from ViewHelpers and the
 * compression-ratio one is linear. The two log-dropping histograms are built with identical range
 * arguments.
 */
package app.wire;

import app.collections.ViewHelpers;
import histogram.HistogramBase;
import histogram.HistogramFactory;

public abstract class MetricsHistograms {
    public static final HistogramBase largeLogNotPersisted;
    public static final HistogramBase persistentLogRecall;
    public static final HistogramBase protoCompressionRatio;
    public static final HistogramBase unsentLogsDropped;

    static {
        persistentLogRecall = ViewHelpers.createSingleRange(2, "MetricsState.PersistentLogRecallProtobufs");
        protoCompressionRatio = HistogramFactory.getInstance().getLinearHistogram(1, 101, 102, "UMA.ProtoCompressionRatio");
        largeLogNotPersisted = HistogramFactory.getInstance().getHistogram(1, 1000000, 50, "UMA.Large Accumulated Log Not Persisted");
        unsentLogsDropped = HistogramFactory.getInstance().getHistogram(1, 1000000, 50, "UMA.UnsentLogs.Dropped");
    }
}
