/*
 * Immutable grouping of a revenue source with both callback kinds, so they travel as one object;
 * the constructor stores each reference as given, without null checks.
 */
package ru.yandex.games.features.reporting.revenue;

public final class RevenueBundle {

    public final RevenueSource source;
    public final ImpressionRevenueListener impressionListener;
    public final RevenueCallback revenueCallback;

    public RevenueBundle(RevenueSource source, ImpressionRevenueListener impressionListener, RevenueCallback revenueCallback) {
        this.source = source;
        this.impressionListener = impressionListener;
        this.revenueCallback = revenueCallback;
    }
}
