/*
 * Builds catalog fragment arguments from a Bundle: a missing catalogUrl key gives an empty string,
 * while a key present with a null value throws.
 */
package catalog

import android.os.Bundle
import ru.yandex.games.catalog.CatalogFragmentArgs

object CatalogArgsReader {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CatalogFragmentArgs {
        // Uses the args class's class loader for reading the Bundle.
        bundle.classLoader = CatalogFragmentArgs::class.java.classLoader
        val string = if (bundle.containsKey("catalogUrl")) {
            bundle.getString("catalogUrl") ?: throw IllegalArgumentException("Argument \"catalogUrl\" is marked as non-null but was passed a null value.")
        } else {
            ""
        }
        return CatalogFragmentArgs(string)
    }
}
