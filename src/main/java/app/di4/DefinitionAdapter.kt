/*
 * Picks one of two FeatureProvider registrations at call time, looking it up again from the held
 * scope on every invoke.
 */
package app.di4

import features.DebugOverrideProvider
import features.FeatureProvider
import features.RemoteOverrideProvider
import org.koin.core.scope.Scope

/**
 * Resolves a [FeatureProvider] from [scope]; [id] selects which implementation is looked up.
 */
class DefinitionAdapter(
    private val scope: Scope,
    private val id: Int
) : () -> FeatureProvider {

    override operator fun invoke(): FeatureProvider = when (id) {
        // Any id outside this list, such as 6, 11, 15 or a negative, gets DebugOverrideProvider.
        0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 12, 13, 14 ->
            scope.get<FeatureProvider>(RemoteOverrideProvider::class, null, null)
        else ->
            scope.get<FeatureProvider>(DebugOverrideProvider::class, null, null)
    }
}
