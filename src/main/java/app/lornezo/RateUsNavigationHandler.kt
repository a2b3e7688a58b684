/*
 * Decides, each time navigation moves from a game screen to the menu, whether to show the rate-us
 * popup, and if so shows it and records the showing. handleEvent reads played time and launch time
 * from LaunchStats, then checks the rules resolved from the store in a fixed order: enabled,
 * minutes since launch, showings so far, total minutes played, and minutes since the last showing.
 * When every check passes it may start the in-app review request, then builds and shows the popup
 * with its rating and button listeners, and saves the played time and an incremented count. init
 * registers the handler with the host.
 */
package app.lornezo

import android.content.Context
import android.widget.FrameLayout

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewManagerFactory

import media.ReviewCompleteListener

import popup.GameScreen
import popup.MenuScreen
import popup.NavigationEvent
import popup.NavigationScreenEvent
import popup.NetworkMonitor
import popup.PopupEventHandler
import popup.PopupScreen

import rateus.PopupCloseListener
import rateus.RateUsAction
import rateus.RateUsController
import rateus.RateUsPreferences
import rateus.RateUsStore
import rateus.RatingClickListener
import rateus.RatingListener

import java.util.concurrent.TimeUnit

import ru.yandex.games.libs.core.utils.LaunchStats
import ru.yandex.games.libs.rateus.databinding.RateUsPopupBinding
import ui.popup.Popup

// Popup handler that, on navigation from a game screen back to the menu, shows the rate-us popup and requests the in-app review flow.
class RateUsNavigationHandler(
    val controller: RateUsController,
    val settings: RateUsStore,
    val popupHost: NetworkMonitor,
) : PopupEventHandler(PopupScreen.RATE_US) {

    /** Joins the handler to the popup host, which hands it the navigation events. */
    fun init() {
        popupHost.register(this)
    }

    /**
     * Returns true only when the popup is shown and recorded; every failed check falls through to
     * the final false.
     */
    override fun handleEvent(event: NavigationEvent): Boolean {
        // Only navigation from a game screen to the menu is evaluated.
        if (event is NavigationScreenEvent) {
            val screen = event.from
            if (screen is GameScreen && event.to is MenuScreen) {
                val appEvent = screen
                val preferences = settings as RateUsPreferences
                // Whole minutes: toMinutes truncates, so 119,999 ms counts as 1 minute.
                val totalPlayedMinutes =
                    TimeUnit.MILLISECONDS.toMinutes(LaunchStats.getTotalTimePlayed(preferences.prefs))
                val minutesSinceLaunch =
                    TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - LaunchStats.launchTimeMillis)
                // When no showing is stored, the -1 default makes this total played plus 1 ms; the
                // showing check below tests for -1 first, so this value is then not compared.
                val minutesSinceLastShowing =
                    TimeUnit.MILLISECONDS.toMinutes(
                        LaunchStats.getTotalTimePlayed(preferences.prefs) - preferences.prefs.getLong(
                            "RATE_US_LAST_SHOWN_TIME_PLAYED",
                            -1L
                        )
                    )
                // Evaluate the gating rules before showing the popup and starting the native review flow.
                val ruleSet = preferences.store
                if (ruleSet.isEnabled) {
                    // Each resolve(...).value is cast to Int, and a value of another type throws
                    // ClassCastException. Example: a minimum of 5 with the app launched 3 minutes
                    // ago stops here.
                    val minMinutesSinceLaunch = ruleSet.resolve(ruleSet.minutesSinceLaunch).value as Int
                    if (minutesSinceLaunch >= minMinutesSinceLaunch) {
                        val countOfShowPopup =
                            preferences.prefs.getLong(
                                "rate_us_shown_count",
                                0L
                            )
                        val maxCountOfShowAttempts = ruleSet.resolve(ruleSet.countOfShows).value as Int
                        // Strictly less: with a limit of 2 and 2 showings recorded, the popup is
                        // not shown again.
                        if (countOfShowPopup < maxCountOfShowAttempts) {
                            val minTotalMinutesPlayed =
                                ruleSet.resolve(ruleSet.totalMinutesPlayed).value as Int
                            if (totalPlayedMinutes >= minTotalMinutesPlayed) {
                                // A stored -1 means no showing is recorded, so the wait does not
                                // apply; otherwise, with 90 minutes played, a last showing at 60
                                // and askAgainInMinutes of 45, 30 < 45 blocks it.
                                if (preferences.prefs.getLong(
                                        "RATE_US_LAST_SHOWN_TIME_PLAYED",
                                        -1L
                                    ) == -1L ||
                                    minutesSinceLastShowing >= ruleSet.resolve(
                                        ruleSet.askAgainInMinutes
                                    ).value as Int
                                ) {
                                    val gameId = appEvent.gameId
                                    // Drops a trailing .debug suffix; this name has none, so it is
                                    // used unchanged. It is passed to the rate button's listener.
                                    val packageName = if ("com.example.arcade".endsWith(".debug"))
                                        "com.example.arcade".substringBeforeLast(
                                            ".debug",
                                            "com.example.arcade"
                                        )
                                    else "com.example.arcade"
                                    // The in-app review flow is requested only for Play Store installs with Play services available.
                                    if (controller.installerPackage.value == "com.android.vending") {
                                        val reviewHelper = controller.reviewLauncher
                                        val helperActivity = reviewHelper.activity
                                        // Zero is ConnectionResult.SUCCESS, meaning Play services
                                        // are usable for this activity.
                                        if (GoogleApiAvailability.getInstance()
                                                .isGooglePlayServicesAvailable(helperActivity) == 0
                                        ) {
                                            val baseContext: Context = reviewHelper.activity
                                            val applicationContext = baseContext.applicationContext
                                            // Prefers the application context and falls back to
                                            // the activity when it is null.
                                            val context = applicationContext ?: baseContext
                                            val reviewManager = ReviewManagerFactory.create(context)
                                            // The manager is kept on the helper, which is also
                                            // handed to the completion listener together with the
                                            // request start time.
                                            reviewHelper.reviewManager = reviewManager
                                            // The request completes later, on the main thread.
                                            val task = reviewManager.requestReviewFlow()
                                            val currentTimeMillis = System.currentTimeMillis()
                                            task.addOnCompleteListener(
                                                ReviewCompleteListener(reviewHelper, currentTimeMillis)
                                            )
                                        }
                                    }
                                    // The popup is built and shown whether or not the review
                                    // request above was started.
                                    val binding = RateUsPopupBinding.inflate(controller.activity.layoutInflater)
                                    val activity = controller.activity
                                    val root: FrameLayout = binding.root
                                    val dialog = Popup(
                                        activity,
                                        root,
                                        RateUsAction(controller, 1),
                                        RateUsAction(controller, 2)
                                    )
                                    binding.ratingBar.setOnRatingBarChangeListener(RatingListener(binding, controller))
                                    binding.rateButton.setOnClickListener(
                                        RatingClickListener(binding, controller, gameId, dialog, packageName)
                                    )
                                    binding.laterButton.setOnClickListener(PopupCloseListener(controller, dialog))
                                    dialog.show(81)
                                    // These writes go to controller.prefs, while the checks above
                                    // read preferences.prefs.
                                    val controllerPrefs = controller.prefs
                                    val timePlayed = LaunchStats.getTotalTimePlayed(controllerPrefs)
                                    val editor = controllerPrefs.edit()
                                    editor.putLong("RATE_US_LAST_SHOWN_TIME_PLAYED", timePlayed)
                                    // Counts the showing, for the limit on showings above.
                                    editor.putLong("rate_us_shown_count", controllerPrefs.getLong("rate_us_shown_count", 0L) + 1)
                                    // commit writes synchronously, so the new values are stored
                                    // before true is returned.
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
