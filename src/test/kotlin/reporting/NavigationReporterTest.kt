/*
 * Calls the NavigationReporter from the app's global Koin context three times and checks the three
 * AppMetrica reports in the order of the calls. Two navigations carry their source, and the first
 * also carries its path. A logged error keeps its message as the report name and the exception
 * itself.
 */
package reporting

import android.net.Uri
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationReporterTest {
    @Test
    fun navigationsAreReportedWithTheirSourceAndErrorsWithTheirCause() {
        // Cleared first, so the three reports below are the only ones.
        AppMetrica.clearReports()
        val reporter = GlobalContext.get().get<NavigationReporter>()
        reporter.reportNavigation(Uri.parse("https://site.example/app/15"), NavigationSource.GAME_INTENT)
        reporter.report(Uri.parse("https://site.example/games/"), NavigationSource.CATALOG)
        val failure = IllegalArgumentException("no action")
        reporter.logError(failure, "can't handle navigation from catalog to game")

        // Destructuring takes the first three reports, so this relies on the calls reporting in
        // order with nothing in between.
        val (game, catalog, error) = AppMetrica.getReports()
        assertEquals("navigation request", game.name)
        val params = game.value as Map<*, *>
        assertEquals("GAME_INTENT", params["source"])
        // Only the path of the game URI is kept as a parameter; the host is not.
        assertEquals("/app/15", params["path"])
        assertEquals("CATALOG", (catalog.value as Map<*, *>)["source"])
        assertEquals("error", error.kind)
        assertEquals("can't handle navigation from catalog to game", error.name)
        // The logged exception is the same object that was passed in.
        assertEquals(failure, error.error)
    }
}
