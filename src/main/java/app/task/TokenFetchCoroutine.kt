package app.task

import kotlinx.coroutines.CoroutineScope

import com.xsolla.android.login.AuthState

import com.xsolla.android.login.ResultDelivery

import app.session.DeepLinkHandler

import com.xsolla.android.login.ApiHolder

import com.xsolla.android.login.ResultRunnable

/**
 * Loads the user details with the stored access token and hands the result,
 * or the failure, to [handler].
 */
class TokenFetchCoroutine(val handler: DeepLinkHandler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The access token is read when this runs and sent as a Bearer authorization header.
            val details = ApiHolder.api.getUserDetails("Bearer " + AuthState.getAccessToken())
            // On success the details go to the handler through the main executor.
            ResultDelivery.mainExecutor.execute(ResultRunnable(1, handler, details))
        } catch (e: Exception) {
            // Any exception, including an HTTP or parse failure, goes to the handler as an error.
            ResultDelivery.deliverError(e, handler)
        }
    }
}
