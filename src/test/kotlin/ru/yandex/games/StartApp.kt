package ru.yandex.games

import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Not a test: the README's start command. Robolectric builds the app's Application from the
 * manifest (GameApp starts Koin), and this prints each definition of the root scope and whether it
 * resolves.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @OptIn(KoinInternalApi::class)
    @Test
    fun start() {
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
        println("Started ${koin.get<android.content.Context>().javaClass.name}; Koin definitions:")
        for (definition in definitions.sortedBy { it.primaryType.qualifiedName }) {
            val result = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
            val name = definition.primaryType.qualifiedName + (definition.qualifier?.let { " ($it)" } ?: "")
            println(result.fold({ "  resolved  $name -> ${it.javaClass.name}" }, { "  FAILED    $name: $it" }))
        }
    }
}
