/*
 * Declares a source that hands back a single untyped value.
 */
package app.core2;

public interface ValueProvider {

    Object getValue();
}
