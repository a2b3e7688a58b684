/*
 * Declares an empty interface that Interceptor takes as its argument.
 */
package subtitle;

public interface Chain {
}
