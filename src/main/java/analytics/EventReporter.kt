package analytics

/** The analytics reporter under the name the widget refresher gives it. */
typealias EventReporter = app.analytics.AppMetricaReporter
