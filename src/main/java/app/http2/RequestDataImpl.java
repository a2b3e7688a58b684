/*
 * Implements the request view by taking the attributes, URL, body and execution context from a
 * RequestParts holder once at construction. Reassigning the holder's fields later does not change
 * this object. The coroutine context is not stored: each call reads it from the client, so the
 * request follows the client's current context.
 */
package app.http2;

import net.jalvovia.call.ClientCall;
import coroutines.CoroutineContext;
import http.MessageBody;
import http.RequestAttributes;
import http.RequestBody;
import http.Url;
import util.ExecutionContext;

public final class RequestDataImpl implements RequestData {

    public final RequestBody body;
    public final Url url;
    public final RequestAttributes attributes;
    public final ExecutionContext executionContext;
    public final ClientCall client;

    public RequestDataImpl(ClientCall client, RequestParts holder) {
        this.client = client;
        this.attributes = holder.attributes;
        this.url = holder.url;
        this.body = holder.body;
        this.executionContext = holder.executionContext;
    }

    @Override
    public MessageBody getBody() {
        // Stored as a RequestBody but returned through the wider MessageBody type that Message
        // requires.
        return body;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return client.getCoroutineContext();
    }

    @Override
    public Url getUrl() {
        return url;
    }

    @Override
    public RequestAttributes getAttributes() {
        return attributes;
    }

    @Override
    public ExecutionContext getExecutionContext() {
        return executionContext;
    }
}
