/*
 * Holds one HolderState that cannot be reassigned; EMPTY is a shared instance holding null.
 */
package app.config2;

import state.HolderState;

public final class ConfigHolder {
	public static final ConfigHolder EMPTY = new ConfigHolder(null);
    public final HolderState state;
	public ConfigHolder(HolderState state) {
        this.state = state;
    }
}
