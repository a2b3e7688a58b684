/*
 * Checks that the reporter passes events and errors on to AppMetrica in the order they were made,
 * with parameter values turned into strings. It also checks that the event-name resolver returns
 * tokens it has no mapping for unchanged.
 */
package app.analytics

import app.analytics.events.EventNameMapper
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class AppMetricaReporterTest {
    @Test
    fun eventsAndErrorsReachTheAnalyticsLibrary() {
        // Reports left by earlier tests would shift the indexes checked below.
        AppMetrica.clearReports()
        AppMetricaReporter.reportEventWithParams("time stats", mapOf("minutes" to 3, "id" to null))
        AppMetricaReporter.reportEvent("ScreenHelper save", mapOf("bundle" to "b"))
        AppMetricaReporter.reportEvent("sticky", "hidden")
        AppMetricaReporter.reportError("web", "failed", null)

        val reports = AppMetrica.getReports()
        assertEquals(listOf("time stats", "ScreenHelper save", "sticky", "web"), reports.map { it.name })
        // Values become strings, so the Int 3 becomes "3" and null becomes "null".
        assertEquals(mapOf("minutes" to "3", "id" to "null"), reports[0].value)
        assertEquals("hidden", reports[2].value)
        assertEquals("error", reports[3].kind)
        // An error object is recorded even though the third argument is null.
        assertNotNull(reports[3].error)
    }

    @Test
    fun eventTokensOutsideAGenreBuildPassThrough() {
        assertEquals("jtnwvu", EventNameMapper.resolveEventName("jtnwvu"))
        assertEquals("unknown", EventNameMapper.resolveEventName("unknown"))
    }
}
