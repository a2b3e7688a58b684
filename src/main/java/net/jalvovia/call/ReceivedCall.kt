/*
 * Client call whose response body is already held in memory as a byte array. It serves content by
 * wrapping that array and builds its request and response views at construction.
 */
package net.jalvovia.call

import app.bytes.wrapByteContent
import app.http.client.HttpClient
import app.http2.RequestData
import app.response.ResponseBase
import io.ktor.utils.io.ByteReadChannel

internal class ReceivedCall(
    client: HttpClient,
    requestData: RequestData,
    response: ResponseBase,
    body: ByteArray
) : ClientCall(client) {

    /**
     * Fixed at true, so isReady always reports the call as ready.
     */
    private val ready = true

    private val body: ByteArray = body

    override val isReady: Boolean
        get() = ready

    override fun content(): ByteReadChannel = body.wrapByteContent()

    init {
        // The request view wraps the given request data.
        request = CallWrapper(this, requestData)
        responseData = ResponseData(this, body, response)
    }
}
