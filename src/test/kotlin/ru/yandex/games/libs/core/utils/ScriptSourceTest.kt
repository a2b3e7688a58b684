/*
 * Tests ScriptSource's access check. A copy of the bytes it holds passes. Any other bytes throw
 * and add one report through the reporter. A second ScriptSource rejects the first one's bytes, so
 * the accepted bytes differ from one instance to the next.
 */
package ru.yandex.games.libs.core.utils

import app.analytics.AppMetricaReporter
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ScriptSourceTest {
    @Test
    fun onlyThePageTokenPassesAndAnIntruderIsReported() {
        AppMetrica.clearReports()
        val source = ScriptSource(AppMetricaReporter)
        // Passing through a String gives a new array, so the check compares contents rather than
        // the array reference.
        source.checkAccess(String(source.bytes).toByteArray())

        assertThrows(Exception::class.java) { source.checkAccess("guess".toByteArray()) }
        // Only the rejected call added a report, and exactly one.
        assertEquals(listOf("attempt unauthorized method call"), AppMetrica.getReports().map { it.name })
        assertThrows(Exception::class.java) { ScriptSource(AppMetricaReporter).checkAccess(source.bytes) }
    }
}
