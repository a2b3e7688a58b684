/*
 * The empty base type of the states that GamePageState's LiveData holds.
 */
package app.webview;

public abstract class ViewState {
}
