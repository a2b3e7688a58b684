/*
 * Supplies one catalog fragment dependency per index: the host activity, or an object taken from
 * the fragment's Koin scope, or the fragment itself. The index is fixed at construction, so each
 * provider instance always resolves the same kind of object on every invoke call, lazily at call
 * time.
 */
package catalog

import app.analytics.AppMetricaReporter as AnalyticsReporter
import android.content.SharedPreferences
import app.catalog.LastNavigationScreen
import app.navigation.LaunchController
import org.koin.android.ext.android.getKoinScope
import reporting.NavigationReporter
import ru.yandex.games.catalog.CatalogFragment
import ru.yandex.games.libs.core.utils.CookieWaiter
import ru.yandex.games.libs.core.utils.CoreService
import services.CatalogService
import app.session.PassportManager

class CatalogDependencyProvider(private val fragment: CatalogFragment, private val index: Int) : () -> Any? {

    override fun invoke(): Any? = when (index) {
        0 -> fragment.requireActivity()
        1 -> fragment.getKoinScope().get<AnalyticsReporter>()
        2 -> fragment.getKoinScope().get<NavigationReporter>()
        3 -> fragment.getKoinScope().get<PassportManager>()
        4 -> fragment.getKoinScope().get<CoreService>()
        5 -> fragment.getKoinScope().get<LaunchController>()
        6 -> fragment.getKoinScope().get<SharedPreferences>()
        7 -> fragment.getKoinScope().get<CookieWaiter>()
        8 -> fragment.getKoinScope().get<LastNavigationScreen>()
        9 -> fragment.getKoinScope().get<CatalogService>()
        else -> fragment
    }
}
