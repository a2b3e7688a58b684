/*
 * Checks how a game ID is taken from a link, and that an intent can be marked as handled through
 * an extra.
 */
package app.catalog

import android.content.Intent
import android.net.Uri
import app.catalog.PendingIntentDefaults.getGameId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingIntentDefaultsTest {
    @Test
    fun theGameIdIsTheNumberAfterAppOrPlay() {
        assertEquals("15", PendingIntentDefaults.extractId(Uri.parse("https://site.example/v2/app/15")))
        assertEquals("204", PendingIntentDefaults.extractAppId(Uri.parse("https://site.example/games/play/204?lang=en")))
        // The same rule holds for a custom-scheme URI with its own authority.
        assertEquals("7", Uri.parse("playhop://GAME_SHORTCUT.authority/app/7").getGameId())
        // The ID must follow an "app" segment, so a "games" segment gives null.
        assertNull(PendingIntentDefaults.extractId(Uri.parse("https://site.example/v2/games/15")))
        // The ID must also be a number, so "new" gives null.
        assertNull(PendingIntentDefaults.extractId(Uri.parse("https://site.example/app/new")))
        // getGameId accepts a null receiver and returns null for it.
        assertNull(null.getGameId())
    }

    @Test
    fun anIntentIsMarkedHandledOnce() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/app/15"))
        assertFalse(intent.getBooleanExtra(PendingIntentDefaults.HANDLED_EXTRA, false))
        PendingIntentDefaults.markHandled(intent)
        assertTrue(intent.getBooleanExtra(PendingIntentDefaults.EXTRA_HANDLED, false))
    }
}
