/*
 * Gives a bottom sheet dialog a dependency injection scope that lasts from onCreateView to
 * onDestroyView, with a fresh scope for each new view.
 */
package ru.yandex.games.libs.core.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.scope.AndroidScopeComponent
import org.koin.android.scope.createScope
import org.koin.core.scope.Scope

open class KoinBottomSheetFragment : BottomSheetDialogFragment(), AndroidScopeComponent {
    private var _scope: Scope? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws, because no scope is held
     * then.
     */
    override val scope: Scope
        get() = _scope!!
    internal var scopeCount = 0

    override fun onCloseScope() = Unit

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Linked to the activity's scope, so activity-scoped definitions resolve from here too.
        _scope = createScope().also { scope -> (activity as? AndroidScopeComponent)?.let { scope.linkTo(it.scope) } }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _scope?.close()
        _scope = null
        // Counts how many view scopes this fragment has closed.
        scopeCount++
    }
}
