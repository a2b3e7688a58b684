/*
 * Suspending invoke that delegates to the presenter's repository refreshSession, same as
 * ShowAuthCoroutine.
 */
package app.session

class UpdateAuthCoroutine(private val presenter: PassportPresenter) {
    suspend operator fun invoke() {
        presenter.authRepository.refreshSession()
    }
}
