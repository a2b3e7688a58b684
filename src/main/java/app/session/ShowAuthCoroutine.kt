/*
 * Callable suspending action that asks the presenter's auth repository to refresh the session.
 */
package app.session

class ShowAuthCoroutine(private val presenter: PassportPresenter) {
    suspend operator fun invoke() {
        presenter.authRepository.refreshSession()
    }
}
