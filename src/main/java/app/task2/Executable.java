package app.task2;

/**
 * Runs a task and returns its result as an Object.
 */
public interface Executable {
    Object execute();
}
