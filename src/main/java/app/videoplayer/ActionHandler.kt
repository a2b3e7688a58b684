/*
 * Runs one of many small actions on the target, chosen by kind, each time the object is invoked as
 * a function. Each branch casts the target to the type that branch needs, so a target that does
 * not match its kind throws ClassCastException. Branches that only cause a side effect return
 * Unit, and the others return the value they read.
 */
package app.videoplayer

import android.app.UiModeManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.navigation.findNavController
import catalog.CatalogUrlHandler
import app.session.PassportPresenter
import config.FeatureFlag
import ads.AdNetwork
import widgets.WidgetIdsProvider
import install.InstallerSource
import ru.yandex.games.catalog.CatalogFragment
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.FocusSetting
import ru.yandex.games.libs.core.utils.UrlSource
import ru.yandex.games.libs.game_screen.GameFragment
import ru.yandex.games.ui.WebViewSwipeRefreshLayout
import java.util.Locale

class ActionHandler(
    val target: Any,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as TitleController).titleView()
                return Unit
            }
            1 -> {
                // Lowercasing with Locale.ROOT keeps the check independent of the device language.
                // A null current value also gives true, since null is not "ru".
                return (target as FeatureFlag).source.current()?.lowercase(Locale.ROOT) != "ru"
            }
            2 -> {
                return (target as CatalogFragment).stickyViewModel
            }
            3 -> {
                return (target as CatalogUrlHandler).activity.findNavController(2131362619)
            }
            4 -> {
                return try {
                    // From API 30 the installer comes from InstallSourceInfo, and older releases
                    // use getInstallerPackageName. Either can give null when no installer is
                    // recorded. An unknown package name raises IllegalArgumentException, which
                    // becomes the string "error".
                    if (Build.VERSION.SDK_INT >= 30) {
                        (target as InstallerSource).context.packageManager
                            .getInstallSourceInfo((target as InstallerSource).context.packageName)
                            .installingPackageName
                    } else {
                        (target as InstallerSource).context.packageManager
                            .getInstallerPackageName((target as InstallerSource).context.packageName)
                    }
                } catch (e: IllegalArgumentException) {
                    "error"
                }
            }
            5 -> {
                return (target as GameFragment).stickyViewModelInstance
            }
            6 -> {
                // The && stops below API 26, so isRequestPinAppWidgetSupported, which was added in
                // API 26, is never read on older releases.
                return Build.VERSION.SDK_INT >= 26 &&
                    (target as AppWidgetManager).isRequestPinAppWidgetSupported
            }
            7 -> {
                return try {
                    // This is the same installer lookup as kind 4, read through a
                    // WidgetIdsProvider's context.
                    if (Build.VERSION.SDK_INT >= 30) {
                        (target as WidgetIdsProvider).context.packageManager
                            .getInstallSourceInfo((target as WidgetIdsProvider).context.packageName)
                            .installingPackageName
                    } else {
                        (target as WidgetIdsProvider).context.packageManager
                            .getInstallerPackageName((target as WidgetIdsProvider).context.packageName)
                    }
                } catch (e: IllegalArgumentException) {
                    "error"
                }
            }
            8 -> {
                // This always returns the same AdNetwork constant and ignores the target.
                return AdNetwork.APPLOVIN
            }
            9 -> {
                return (target as KoinActivity).resolveScope()
            }
            10 -> {
                // A URL with no host, such as "about:blank", returns an empty string instead of
                // null.
                val host = Uri.parse((target as UrlSource).url()).host ?: return ""
                return H5.i.Q0(host, ".")
            }
            11 -> {
                val modeManager = (target as FocusSetting).context.getSystemService("uimode") as UiModeManager
                return modeManager.currentModeType == 4
            }
            12 -> {
                // getDir creates the directory if it is missing and returns it.
                return (target as Context).getDir("offline_games", 0)
            }
            13 -> {
                (target as PassportPresenter).loginShown = false
                return Unit
            }
            else -> {
                // Any kind outside 0..13 lands here, so the target must then be a
                // WebViewSwipeRefreshLayout.
                return (target as WebViewSwipeRefreshLayout).findContainer()
            }
        }
    }
}
