package ads.sticky

import app.analytics.AppMetricaReporter

/** What the native sticky banners are made with: the reporter they log to. */
class NativeFactoryHolder(val logger: AppMetricaReporter)
