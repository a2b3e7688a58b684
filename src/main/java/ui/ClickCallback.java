/*
 * Single-method callback receiving each click as an integer action code.
 */
package ui;

/** What app/logging/ClickListener hands a click to, as an action code. */
public interface ClickCallback {
    void onAction(int action);
}
