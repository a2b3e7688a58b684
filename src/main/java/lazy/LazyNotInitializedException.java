/*
 * Being a NullPointerException subclass, it is also caught by handlers written for
 * NullPointerException.
 */
package lazy;

public final class LazyNotInitializedException
extends NullPointerException {

    public LazyNotInitializedException() {
        super();
    }

    public LazyNotInitializedException(final String message) {
        super(message);
    }
}
