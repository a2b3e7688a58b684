/*
 * Declares no methods, so implementing it only adds a type that can be tested.
 */
package app.flow;

public interface Marker {
}
