/*
 * Bundles a URI resolver and an analytics reporter in two final fields, set once by the
 * constructor.
 */
package app.logging;

import ru.yandex.games.libs.core.utils.UriResolver;

import app.analytics.AppMetricaReporter;

public final class ShortcutParams {
	public final UriResolver utils;
	public final AppMetricaReporter logger;

	public ShortcutParams(UriResolver utils, AppMetricaReporter logger) {
		super();
		this.utils = utils;
		this.logger = logger;
	}
}
