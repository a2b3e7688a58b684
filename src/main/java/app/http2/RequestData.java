/*
 * Describes an outgoing request that also acts as a coroutine scope, exposing its URL, attributes
 * and execution context alongside the message body.
 */
package app.http2;

import app.di.CoroutineScope;

import coroutines.CoroutineContext;
import http.Message;
import http.RequestAttributes;
import http.Url;
import util.ExecutionContext;

public interface RequestData extends Message, CoroutineScope {

    @Override
    CoroutineContext getCoroutineContext();

    Url getUrl();

    RequestAttributes getAttributes();

    ExecutionContext getExecutionContext();
}
