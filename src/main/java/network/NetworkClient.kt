/*
 * Declares a Boolean feature flag on the given adapter, keyed "network", with false as its default
 * value.
 */
package network

import app.di4.DefinitionAdapter
import features.Feature

/**
 * The feature that FeatureDefinitions case 11 builds and case 2 lists (provider index 1). The first
 * commit keeps no other trace of it: nothing reads it and no file names its key, so its key here is its
 * package's name and it is off unless remote config or the debug panel turns it on.
 */
class NetworkClient(adapter: DefinitionAdapter) : Feature("network", adapter) {

    override val defaultValue: Boolean = false
}
