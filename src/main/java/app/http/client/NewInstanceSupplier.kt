/*
 * Supplies a new AttributeStorage on each call; INSTANCE is one shared, stateless supplier.
 */
package app.http.client

import io.ktor.util.AttributeStorage

class NewInstanceSupplier : () -> Any {

    companion object {

        @JvmField
        val INSTANCE = NewInstanceSupplier()
    }

    override fun invoke(): Any =
        AttributeStorage()
}
