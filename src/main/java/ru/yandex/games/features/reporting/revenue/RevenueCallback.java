/*
 * Callbacks receiving either a bare revenue amount with its currency or full impression data.
 */
package ru.yandex.games.features.reporting.revenue;

public interface RevenueCallback {
    void onRevenueValue(double value, String currency);
    void onImpressionData(ImpressionData data);
}
