/*
 * Declares one method that takes a Chain and returns a Response.
 */
package subtitle;

public interface Interceptor {
	Response intercept(Chain chain);
}
