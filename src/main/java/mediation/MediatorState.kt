/*
 * The mediator's resolution states, in order: not started, initializing, then done.
 */
package mediation

enum class MediatorState {
    IDLE,
    RESOLVING,
    FINISHED,
}
