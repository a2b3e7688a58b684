package catalog

import callbacks.DefaultCallback
import ru.yandex.games.databinding.CatalogErrorBinding
import ru.yandex.games.databinding.CatalogFragmentBinding

class CatalogViewBinder(val bind: CatalogFragmentBinding) {
    var errorBinding: CatalogErrorBinding? = null
    /**
     * Both callbacks hold a default until the owner assigns real ones.
     */
    var errorFactory: () -> Unit = DefaultCallback(1)
    var retryListener: () -> Unit = DefaultCallback(1)

    init {
        // Registered at construction so the error view is bound whenever the stub is inflated.
        bind.errorStub.setOnInflateListener(CatalogErrorInflateListener(this))
    }
}
