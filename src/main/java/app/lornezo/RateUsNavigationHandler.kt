package app.lornezo

import android.content.Context
import android.util.Log
import android.widget.FrameLayout

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import dialog.PopupDialog

import app.dispatch.SwitchClickListener

import logging.PlayCoreLogger

import media.ReviewCompleteListener

import player.SampleHolder

import popup.GameScreen
import popup.NavigationCommand
import popup.NavigationEvent
import popup.NavigationScreenEvent
import popup.NetworkMonitor
import popup.PopupEventHandler
import popup.PopupScreen

import rateus.MultiActionListener
import rateus.RateUsAction
import rateus.RateUsController
import rateus.RateUsPreferences
import rateus.RateUsStore
import rateus.RatingListener

import reviewerrors.ReviewErrorCodes

import reviewservice.ReviewTask

import java.util.Locale
import java.util.concurrent.TimeUnit

import ru.yandex.games.libs.core.utils.LaunchStats
import ru.yandex.games.libs.rateus.databinding.RateUsPopupBinding

// Popup handler that, on navigation to a game screen, shows the rate-us popup and requests the in-app review flow.
class RateUsNavigationHandler(
    val controller: RateUsController,
    val settings: RateUsStore,
    val popupHost: NetworkMonitor,
) : PopupEventHandler(PopupScreen.RATE_US) {

    /**
     * Returns true only after the popup has been shown; every failed cast or gate falls through to
     * false.
     */
    override fun onNavigationEvent(event: NavigationEvent): Boolean {
        // Only game-screen events carrying a navigation command are evaluated.
        if (event is NavigationScreenEvent) {
            val screen = event.screen
            if (screen is GameScreen && event.command is NavigationCommand) {
                val appEvent = screen
                // settings must be a RateUsPreferences, otherwise the cast throws
                // ClassCastException.
                val preferences = settings as RateUsPreferences
                // toMinutes truncates, so 2 min 59 s of play counts as 2 minutes.
                val totalPlayedMinutes =
                    TimeUnit.MILLISECONDS.toMinutes(LaunchStats.getTotalTimePlayed(preferences.prefs))
                // Measured in wall-clock time since launch, unlike the other two values, which use
                // played time.
                val minutesSinceLaunch =
                    TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - LaunchStats.launchTimeMillis)
                // When nothing has been stored yet, the -1 default gives total played time plus
                // one millisecond. That value is never used, because the check below treats -1 as
                // "never shown" first.
                val minutesSinceLastShowing =
                    TimeUnit.MILLISECONDS.toMinutes(
                        LaunchStats.getTotalTimePlayed(preferences.prefs) - preferences.prefs.getLong(
                            "RATE_US_LAST_SHOWN_TIME_PLAYED",
                            -1L
                        )
                    )
                // Evaluate the gating rules before showing the popup and starting the native review flow.
                val ruleSet = preferences.store
                if (ruleSet.isEnabled()) {
                    // Each rule value must resolve to an Int or the cast throws. Example: a
                    // minimum of 3 with 2 min 59 s since launch gives 2 < 3, so no popup.
                    val minMinutesSinceLaunch = ruleSet.resolve(ruleSet.minutesSinceLaunch).value as Int
                    if (minutesSinceLaunch >= minMinutesSinceLaunch) {
                        // Defaults to 0, so with no stored count the popup is allowed while the
                        // maximum is above 0.
                        val countOfShowPopup =
                            preferences.prefs.getLong(
                                "rate_us_shown_count",
                                0L
                            )
                        val maxCountOfShowAttempts = ruleSet.resolve(ruleSet.countOfShows).value as Int
                        if (countOfShowPopup < maxCountOfShowAttempts) {
                            val minTotalMinutesPlayed =
                                ruleSet.resolve(ruleSet.totalMinutesPlayed).value as Int
                            if (totalPlayedMinutes >= minTotalMinutesPlayed) {
                                // The interval is counted in played minutes, because the stored
                                // value is total time played, not a clock time.
                                if (preferences.prefs.getLong(
                                        "RATE_US_LAST_SHOWN_TIME_PLAYED",
                                        -1L
                                    ) == -1L ||
                                    minutesSinceLastShowing >= ruleSet.resolve(
                                        ruleSet.askAgainInMinutes
                                    ).value as Int
                                ) {
                                    val gameId = appEvent.gameId
                                    // Drops a trailing ".debug" so the release package id is used,
                                    // e.g. "x.y.debug" becomes "x.y".
                                    val packageName = if ("com.example.arcade".endsWith(".debug"))
                                        "com.example.arcade".substringBeforeLast(
                                            ".debug",
                                            "com.example.arcade"
                                        )
                                    else "com.example.arcade"
                                    // The in-app review flow is requested only for Play Store installs with Play services available.
                                    if (controller.installerPackage.value == "com.android.vending") {
                                        val reviewHelper = controller.reviewHelper
                                        val helperActivity = reviewHelper.activity
                                        // 0 is ConnectionResult.SUCCESS; any other status skips
                                        // the review request but still shows the popup.
                                        if (GoogleApiAvailability.getInstance()
                                                .isGooglePlayServicesAvailable(helperActivity) == 0
                                        ) {
                                            val baseContext: Context = reviewHelper.activity
                                            val applicationContext = baseContext.applicationContext
                                            // Falls back to the activity when it has no
                                            // application context.
                                            val context = applicationContext ?: baseContext
                                            val reviewClient = com.google.android.play.core.review.e(context)
                                            val reviewManager = com.google.android.play.core.review.c(reviewClient)
                                            reviewHelper.reviewManager = reviewManager
                                            val client = reviewManager.a
                                            val logger = com.google.android.play.core.review.e.c
                                            logger.info("requestInAppReview (%s)", arrayOf<Any?>(client.b))
                                            val task: Task<Any?>
                                            if (client.a == null) {
                                                // No usable Play Store: the review request fails right away.
                                                if (Log.isLoggable("PlayCore", 6)) {
                                                    Log.e(
                                                        "PlayCore",
                                                        PlayCoreLogger.format(
                                                            logger.tag,
                                                            "Play Store app is either not installed or not the official version",
                                                            arrayOf<Any?>()
                                                        )
                                                    )
                                                }
                                                // The message is "Review Error(-1): " followed by
                                                // the name and reference link only when code -1 has
                                                // a name; otherwise the text after the colon is
                                                // empty.
                                                val errorNames = ReviewErrorCodes.names
                                                val message = String.format(
                                                    Locale.getDefault(),
                                                    "Review Error(%d): %s",
                                                    -1,
                                                    if (!errorNames.containsKey(-1)) ""
                                                    else "${errorNames[-1] as String?} (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#${ReviewErrorCodes.anchors[-1] as String?})"
                                                )
                                                task = Tasks.forException(
                                                    com.google.android.play.core.review.a_2(Status(-1, message))
                                                )
                                            } else {
                                                // Queue the review request on the service connection's handler.
                                                val source = TaskCompletionSource<Any?>()
                                                val connection = client.a
                                                val requestTask = ReviewTask(client, source, source, 2)
                                                // The source is registered as pending before the
                                                // connect task is posted, so its completion can
                                                // always find it under the lock.
                                                synchronized(connection.lock) {
                                                    connection.pendingTasks.add(source)
                                                    source.task.addOnCompleteListener(
                                                        SampleHolder(connection, source, false, 22)
                                                    )
                                                }
                                                synchronized(connection.lock) {
                                                    // The bind count is incremented on every request; a
                                                    // previous count above zero only adds a debug log.
                                                    if (connection.bindCount.getAndIncrement() > 0) {
                                                        val connectionLogger = connection.logger
                                                        if (Log.isLoggable("PlayCore", 3)) {
                                                            Log.d(
                                                                "PlayCore",
                                                                PlayCoreLogger.format(
                                                                    connectionLogger.tag,
                                                                    "Already connected to the service.",
                                                                    arrayOf<Any?>()
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                                val connectTask = ReviewTask(connection, source, requestTask, 0)
                                                // Connecting and the review request run on the
                                                // connection's handler, so the returned task
                                                // completes later, not on this call.
                                                connection.handler().post(connectTask)
                                                task = source.task
                                            }
                                            // The time the request was issued is passed to the
                                            // completion listener.
                                            val currentTimeMillis = System.currentTimeMillis()
                                            task.addOnCompleteListener(
                                                ReviewCompleteListener(reviewHelper, currentTimeMillis)
                                            )
                                        }
                                    }
                                    // The popup is shown whether or not the review flow was
                                    // requested above, including non-Play installs.
                                    val binding = RateUsPopupBinding.inflate(controller.activity.layoutInflater)
                                    val activity = controller.activity
                                    val root: FrameLayout = binding.root
                                    val dialog = PopupDialog(
                                        activity,
                                        root,
                                        RateUsAction(controller, 1),
                                        RateUsAction(controller, 2)
                                    )
                                    binding.ratingBar.setOnRatingBarChangeListener(RatingListener(binding, controller))
                                    binding.rateButton.setOnClickListener(
                                        MultiActionListener(binding, controller, gameId, dialog, packageName)
                                    )
                                    binding.laterButton.setOnClickListener(SwitchClickListener(7, controller, dialog))
                                    dialog.show(81)
                                    val controllerPrefs = controller.prefs
                                    val timePlayed = LaunchStats.getTotalTimePlayed(controllerPrefs)
                                    val editor = controllerPrefs.edit()
                                    // Stores played time, not clock time, to match how
                                    // minutesSinceLastShowing is computed.
                                    editor.putLong("RATE_US_LAST_SHOWN_TIME_PLAYED", timePlayed)
                                    // commit writes synchronously, so the next navigation event
                                    // already sees the new value.
                                    editor.commit()
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }

        return false
    }
}
