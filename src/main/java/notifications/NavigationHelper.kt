package notifications

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle

/** Builds the intents with which notifications and widgets open the app. */
interface NavigationHelper : push.NavigationHelper {
    /**
     * Opens the app with data "<package>://<tag>.authority" (DeepLinkClassifier's launch sources)
     * and [paramsBundle] as extras.
     */
    fun getActivityPendingIntent(context: Context, tag: String, paramsBundle: Bundle): PendingIntent
}
