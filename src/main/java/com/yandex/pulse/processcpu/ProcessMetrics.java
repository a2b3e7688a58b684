package com.yandex.pulse.processcpu;

import app.collections.ViewHelpers;

import histogram.HistogramBase;

/**
 * Сведения для аналитики
 */
public abstract class ProcessMetrics {
    /**
     * Records how many of this app's processes were found on each pass.
     */
    public static final HistogramBase applicationProcessCount = ViewHelpers.createSingleRange(49, "ApplicationProcessCount");
}
