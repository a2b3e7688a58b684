/*
 * Declares a callback that receives a file name to schedule.
 */
package app.core2;

public interface Scheduler {
    void schedule(String fileName);
}
