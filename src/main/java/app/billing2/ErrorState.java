/*
 * UiState holding one int code, fixed at construction and compared by identity.
 */
package app.billing2;

public final class ErrorState extends UiState {
    public final int code;

    public ErrorState(int i) {
        this.code = i;
    }
}
