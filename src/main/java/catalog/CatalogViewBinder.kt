/*
 * Holds the catalog view binding and error callbacks, registering an error stub inflate listener
 * at construction; showError and onRetry read and write the underlying callback fields.
 */
package catalog

import ru.yandex.games.databinding.CatalogErrorBinding
import ru.yandex.games.databinding.CatalogFragmentBinding

class CatalogViewBinder(val bind: CatalogFragmentBinding) {
    var errorBinding: CatalogErrorBinding? = null
    var errorFactory: () -> Unit = {}
    var retryListener: () -> Unit = {}

    // The names the catalog screen uses.
    val binding get() = bind
    var showError by ::errorFactory
    var onRetry by ::retryListener

    init {
        bind.errorStub.setOnInflateListener(CatalogErrorInflateListener(this))
    }
}
