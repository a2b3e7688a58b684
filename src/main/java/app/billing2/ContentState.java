/*
 * Sealed base whose only subtypes are HiddenState, VisibleState and ReadyState.
 */
package app.billing2;

public abstract sealed class ContentState permits HiddenState, VisibleState, ReadyState {
}
