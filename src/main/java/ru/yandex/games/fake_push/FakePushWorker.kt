/*
 * Posts a local notification built from the worker's input Data, but only if notification
 * permission holds. It reports each attempt, each failure and each posted notification to the
 * metrics reporter. The output Data always carries the notification id and channel id, and on
 * failure it also carries a reason string under FAIL_REASON_DATA_TAG. Its collaborators are
 * injected lazily, so they are resolved only when doWork first touches them.
 */
package ru.yandex.games.fake_push

import app.analytics.AppMetricaReporter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import notifications.NavigationHelper
import push.NotificationPermissionChecker
import notifications.PermissionCheckResult
import push.Defaults as PendingIntentDefaults
import permissions.hasSystemNotificationPermission
import org.koin.java.KoinJavaComponent.inject
import ru.yandex.games.R
import kotlin.random.Random

class FakePushWorker(
    val context: Context,
    params: WorkerParameters,
) : Worker(context, params) {

    private val metricaReporter: AppMetricaReporter by inject(AppMetricaReporter::class.java)
    private val navigationHelper: NavigationHelper by inject(NavigationHelper::class.java)
    private val notificationsPermissionChecker: NotificationPermissionChecker by inject(NotificationPermissionChecker::class.java)

    @SuppressLint("MissingPermission") // If we go here then we already checked NotificationPermission
    override fun doWork(): Result {
        // Logs the number of tags and then each tag under its index, so two tags give {tags=2,
        // tag0=first, tag1=second}.
        metricaReporter.reportEventWithParams(
            event = "NotificationWorker try to notify user",
            params = buildMap {
                put("tags", tags.size)
                tags.forEachIndexed { i, item ->
                    put("tag$i", item)
                }
            }
        )
        // When no id is supplied, a time-seeded random int is used; that id is written back to the
        // output so the caller can find or cancel the notification.
        val notificationId = inputData.getInt(ID_DATA_TAG, Random(System.currentTimeMillis()).nextInt())
        val idChannel = inputData.getString(CHANNEL_ID_DATA_TAG) ?: "DEFAULT_GAMES_CHANNEL_ID"
        // Shared by the success and both failure paths, so every result carries the id and
        // channel.
        val responseBuilder = Data.Builder()
            .putInt(ID_DATA_TAG, notificationId)
            .putString(CHANNEL_ID_DATA_TAG, idChannel)

        val systemNotificationPermissionIsGranted =
            context.hasSystemNotificationPermission()
        // From API 33 only the system permission decides. Below API 33 the app-level flag must
        // also be true, and a missing preference counts as false, which blocks posting.
        val permissionCheckResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionCheckResult(
                isAllowed = systemNotificationPermissionIsGranted,
                details = listOf(
                    "system_permission" to systemNotificationPermissionIsGranted,
                    "activity_closed" to true
                )
            )
        } else {
            val appNotificationPermissionIsGranted =
                notificationsPermissionChecker.prefs.getBoolean(
                    "NOTIFICATIONS_ALLOWED_KEY",
                    false
                )
            PermissionCheckResult(
                isAllowed = appNotificationPermissionIsGranted && systemNotificationPermissionIsGranted,
                details = listOf(
                    "app_permission" to appNotificationPermissionIsGranted,
                    "system_permission" to systemNotificationPermissionIsGranted,
                    "activity_closed" to true
                )
            )
        }
        if (permissionCheckResult.isAllowed) {
            val title = inputData.getString(TITLE_DATA_TAG)
            val contentText = inputData.getString(CONTENT_TEXT_DATA_TAG)
            val subTitle = inputData.getString(SUBTITLE_DATA_TAG)
            // Title and content text are required, while the subtitle is optional; the failure
            // details show each field's value, including "null" for absent ones.
            if (title == null || contentText == null) {
                val details = "title--$title \nsubtitle--$subTitle \ncontentText--$contentText"
                metricaReporter.reportError(
                    "NotificationWorker The necessary fields aren't set ",
                    details
                )
                val responseData = responseBuilder.putString(
                    FAIL_REASON_DATA_TAG,
                    "The necessary fields aren't set\n$details"
                )
                return Result.failure(responseData.build())
            }

            // An absent icon id falls back to the default small icon resource.
            val icon = inputData.getInt(ICON_DATA_TAG, R.drawable.ic_stat_notify_kids)
            // decodeResource can return null; the large icon is set only when decoding succeeded.
            val imageHumster = BitmapFactory.decodeResource(context.resources, R.drawable.humster)
            // -1 means that no preset number was passed
            val presetNumber: Int? = inputData.getInt(
                PRESET_NUMBER_DATA_TAG,
                -1
            ).let {
                if (it == -1) {
                    null
                } else {
                    it
                }
            }
            val caseTag = inputData.getString(CASE_TAG_DATA_TAG)
            // The notification is built on idChannel, so that channel must already exist for it to
            // show on API 26 and above.
            val notification = NotificationCompat
                .Builder(context, idChannel)
                .setContentTitle(title)
                .setSubText(subTitle)
                .apply { imageHumster?.let { setLargeIcon(it) } }
                .setContentText(contentText)
                .setSmallIcon(icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(
                    navigationHelper.getActivityPendingIntent(
                        context = context,
                        tag = PendingIntentDefaults.route,
                        paramsBundle = bundleOf(
                            "PRESET_TAG" to presetNumber,
                            "CASE_TAG" to caseTag,
                            "NOTIFICATION_ID" to notificationId,
                        )
                    )
                )
                .build()

            metricaReporter.reportEventWithParams(
                event = "NotificationWorker post notification",
                params = mapOf(
                    "id" to notificationId,
                    "caseTag" to caseTag,
                    "presetNumber" to presetNumber,
                )
            )
            // Notifying with an id that is already showing replaces that notification instead of
            // adding a second one.
            NotificationManagerCompat.from(context).notify(notificationId, notification)
            return Result.success(responseBuilder.build())
        } else {
            metricaReporter.reportEventWithParams(
                "NotificationWorker Notifications aren't allowed",
                permissionCheckResult.details.toMap()
            )
            responseBuilder.putString(FAIL_REASON_DATA_TAG, "Notifications aren't allowed")
            return Result.failure(responseBuilder.build())
        }
    }

    /**
     * Input and output Data keys that callers must use when they enqueue this worker and read its
     * result.
     */
    companion object {
        const val ID_DATA_TAG = "ID_DATA_TAG"
        const val CHANNEL_ID_DATA_TAG = "CHANNEL_ID_DATA_TAG"
        const val FAIL_REASON_DATA_TAG = "FAIL_REASON_DATA_TAG"
        const val TITLE_DATA_TAG = "TITLE_DATA_TAG"
        const val CONTENT_TEXT_DATA_TAG = "CONTENT_TEXT_DATA_TAG"
        const val SUBTITLE_DATA_TAG = "SUBTITLE_DATA_TAG"
        const val ICON_DATA_TAG = "ICON_DATA_TAG"
        /**
         * The stored key text differs from the constant's name, so callers must reference the
         * constant rather than retype the name.
         */
        const val PRESET_NUMBER_DATA_TAG = "PRESET_TAG_DATA_TAG"
        const val CASE_TAG_DATA_TAG = "CASE_TAG_DATA_TAG"
    }
}
