/*
 * Declares nothing beyond what it inherits from Provider.
 */
package app.config2;

import provider.Provider;

public interface StoreInterface extends Provider {
}
