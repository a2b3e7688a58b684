package app.session2

import android.Manifest
import android.content.SharedPreferences
import android.os.Looper
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import popup.GameScreen
import popup.MenuScreen
import popup.NavigationScreenEvent
import popup.NetworkMonitor
import rateus.PopupActivity
import ru.yandex.games.R

@RunWith(RobolectricTestRunner::class)
class SessionTrackerTest {
    private lateinit var activity: PopupActivity
    private lateinit var prefs: SharedPreferences
    private lateinit var monitor: NetworkMonitor

    @Before
    fun start() {
        PopupActivity.declareScope()
        activity = Robolectric.buildActivity(PopupActivity::class.java).setup().get()
        prefs = GlobalContext.get().get()
        monitor = GlobalContext.get().get()
        activity.scope.get<SessionTracker>()
    }

    private fun leaveGame() = monitor.onEvent(NavigationScreenEvent(GameScreen("g1"), MenuScreen)).also {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun suggestionShowsOncePerIntervalAndAllowRequestsThePermission() {
        assertTrue(leaveGame())
        val popup = ShadowDialog.getLatestDialog()
        assertEquals(1, prefs.getInt("NOTIFICATIONS_REQUEST_COUNT_KEY", 0))
        assertTrue(prefs.contains("NOTIFICATIONS_REQUESTED_LAST_TIME_KEY"))
        assertFalse(leaveGame())

        popup.findViewById<Button>(R.id.notifications_allow_button)!!.performClick()
        assertFalse(popup.isShowing)
        assertTrue(prefs.getBoolean("NOTIFICATIONS_ALLOWED_KEY", false))
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )

        // Allowed, but the system permission is missing: suggested again after the interval.
        prefs.edit().putInt("notification_suggest.suggests_interval_mins", 0).commit()
        assertTrue(leaveGame())
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertFalse(leaveGame())
    }

    @Test
    fun declineClosesAndTheFeatureSwitchStopsIt() {
        assertTrue(leaveGame())
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<Button>(R.id.notifications_decline_button)!!.performClick()
        assertFalse(popup.isShowing)
        assertFalse(prefs.getBoolean("NOTIFICATIONS_ALLOWED_KEY", false))
        assertNull(shadowOf(activity).lastRequestedPermission)

        prefs.edit().putInt("notification_suggest.suggests_interval_mins", 0)
            .putBoolean("notification_suggest", false).commit()
        assertFalse(leaveGame())
    }
}
