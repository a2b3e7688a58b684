package ru.yandex.games.libs.core.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import org.koin.android.scope.AndroidScopeComponent
import org.koin.android.scope.createScope
import org.koin.core.scope.Scope

open class KoinFragment(@LayoutRes layoutId: Int = 0) : Fragment(layoutId), AndroidScopeComponent {
    private var _scope: Scope? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it earlier or after throws.
     */
    override val scope: Scope
        get() = _scope!!
    internal var scopeCount = 0

    override fun onCloseScope() = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A fresh scope per view, so a fragment whose view is recreated gets new scoped instances
        // each time.
        // Linked to the activity's scope, so activity-scoped definitions resolve from here too.
        _scope = createScope().also { scope -> (activity as? AndroidScopeComponent)?.let { scope.linkTo(it.scope) } }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _scope?.close()
        _scope = null
        // Counts closed scopes, one per destroyed view.
        scopeCount++
    }
}
