/*
 * Wraps an integer status code, and passes the detail value on at construction.
 */
package app.core2;

public final class Status2 {
    public final int code;

    public Status2(int code, int detail) {
        // The detail value goes to this call with the label "status" and is not kept; only code
        // becomes a field.
        com.ironsource.adapters.ironsource.a_2.k(detail, "status");
        this.code = code;
    }
}
