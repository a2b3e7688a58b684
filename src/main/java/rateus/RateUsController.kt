/*
 * Gathers what the rate-us flow acts on. RatingClickListener reads installerPackage and
 * reviewLauncher from it and calls openAppInStore to send the user to the store.
 */
package rateus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import ru.yandex.games.libs.core.app.KoinActivity

/** What the rate-us popups act on: the activity, the app's preferences, the store and the review flow. */
class RateUsController(
    val activity: KoinActivity,
    val prefs: SharedPreferences,
    val dependencies: RateUsDependencies
) {
    /**
     * Forwards to the dependencies' logger, so both popups report through the same FeedbackLogger.
     */
    val feedbackLogger: FeedbackLogger
        get() = dependencies.feedbackLogger

    /** The package of the store that installed the app ("com.android.vending" for Google Play). */
    @Suppress("DEPRECATION")
    val installerPackage: Lazy<String?> = lazy { activity.packageManager.getInstallerPackageName(activity.packageName) }

    /**
     * Created together with the controller. Its manager and review info stay null until they are
     * assigned, and while either is null a high rating opens the store page instead of the review.
     */
    val reviewLauncher = ReviewLauncher(activity)

    /** Opens the app's page (by its package id) in the store app, or on the store's site without one. */
    fun openAppInStore(url: String) {
        try {
            // The store app is tried first. If no app handles market: links,
            // ActivityNotFoundException sends the same id to the web page instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$url")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$url"))
            )
        }
    }
}
