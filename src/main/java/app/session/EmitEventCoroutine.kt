/*
 * Invoked from a coroutine, it emits SessionEvent on the presenter's repository logout events and
 * suspends until the emit returns.
 */
package app.session

class EmitEventCoroutine(private val presenter: PassportPresenter) {
    suspend operator fun invoke() {
        presenter.authRepository.logoutEvents.emit(SessionEvent)
    }
}
