/*
 * Runs a one-shot startup sequence guarded by a shared flag. Service warmup and the PlayHop check
 * run in parallel, and the AppsFlyer id flow is collected unless both the i and igames cookies
 * exist. Then WebLinksMainActivity is enabled or disabled and an ad load starts.
 */
package app.startup

import J5.w_2
import ads.AdPreloader
import adsimpl.AdPreloaderImpl
import android.content.ComponentName
import android.content.pm.PackageManager
import cookies.WebCookiesImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import ru.yandex.games.MainActivity
import ru.yandex.games.libs.core.utils.CookieStore
import weblinks.WebLinksToggle

/**
 * Настройка веб-ссылок
 */
class WebLinksSetup(
    private val finished: Ref.BooleanRef,
    private val activity: MainActivity
) {
    suspend fun run(scope: CoroutineScope) {
        // A run that reached its end set this flag, so lifecycle restarts skip everything.
        if (finished.element) return

        val warmup = scope.launch { ServiceWarmup(activity).run() }
        val cookieStore = activity.get<CookieStore>()
        val hasI = cookieStore.getCookies().split(";").map { it.trim() }.any { it.startsWith("i=") }
        // Without an i cookie the igames check is skipped and hasIgames is false.
        val hasIgames = hasI &&
            cookieStore.getCookies().split(";").map { it.trim() }.any { it.startsWith("igames=") }
        if (!hasIgames) {
            (cookieStore.webCookies as WebCookiesImpl)
                .setAppsFlyerId
                .catch {  }
                .collect {  }
        }

        val playhop = scope.launch { PlayHopCheck(activity).run() }
        // Joining both jobs makes the component toggle wait for the warmup and the check.
        playhop.join()
        warmup.join()

        // Активити для веб-ссылок включается по конфигу или флагу
        val webLinks = activity.get<WebLinksToggle>()
        val context = webLinks.context
        val packageManager = context.packageManager
        val packageName = context.packageName
        // A missing key yields null, which toBoolean maps to false; only true, in any case,
        // counts.
        val handleWebLinks = ((webLinks.remoteConfig.values as Map<*, *>)["handleWebLinks"] as String?).toBoolean()
        // The component is disabled only when both the config value and the preference are off.
        if (!handleWebLinks && !webLinks.webLinksPreference.isEnabled()) {
            packageManager.setComponentEnabledSetting(
                ComponentName(packageName, packageName + ".WebLinksMainActivity"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        } else {
            packageManager.setComponentEnabledSetting(
                ComponentName(packageName, packageName + ".WebLinksMainActivity"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        (activity.get<AdPreloader>() as AdPreloaderImpl).loader.load("YOUR_AD_UNIT_ID", w_2(8))

        finished.element = true
    }
}
