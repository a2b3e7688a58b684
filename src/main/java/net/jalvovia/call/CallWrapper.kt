/*
 * Exposes a call's request data by forwarding each RequestData property to the wrapped delegate.
 */
package net.jalvovia.call

import app.http.Headers
import app.http.HttpMethod
import app.http.Url
import app.http2.RequestData
import app.util.Attributes
import kotlin.coroutines.CoroutineContext

internal class CallWrapper(call: ReceivedCall, delegate: RequestData)
    : RequestData {

    // Local private props
    private val delegate: RequestData

    init {
        this.delegate = delegate
    }

    /**
     * These are getters, not stored copies, so each read returns whatever the delegate reports at
     * that moment.
     */
    override val headers: Headers get() = delegate.headers
    override val coroutineContext: CoroutineContext get() = delegate.coroutineContext
    override val url: Url get() = delegate.url
    override val method: HttpMethod get() = delegate.method
    override val attributes: Attributes get() = delegate.attributes

}
