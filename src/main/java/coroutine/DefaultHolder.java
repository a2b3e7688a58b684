/*
 * Single shared CoroutineUtils instance; it adds no members of its own.
 */
package coroutine;

import security.CoroutineUtils;

public final class DefaultHolder extends CoroutineUtils {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
