/*
 * Pins a home-screen shortcut that reopens one game in the host activity. Callers set the public
 * properties first, at least appId, then call installShortcut. That method logs the request, skips
 * games already pinned, checks that the launcher supports pinning, builds the icon, launch intent
 * and shortcut info, and asks the system to pin it. The system reports the outcome through a
 * broadcast PendingIntent, so a true return only means the request was sent.
 */
package app.logging

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.analytics.AppMetricaReporter
import io.appmetrica.analytics.AppMetrica
import java.io.File
import java.io.FileInputStream
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.game_screen.R

class ShortcutInstaller(
    val activity: KoinActivity,
    val dataDir: File,
    val logger: AppMetricaReporter
) {
    /**
     * title is preferred over fallbackTitle; if both are null the label becomes "Game".
     */
    var title: String? = null
    var fallbackTitle: String? = null
    var appId: String? = null
    var iconFile: File? = null
    /**
     * The icon file is used only when this is true and the file exists.
     */
    var hasCustomIcon = false

    /**
     * Try to install a shortcut for this game.
     * @return `true` if it was installing the new one. The result not guaranteed right ahead:
     *      shortcut could fail installing (or you can just cancel request) in the system dialog.
     */
    @SuppressLint("WrongConstant")
    fun installShortcut(): Boolean {
        logger.reportEventWithParams("shortcut install request", mapOf("appId" to appId))
        val appId = appId ?: run {
            AppMetrica.reportEvent("appId is not set")
            return false
        }
        // Shortcut id per game, so appId 123 gives "yandex-game-123"; it also seeds the
        // PendingIntent request code below.
        val id = "yandex-game-$appId"
        val context = activity.applicationContext

        // Check for already added shortcut
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // If listing pinned shortcuts throws IllegalStateException, the list is taken as
            // empty, so the duplicate check passes and installation goes on.
            val shortcuts = try {
                ShortcutManagerCompat.getShortcuts(
                    activity,
                    ShortcutManagerCompat.FLAG_MATCH_PINNED
                )
            } catch (e: IllegalStateException) {
                null
            }
            for (shortcut in shortcuts.orEmpty()) {
                // Duplicates are found by the game id stored in the shortcut extras, not by the
                // shortcut id.
                if (shortcut.extras?.getString("extra_shortcut_game_id") == this.appId) {
                    logger.reportEventWithParams(
                        "such shortcut is already installed",
                        mapOf("appId" to this.appId)
                    )
                    return false
                }
            }
        }

        // try to install a new shortcut if it is not found
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            AppMetrica.reportEvent("shortcuts arent supported")
            return false
        }
        val title = title ?: fallbackTitle ?: "Game"
        val icon = if (hasCustomIcon && iconFile?.exists() == true) {
            IconCompat.createWithBitmap(BitmapFactory.decodeStream(FileInputStream(iconFile!!)))
        } else {
            IconCompat.createWithResource(activity, R.drawable.game_shortcut_icon)
        }

        val extras = PersistableBundle()
        extras.putString("extra_shortcut_game_id", this.appId)
        val shortcutIntent = Intent(activity, activity.javaClass)
        shortcutIntent.action = Intent.ACTION_VIEW
        shortcutIntent.data = Uri.Builder()
            .scheme(activity.getString(R.string.app_url_scheme))
            .authority("GAME_SHORTCUT.authority")
            .path("app/$appId")
            .build()
        // With CLEAR_TOP plus SINGLE_TOP, a running instance of the activity is brought forward
        // and gets the intent through onNewIntent instead of a new instance being created.
        shortcutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        shortcutIntent.putExtra("extra_shortcut_game_id", appId)
        shortcutIntent.putExtra("extra_shortcut_game_title", title)
        val shortcut = ShortcutInfoCompat
            .Builder(context, id)
            .setShortLabel(title)
            .setLongLabel(title)
            .setIcon(icon)
            .setExtras(extras)
            .setIntent(shortcutIntent)
            .build()
        // The shortcut is also published as a dynamic shortcut before the pin request.
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
        val shortcutResultIntent = ShortcutManagerCompat.createShortcutResultIntent(
            context,
            shortcut
        )
        shortcutResultIntent.action = "general.intent.action.SHORTCUT_ADDED"
        shortcutResultIntent.setPackage(activity.packageName)
        shortcutResultIntent.putExtra("extra_shortcut_game_id", this.appId)
        // The request code comes from the per-game id, so each game gets its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes the extras when the same game asks again.
        val shortcutAddedExtra = PendingIntent.getBroadcast(
            context,
            id.hashCode(),
            shortcutResultIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        logger.reportEventWithParams("shortcut install send request", mapOf("appId" to this.appId))
        ShortcutManagerCompat.requestPinShortcut(
            context,
            shortcut,
            shortcutAddedExtra.intentSender
        )
        return true
    }
}
