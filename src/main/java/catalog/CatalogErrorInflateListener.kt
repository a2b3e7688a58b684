/*
 * Runs when the error stub inflates, handing the new view's binding to the binder.
 */
package catalog

import android.view.View
import android.view.ViewStub
import ru.yandex.games.databinding.CatalogErrorBinding

/**
 * Binds the catalog's error view when its stub inflates: the refresh button runs the binder's retry,
 * and the error the binder was asked to show is shown.
 */
class CatalogErrorInflateListener(private val binder: CatalogViewBinder) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        val error = CatalogErrorBinding.bind(inflated)
        // Stored on the binder first, so the binding is already there when errorFactory runs
        // below.
        binder.errorBinding = error
        error.refreshButton.setOnClickListener { binder.retryListener() }
        binder.errorFactory()
    }
}
