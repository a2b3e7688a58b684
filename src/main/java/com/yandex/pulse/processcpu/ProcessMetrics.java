/*
 * Holds the shared static linear histogram named ApplicationProcessCount, which MeasurementTask
 * feeds with each pass's process count.
 */
package com.yandex.pulse.processcpu;

import histogram.HistogramBase;
import histogram.HistogramFactory;

/**
 * Сведения для аналитики
 */
public abstract class ProcessMetrics {
    public static final HistogramBase applicationProcessCount = HistogramFactory.getInstance().getLinearHistogram(1, 49, 50, "ApplicationProcessCount");
}
