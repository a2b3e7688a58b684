/*
 * Checks the notification suggestion popup shown on the way back from a game to the catalog. Setup
 * opens the catalog and sends full load progress. leaveGame follows a game link from the catalog
 * and presses back, then compares the latest dialog before and after. The show count, last show
 * time and allowed flag live in shared preferences. The tests override the interval in minutes and
 * the feature switch there to decide whether the popup may reappear.
 */
package app.session2

import android.Manifest
import android.content.SharedPreferences
import android.webkit.WebView
import android.widget.Button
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
import ru.yandex.games.MainActivity
import ru.yandex.games.R
import testing.AppLaunch
import testing.webRequest

/** The notification suggestion on the way back from a game to the catalog. */
@RunWith(RobolectricTestRunner::class)
class SessionTrackerTest {
    @get:Rule
    val launch = AppLaunch()
    private lateinit var activity: MainActivity
    private lateinit var catalog: WebView
    private val prefs: SharedPreferences get() = launch.preferences

    @Before
    fun openTheCatalog() {
        activity = launch.open()
        catalog = launch.catalogPage
        // Progress 100 reports the catalog page as fully loaded before any game is opened.
        shadowOf(catalog).webChromeClient.onProgressChanged(catalog, 100)
    }

    /** Opens a game from the catalog's link and goes back; whether a popup was shown. */
    private fun leaveGame(): Boolean {
        // The dialog is compared by identity, so only a newly created popup counts as shown.
        val shown = ShadowDialog.getLatestDialog()
        shadowOf(catalog).webViewClient.shouldOverrideUrlLoading(catalog, webRequest(catalog.url + "app/100"))
        launch.idle()
        activity.onBackPressedDispatcher.onBackPressed()
        launch.idle()
        return ShadowDialog.getLatestDialog() !== shown
    }

    @Test
    fun suggestionShowsOncePerIntervalAndAllowRequestsThePermission() {
        assertTrue(leaveGame())
        val popup = ShadowDialog.getLatestDialog()
        // The first show counts one and stores its time.
        assertEquals(1, prefs.getInt("NOTIFICATIONS_REQUEST_COUNT_KEY", 0))
        assertTrue(prefs.contains("NOTIFICATIONS_REQUESTED_LAST_TIME_KEY"))
        // Within the interval, leaving a game again shows nothing.
        assertFalse(leaveGame())

        popup.findViewById<Button>(R.id.notifications_allow_button)!!.performClick()
        assertFalse(popup.isShowing)
        // Allow stores the flag and requests exactly the notification permission.
        assertTrue(prefs.getBoolean("NOTIFICATIONS_ALLOWED_KEY", false))
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )

        // Allowed, but the system permission is missing: suggested again after the interval.
        prefs.edit().putInt("notification_suggest.suggests_interval_mins", 0).commit()
        assertTrue(leaveGame())
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Once the permission is granted the suggestion stops, even with no interval.
        assertFalse(leaveGame())
    }

    @Test
    fun declineClosesAndTheFeatureSwitchStopsIt() {
        assertTrue(leaveGame())
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<Button>(R.id.notifications_decline_button)!!.performClick()
        assertFalse(popup.isShowing)
        assertFalse(prefs.getBoolean("NOTIFICATIONS_ALLOWED_KEY", false))
        // Declining stores nothing as allowed and requests no permission.
        assertNull(shadowOf(activity).lastRequestedPermission)

        prefs.edit().putInt("notification_suggest.suggests_interval_mins", 0)
            .putBoolean("notification_suggest", false).commit()
        // The feature switch set to false stops the popup even with a zero interval.
        assertFalse(leaveGame())
    }
}
