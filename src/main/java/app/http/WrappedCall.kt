/*
 * An HTTP response that supplies its own call and body content. It takes the coroutine context,
 * headers, status, protocol version and request and response times from the original response.
 */
package app.http

import H4.ClientCall
import io.ktor.utils.io.n
import p5.CoroutineContext
import S4.HttpResponse

class WrappedCall(
    val call: ClientCall, val content: n, val origin: HttpResponse
) : HttpResponse() {
    override val coroutineContext: CoroutineContext = origin.coroutineContext
    override fun headers() = origin.headers()
    override fun call() = call
    override fun content() = content
    override fun requestTime() = origin.requestTime()
    override fun responseTime() = origin.responseTime()
    override fun status() = origin.status()
    override fun version() = origin.version()
}
