/*
 * Declares no fields or methods, so there is nothing to call.
 */
package app.animation;

public final class TransitionUtils {
}
