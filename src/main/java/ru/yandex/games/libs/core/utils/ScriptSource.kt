/*
 * Holds a random token per instance that callers must present. checkAccess compares the bytes, and
 * on a mismatch it reports the attempt to analytics and then throws.
 */
package ru.yandex.games.libs.core.utils

import app.analytics.AppMetricaReporter
import java.util.UUID

class ScriptSource(
        appMetricaReporter: AppMetricaReporter
) {
    private val token = UUID.randomUUID().toString().toByteArray()

    /** The token that the page's scripts pass back to the bridges. */
    val bytes: ByteArray get() = token

    fun checkAccess(token: ByteArray) {
        // contentEquals compares bytes, not array identity, so any copy of the token passes.
        if (!this.token.contentEquals(token)) {
            val throwable = Exception("You have not an access to call this method!")
            AppMetricaReporter.reportError("attempt unauthorized method call", throwable.message, throwable)
            throw throwable
        }
    }
}
