package app.social

import app.util.SharedUtils
import kotlin.jvm.internal.Lambda
import V4.RequestBuilder

/**
 * Keeps no state, so the shared INSTANCE can serve every request. It only sets the path users/me.
 */
class UsersMeUrlBuilder(arity: Int) : Lambda<Unit>(arity), (RequestBuilder, RequestBuilder) -> Unit {

    override fun invoke(builder: RequestBuilder, it: RequestBuilder) {
        SharedUtils.setPathSegments(builder, "users/me")
    }

    companion object {
        @JvmField
        val INSTANCE = UsersMeUrlBuilder(2)
    }
}
