/*
 * Interface with one method that returns a frame's caller frame.
 */
package app.coroutines;

public interface CoroutineStackFrame {
    CoroutineStackFrame getCallerFrame();
}
