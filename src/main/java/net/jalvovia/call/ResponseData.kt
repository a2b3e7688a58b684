/*
 * Response view for a client call, built either from a ResponseBuilder or from an earlier response
 * plus its body bytes. Both constructors copy status, headers, protocol version and timings once
 * at construction. They differ only in the body source and the coroutine context. The type field
 * records which constructor ran: 1 for the builder, 0 for bytes.
 */
package net.jalvovia.call

import app.bytes.wrapByteContent
import app.http.Headers
import app.http.HttpProtocolVersion
import app.http.HttpStatusCode
import app.http2.ResponseBuilder
import app.response.ResponseBase
import app.time2.GmtDate
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal class ResponseData : ResponseBase {

    private val type: Int

    override val call: ClientCall
    override val coroutineContext: CoroutineContext
    override val status: HttpStatusCode
    override val headers: Headers
    override val version: HttpProtocolVersion
    override val requestTime: GmtDate
    override val responseTime: GmtDate
    override val body: ByteReadChannel

    constructor(
        call: ClientCall,
        responseBuilder: ResponseBuilder
    ) {
        type = 1
        this.call = call
        coroutineContext = responseBuilder.context
        status = responseBuilder.status
        headers = responseBuilder.headers
        version = responseBuilder.version
        requestTime = responseBuilder.requestTime
        responseTime = responseBuilder.responseTime
        // A builder body that is not a ByteReadChannel, including null, gives an empty channel
        // instead of failing.
        body = (responseBuilder.body as? ByteReadChannel) ?: ByteReadChannel.Empty
    }

    constructor(call: ReceivedCall,
                body: ByteArray,
                response: ResponseBase
    ) {
        type = 0
        this.call = call
        // Adding a new Job replaces any Job in the original context, so this response gets its own
        // independent Job.
        coroutineContext = response.coroutineContext.plus(Job())
        status = response.status
        headers = response.headers
        version = response.version
        requestTime = response.requestTime
        responseTime = response.responseTime
        // The body comes from the given bytes, not from response.body.
        this.body = body.wrapByteContent()
    }
}
