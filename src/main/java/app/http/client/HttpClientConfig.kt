/*
 * Holds client settings and per-plugin setup. install records a configure callback under each
 * plugin key and registers one installer per key, and DispatchLambda case 0 later uses that
 * installer to prepare the plugin and install it.
 */
package app.http.client

import attributes.DevelopmentFlags
import callbacks.Callback
import plugins.HttpClientPlugin
import java.util.LinkedHashMap

class HttpClientConfig {

    public var expectSuccess: Boolean = false

    val pluginInstallers: LinkedHashMap<Any, Callback> = LinkedHashMap<Any, Callback>()
    val pluginConfigs: LinkedHashMap<Any, Callback> = LinkedHashMap<Any, Callback>()
    val pluginHandlers: LinkedHashMap<Any, Any?> = LinkedHashMap<Any, Any?>()

    public val defaultLogLevel: PluginConfigurator = PluginConfigurator.EMPTY_FIRST

    public var followRedirects: Boolean = true
    public var useDefaultTransformers: Boolean = true

    public val developmentMode: Boolean = DevelopmentFlags.enabled

    public fun <TBuilder : Any, TPlugin> install(
        plugin: HttpClientPlugin<TBuilder, TPlugin>,
        configure: Callback
    ) {
        val configs: LinkedHashMap<Any, Callback> = pluginConfigs
        // Wraps the existing entry for this key, which is null on first install, together with the
        // new callback in an ActionHandler.
        configs[plugin.key] = ActionHandler(0, configs[plugin.key], configure)

        // The installer is registered only once per key. LinkedHashMap keeps the order of first
        // installs.
        if (!pluginInstallers.containsKey(plugin.key)) {
            pluginInstallers[plugin.key] = DispatchLambda(plugin,0)
        }
    }
}
