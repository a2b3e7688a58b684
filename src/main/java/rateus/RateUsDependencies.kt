/*
 * Bundles what the feedback popup uses, and reads the app's version for the feedback mail.
 */
package rateus

import android.content.Context
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.DeviceInfo

/** What the feedback popup and mail need. */
class RateUsDependencies(
    val activity: KoinActivity,
    val utils: DeviceInfo,
    val settings: RateUsSettings,
    val feedbackLogger: FeedbackLogger
)

/** The app's version, as the feedback mail gives it. */
class RateUsSettings(val context: Context) {
    /**
     * Flags of 0 ask for no extra package info, and a null versionName becomes an empty string.
     */
    fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
