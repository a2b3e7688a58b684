package app.goals

import app.analytics.AppMetricaReporter

/** Where the page's goals are reported. */
class GoalAnalytics(val reporter: AppMetricaReporter)
