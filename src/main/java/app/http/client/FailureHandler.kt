/*
 * Completion handler for an HttpClient that reacts only to failures: built with the client alone,
 * a non-null cause cancels the client's engine; built with a response too, it raises
 * HttpResponseCancelled on the client's monitor. A null cause does nothing.
 */
package app.http.client

import io.ktor.client.HttpClient
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.HttpResponseCancelled
import kotlinx.coroutines.cancel

class FailureHandler : (Throwable?) -> Unit {

    constructor(context: HttpClient) {
        this.kind = 0
        this.context = context
    }

    constructor(context: HttpClient, response: HttpResponse) {
        this.kind = 1
        this.context = context
    }

    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> {
                if (cause != null) {
                    context.engine.cancel(null)
                }
            }
            else -> {
                if (cause != null) {
                    context.monitor.raise(HttpResponseCancelled)
                }
            }
        }
    }

    val context: HttpClient

    val kind: Int
}
