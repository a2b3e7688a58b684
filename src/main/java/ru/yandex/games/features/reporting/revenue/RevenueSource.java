/*
 * Pairs an analytics reporter with the mutable network-name holder and stores both references
 * exactly as passed in.
 */
package ru.yandex.games.features.reporting.revenue;

import common.Component;

import app.analytics.AppMetricaReporter;

public final class RevenueSource {

    public final AppMetricaReporter adSource;
    public final CurrentGame networkInfo;

    public RevenueSource(AppMetricaReporter adSource, CurrentGame networkInfo) {
        this.adSource = adSource;
        this.networkInfo = networkInfo;
        new Component();
    }
}
