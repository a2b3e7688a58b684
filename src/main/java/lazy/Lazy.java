/*
 * Value that may be computed on demand, with a check for whether that has happened.
 */
package lazy;

public interface Lazy {
    public abstract Object getValue();

    public abstract boolean isInitialized();
}
