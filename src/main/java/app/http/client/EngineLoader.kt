/*
 * Finds EngineContainer implementations through ServiceLoader, using that class's own class
 * loader, and exposes the first one's factory as the default engine. Both values are computed
 * once, on first access to the object.
 */
package app.http.client

import app.collections.ListUtils
import engine.EngineFactory
import java.util.ServiceLoader

object EngineLoader {

    val engines =
        ListUtils.toList(ServiceLoader.load(EngineContainer::class.java, EngineContainer::class.java.getClassLoader()))

    /**
     * When no implementation is found, initialization throws IllegalStateException.
     */
    public val defaultEngine: EngineFactory =
        (ListUtils.firstOrNull(engines)
                as EngineContainer?)?.factory()
            ?: throw IllegalStateException(
                "Failed to find HTTP client engine implementation in the classpath: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html"
            )
}
