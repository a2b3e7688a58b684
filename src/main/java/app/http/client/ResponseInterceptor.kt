/*
 * Suspending pipeline interceptor whose behavior is chosen by kind, with payload carrying the
 * client or transformer that kind needs. Kinds 0 and 3 wrap the rest of the pipeline in
 * context.proceed(), to report failures or to run it under its own job. Kinds 1 and 2 replace the
 * subject of a response pipeline and the else branch replaces a request subject, each through
 * proceedWith. When a branch calls neither, the subject passes to the next interceptor unchanged.
 */
package app.http.client

import app.http.hooks.RequestBodyTransformer
import app.http.lifecycle.HandleDisposer
import app.http.lifecycle.JobCancellationHandler
import io.ktor.client.HttpClient
import io.ktor.client.call.DelegatedResponse
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.DownloadProgressListenerAttributeKey
import io.ktor.client.plugins.ResponseInputStream
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.utils.HttpResponseReceiveFailed
import io.ktor.client.utils.observable
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.io.InputStream

class ResponseInterceptor(
    val kind: Int,
    val payload: Any?
) : suspend (PipelineContext<*, *>, Any) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(pipeline: PipelineContext<*, *>, subject: Any) {
        val context = pipeline as PipelineContext<Any, Any>
        when (kind) {

            // If a later stage throws, HttpResponseReceiveFailed is raised on the client's monitor
            // and the same exception is rethrown, so callers still see the original failure.
            0 -> {
                val client = payload as HttpClient
                try {
                    context.proceed()
                } catch (cause: Throwable) {
                    val monitor = client.monitor
                    (context.context as HttpClientCall).response
                    monitor.raise(HttpResponseReceiveFailed)
                    throw cause
                }
            }

            // Wraps the response body so that download progress is reported.
            1 -> {
                val response = subject as HttpResponse
                val listener = response.call.request.attributes.getOrNull(DownloadProgressListenerAttributeKey)
                if (listener != null) {
                    val content = response.content
                    val responseContext = response.coroutineContext
                    val headers = response.headers
                    // A missing Content-Length gives a null length to observable; a value that is
                    // not a number makes toLong throw NumberFormatException.
                    val contentLength = headers["Content-Length"]
                    val observed = content.observable(responseContext, contentLength?.toLong(), listener)
                    context.proceedWith(DelegatedResponse(response.call, observed, response))
                }
            }

            // Exposes a channel body as an InputStream when one is expected.
            2 -> {
                val container = subject as HttpResponseContainer
                val info = container.expectedType
                val body = container.response
                if (body is ByteReadChannel && info.type == InputStream::class) {
                    val job = (context.context as HttpClientCall).coroutineContext[Job]
                    val stream = body.toInputStream(job)
                    val response = ResponseInputStream(stream, context)
                    context.proceedWith(HttpResponseContainer(info, response))
                }
            }

            // Runs the request in its own job bound to the client's job.
            3 -> {
                val client = payload as HttpClient
                val builder = context.context as HttpRequestBuilder
                // New job parented to the request's execution context; being a SupervisorJob, a
                // failing child of it does not cancel it.
                val executionContext = SupervisorJob(builder.executionContext)
                // The client's coroutine context must contain a Job, or the !! throws
                // NullPointerException.
                val parentJob = client.coroutineContext[Job]!!
                val handle = parentJob.invokeOnCompletion(JobCancellationHandler(executionContext, 2))
                executionContext.invokeOnCompletion(HandleDisposer(handle, 1))
                // The builder switches to the new job before proceeding so later stages run under
                // it; a failure completes that job exceptionally and is rethrown, and the
                // complete() in finally then has no effect because the job is already done.
                try {
                    builder.executionContext = executionContext
                    context.proceed()
                } catch (cause: Throwable) {
                    executionContext.completeExceptionally(cause)
                    throw cause
                } finally {
                    executionContext.complete()
                }
            }

            else -> {
                val transformer = payload as RequestBodyTransformer
                val builder = context.context as HttpRequestBuilder
                // A null result ends this interceptor without proceedWith, leaving the request
                // subject unchanged.
                val result = transformer.transform(builder, context.subject) ?: return
                context.proceedWith(result)
            }
        }
    }
}
