/*
 * Declares a test over five int values that returns a boolean.
 */
package predicate;

public interface Evaluator {
	boolean evaluate(int first, int second, int third, int fourth, int fifth);
}
