/*
 * Stateless URL builder block that only sets the path to users/me. INSTANCE is a shared
 * two-argument instance.
 */
package app.social

import io.ktor.http.path
import kotlin.jvm.internal.Lambda
import io.ktor.http.URLBuilder

class UsersMeUrlBuilder(arity: Int) : Lambda<Unit>(arity), (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(builder: URLBuilder, it: URLBuilder) {
        builder.path("users/me")
    }

    companion object {
        @JvmField
        val INSTANCE = UsersMeUrlBuilder(2)
    }
}
