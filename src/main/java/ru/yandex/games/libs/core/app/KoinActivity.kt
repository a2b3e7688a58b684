/*
 * Gives each activity a dependency injection scope, looked up by the activity's scope id or
 * created on first access. The scope is closed when the lifecycle reaches onDestroy, and the
 * activity itself is declared in it.
 */
package ru.yandex.games.libs.core.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback

abstract class KoinActivity : AppCompatActivity(), AndroidScopeComponent {
    override val scope: Scope by lazy {
        findOrCreateScope()
    }

    private fun findOrCreateScope(): Scope {
        val scopeId = getScopeId()
        // The close callback and the destroy observer are registered only when the scope is
        // created here; a scope found by id is reused unchanged.
        return getKoin().getScopeOrNull(scopeId) ?: run {
            getKoin().createScope(getScopeId(), getScopeName(), this).also { scope ->
                scope.registerCallback(object : ScopeCallback {
                    override fun onScopeClose(scope: Scope) {
                        onCloseScope()
                    }
                }
                )

                lifecycle.addObserver(
                    object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            super.onDestroy(owner)
                            scope.close()
                        }
                    })
            }
        }
    }

    override fun onCloseScope() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        val thisList = listOf(KoinActivity::class)
        // The declaration comes before super.onCreate, so anything that runs during the base
        // onCreate can resolve the activity from its scope, as its own type and as KoinActivity.
        scope.declare(this, secondaryTypes = thisList)

        super.onCreate(savedInstanceState)
    }
}
