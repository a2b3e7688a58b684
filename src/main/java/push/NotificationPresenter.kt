/*
 * Builds the app's notification channel when the presenter is constructed, so the channel exists
 * before any check runs. A check passes the reminder's title and text, taken from string
 * resources, to PushManager, and PushManager decides whether to schedule it.
 */
package push

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import permissions.hasSystemNotificationPermission
import ru.yandex.games.fake_push.R

/**
 * The app's local notifications: creates their channel, and at each check of the notifications'
 * permission state (each launch) schedules the reminder anew while the system allows them.
 */
class NotificationPresenter(
    private val context: Context,
    private val pushManager: PushManager,
) {
    init {
        // Creating a channel again under the same ID does not add a second one, so a presenter can
        // be built on every launch.
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.default_games_channel_name))
                .build()
        )
    }

    fun checkNotificationsPermissionState() {
        // Without the system permission nothing is scheduled, and a reminder that is already
        // queued stays as it is.
        if (context.hasSystemNotificationPermission()) {
            pushManager.schedulePush(
                context.getString(R.string.fake_push_title),
                context.getString(R.string.fake_push_text)
            )
        }
    }

    companion object {
        /** The channel FakePushWorker posts to when its input names none. */
        const val CHANNEL_ID = "DEFAULT_GAMES_CHANNEL_ID"
    }
}
