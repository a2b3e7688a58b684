/*
 * Does nothing when invoked, for APIs that need a block when only the wait matters.
 */
package app.startup

/**
 * Пустое действие
 */
class UnitAction : () -> Unit {
    override fun invoke() {
    }
}
