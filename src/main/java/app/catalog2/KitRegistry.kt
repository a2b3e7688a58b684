package app.catalog2

import ads.config.BlockIdProvider as CatalogRepository
import ads.sticky.AdvertState
import android.content.ClipboardManager
import app.ads.bridge.NativeAdControlAdvertManager
import app.analytics.AppMetricaReporter
import app.billing2.BillingComponent
import app.billing2.PurchaseManager
import app.goals.GoalAnalytics
import app.logging.ShortcutInstaller
import app.session.PassportManager
import menu.MenuSettings
import menu.MenuState
import ru.yandex.games.features.reporting.revenue.RevenueBundle
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.DeviceInfo
import ru.yandex.games.libs.core.utils.ScriptSource
import ru.yandex.games.libs.core.utils.SystemBarsController

/** What the catalog WebView's JS kits are built from (KDL 25 resolves them in this order). */
class KitRegistry internal constructor(
    val activity: KoinActivity,
    val passportManager: PassportManager,
    internal val advertManager: NativeAdControlAdvertManager,
    val advertState: AdvertState,
    val revenueBundle: RevenueBundle,
    val goalAnalytics: GoalAnalytics,
    val deviceInfo: DeviceInfo,
    val clipboard: ClipboardManager,
    val systemBars: SystemBarsController,
    val appMetricaReporter: AppMetricaReporter,
    val shortcutInstaller: ShortcutInstaller,
    val menuState: MenuState,
    val menuSettings: MenuSettings,
    val scriptSource: ScriptSource,
    val catalogRepository: CatalogRepository,
    val purchaseManager: PurchaseManager,
    val billingComponent: BillingComponent,
)
