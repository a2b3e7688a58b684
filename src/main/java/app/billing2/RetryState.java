/*
 * Single shared retry ConnectionState; refer to it through INSTANCE.
 */
package app.billing2;

public final class RetryState extends ConnectionState {
    public static final RetryState INSTANCE = new RetryState();
}
