/*
 * Drives the rate-us popup through the network monitor's navigation events, the way leaving a game
 * triggers it. The show rules come from shared preferences that each test edits before the event.
 * Dialogs are read through Robolectric's ShadowDialog after the main looper is idled, and
 * analytics through AppMetrica's recorded reports. The rate helper covers the common path: leave a
 * game, show the popup, set the stars and press rate. The tests then follow the rating into the
 * feedback mail, the Play review or the store page, depending on the stars and the installer.
 */
package rateus

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.widget.Button
import android.widget.RatingBar
import com.google.android.play.core.review.testing.FakeReviewManager
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaYandex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import popup.GameScreen
import popup.MenuScreen
import popup.NavigationScreenEvent
import popup.NetworkMonitor
import ru.yandex.games.MainActivity
import ru.yandex.games.libs.rateus.R
import testing.AppLaunch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RateUsPopupTest {
    @get:Rule
    val launch = AppLaunch()
    /**
     * Opened in start, before any test body runs.
     */
    private lateinit var activity: MainActivity
    /**
     * Getters, so every read goes through the launch rule's current preferences and Koin
     * container.
     */
    private val prefs get() = launch.preferences
    private val monitor get() = launch.koin.get<NetworkMonitor>()

    @Before
    fun start() {
        // The main activity's start joins the popup to the popup host.
        activity = launch.open()
        // Launched a minute ago is the default rule; here it is waived. The notification suggestion,
        // which the popup host asks next, stays off.
        prefs.edit().putInt("rate_us.minutes_since_launch", 0).putLong("total_time_played", minutes(10))
            .putBoolean("notification_suggest", false).commit()
        // Cleared after the activity opens, so the counts of "shown" and "rated" reports start at
        // zero in each test.
        AppMetrica.clearReports()
    }

    private fun minutes(n: Long) = TimeUnit.MINUTES.toMillis(n)

    /**
     * Returns whether the event made the monitor show the popup. Tests assert both the true and
     * the false outcome.
     */
    private fun leaveGame() = monitor.onEvent(NavigationScreenEvent(GameScreen("g1"), MenuScreen))

    /**
     * Runs everything queued on the main looper, so posted dialog work has happened before a
     * dialog is inspected.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Requires the popup to be shown. Once the stars are set, the rate button must be enabled
     * before it is clicked. The returned dialog is the rate popup, so callers can check that it
     * has closed.
     */
    private fun rate(stars: Float): Dialog {
        assertTrue(leaveGame())
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(R.id.rating_bar)!!.rating = stars
        val rateButton = dialog.findViewById<Button>(R.id.rate_button)!!
        assertTrue(rateButton.isEnabled)
        rateButton.performClick()
        idle()
        return dialog
    }

    private fun events(name: String) = AppMetrica.getReports().filter { it.name == name }

    @Test
    fun showRulesPlayTimeIntervalAndShowingsLimit() {
        // Nine played minutes is below what leaving a game needs; ten is enough, as the later call
        // shows.
        prefs.edit().putLong("total_time_played", minutes(9)).commit()
        assertFalse(leaveGame())
        // Entering a game is not the moment.
        prefs.edit().putLong("total_time_played", minutes(10)).commit()
        assertFalse(monitor.onEvent(NavigationScreenEvent(MenuScreen, GameScreen("g1"))))

        assertTrue(leaveGame())
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, events("rate us shown").size)
        // The played time at the showing is stored, and the wait before asking again is measured
        // from it.
        assertEquals(minutes(10), prefs.getLong("RATE_US_LAST_SHOWN_TIME_PLAYED", -1))
        assertEquals(1L, prefs.getLong("rate_us_shown_count", 0))

        // Asked again only after 80640 played minutes; with no wait, only up to two showings.
        prefs.edit().putLong("total_time_played", minutes(20)).commit()
        // At 20 played minutes only 10 have passed since the last showing, so the stored wait
        // keeps the popup away.
        assertFalse(leaveGame())
        prefs.edit().putInt("rate_us.ask_again_in_minutes", 0).commit()
        assertTrue(leaveGame())
        assertEquals(2L, prefs.getLong("rate_us_shown_count", 0))
        // A third showing is refused even with no wait.
        assertFalse(leaveGame())

        // With the rate_us flag off the popup stays away, even though the showing count is back at
        // zero.
        prefs.edit().putBoolean("rate_us", false).putLong("rate_us_shown_count", 0).commit()
        assertFalse(leaveGame())
    }

    @Test
    fun lowRatingLeadsToFeedbackMail() {
        val ratePopup = rate(2f)
        assertFalse(ratePopup.isShowing)
        // The star count is reported as the string "2", not as a number.
        assertEquals("2", (events("rate us rated").single().value as Map<*, *>)["stars"])

        // After a low rating the newest dialog is the feedback dialog, because the rate popup has
        // already closed.
        val feedback = ShadowDialog.getLatestDialog()
        assertTrue(feedback.isShowing)
        feedback.findViewById<Button>(R.id.send_feedback_button)!!.performClick()
        assertFalse(feedback.isShowing)

        // Sending feedback starts a chooser that wraps a SENDTO intent with a bare mailto URI.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(R.string.feedbacks_application_chooser), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.parse("mailto:"), mail.data)
        // The subject joins the app label, its version name and "g1", the id of the game screen
        // that leaveGame leaves.
        assertEquals("GamesLite 24.110.3120 g1", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // Each body line is matched with its trailing newline, so only the order inside each
        // checked pair is fixed.
        assertTrue(body, body.contains("Device: ${Build.MANUFACTURER}; ${Build.MODEL}\n"))
        assertTrue(body, body.contains("Android SDK: ${Build.VERSION.SDK_INT}\nVersion code: 241103120\n"))
        assertTrue(body, body.contains("UUID: ${AppMetricaYandex.getUuid(activity)}\nApp version: 24.110.3120\n"))
        assertTrue(body, body.contains("Device ID: ${AppMetricaYandex.getDeviceId(activity)}\n"))
    }

    @Test
    fun feedbackCancelAndLaterOnlyClose() {
        rate(3f)
        val feedback = ShadowDialog.getLatestDialog()
        feedback.findViewById<Button>(R.id.cancel_button)!!.performClick()
        assertFalse(feedback.isShowing)
        assertEquals("cancel button", (events("rate us feedback closed").single().value as Map<*, *>)["method"])

        // The ask-again wait is waived so that the popup can show a second time in the same test.
        prefs.edit().putInt("rate_us.ask_again_in_minutes", 0).commit()
        assertTrue(leaveGame())
        idle()
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<Button>(R.id.later_button)!!.performClick()
        idle()
        assertFalse(popup.isShowing)
        // The latest dialog is still the popup, so "later" opened no new dialog, and the null
        // below shows no activity was started.
        assertEquals(popup, ShadowDialog.getLatestDialog())
        assertEquals("later button", (events("rate us closed").single().value as Map<*, *>)["method"])
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Sets the installer that the package manager reports for the app. The rating flow reads it to
     * choose between Play and a plain close.
     */
    private fun installedFrom(installer: String) =
        activity.packageManager.setInstallerPackageName(activity.packageName, installer)

    /**
     * The store page for this app's package, the one expected whenever a high rating cannot end in
     * a Play review.
     */
    private fun storePage() = Uri.parse("market://details?id=com.example.arcade")

    @Test
    fun highRatingOutsidePlayOnlyCloses() {
        installedFrom("com.other.store")
        // A fake review manager replaces Play's. With a non-Play installer, a 5-star rating only
        // closes the popup and starts no activity.
        activity.scope.get<RateUsController>().reviewLauncher.reviewManager = FakeReviewManager(activity)
        assertFalse(rate(5f).isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun highRatingFromPlayRunsReviewElseOpensStorePage() {
        // No review info handed over yet: the store page.
        val controller = activity.scope.get<RateUsController>()
        installedFrom("com.android.vending")
        val playReview = FakeReviewManager(activity)
        // With no wait and a limit of nine showings, the popup can appear for all three ratings in
        // this one test.
        prefs.edit().putInt("rate_us.ask_again_in_minutes", 0).putInt("rate_us.count_of_shows", 9).commit()
        controller.reviewLauncher.reviewManager = playReview
        rate(4f)
        assertEquals(storePage(), shadowOf(activity).nextStartedActivity.data)

        // The review flow ends at once, so it showed nothing: the store page.
        controller.reviewLauncher.reviewInfo = playReview.requestReviewFlow().result
        rate(5f)
        assertEquals(1, events("rate us play review not shown").size)
        assertEquals(storePage(), shadowOf(activity).nextStartedActivity.data)

        // The review flow fails (Play refuses a review info it did not hand out): reported, and the store page.
        controller.reviewLauncher.reviewInfo = FakeReviewManager(activity).requestReviewFlow().result
        rate(5f)
        // The failure is sent as a report of kind "error", not as a plain event.
        assertEquals(1, AppMetrica.getReports().count { it.kind == "error" && it.name == "rate us play review not shown for sure" })
        assertEquals(storePage(), shadowOf(activity).nextStartedActivity.data)
    }
}
