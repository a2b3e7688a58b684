/*
 * Client configuration callback chosen by kind, with one shared instance per kind in the
 * companion; only kind 0 acts on its argument.
 */
package app.http.client

import io.ktor.client.HttpClient
import io.ktor.client.plugins.RequestBodyRenderer
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.statement.HttpResponsePipeline

class PluginConfigurator(val kind: Int) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        // Kinds 1 and 2 are empty configuration blocks.
        when (kind) {
            // Registers a renderer at the request Render phase, then a parser and the kind 2
            // ResponseInterceptor at the response Parse phase; interceptors of one phase run in
            // registration order, so the parser runs first.
            0 -> {
                val client = o as HttpClient
                val renderer = RequestBodyRenderer(3, null, 1)
                client.requestPipeline.intercept(HttpRequestPipeline.Render, renderer)
                val parser = ResponseBodyParser(3, null)
                val responsePipeline = client.responsePipeline
                val parsePhase = HttpResponsePipeline.Parse
                responsePipeline.intercept(parsePhase, parser)
                responsePipeline.intercept(parsePhase, ResponseInterceptor(2, null))
            }
        }
    }

    companion object {

        @JvmField
        val INSTALLER = PluginConfigurator(0)

        @JvmField
        val EMPTY_FIRST = PluginConfigurator(1)

        @JvmField
        val EMPTY_SECOND = PluginConfigurator(2)
    }
}
