/*
 * Declares no methods, so implementing it adds only a type.
 */
package app.animation;

public interface Placeholder {
}
