/*
 * Callbacks receiving either full impression data or an ad unit's revenue with its currency.
 */
package ru.yandex.games.features.reporting.revenue;

public interface ImpressionRevenueListener {
    void onImpressionData(ImpressionData data);
    void onRevenueReported(String adUnitId, double revenue, String currency);
}
