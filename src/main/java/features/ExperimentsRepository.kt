/*
 * A thin launcher over ExperimentsStore: refresh returns at once, and the work runs on the given
 * scope.
 */
package features

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Holds the cache of the user's experiments, and refreshes it on the app's [scope]. */
class ExperimentsRepository(private val scope: CoroutineScope, val cache: ExperimentsStore) {
    /** Fetches the experiments into the cache; a failed request leaves the stored ones as they are. */
    fun refresh() {
        // runCatching swallows any failure, so nothing reaches the scope's exception handler.
        scope.launch { runCatching { cache.refresh() } }
    }
}
