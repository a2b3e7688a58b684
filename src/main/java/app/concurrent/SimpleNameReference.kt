package app.concurrent

import F5.Callable
import F5.Property0
import kotlin.jvm.internal.u_2

class SimpleNameReference(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    u_2(receiver, owner, name, signature, flags), Property0 {

    /**
     * This reference serves as its own reflected callable.
     */
    override fun computeReflected(): Callable = this

    /**
     * Needs a non-null receiver, or a NullPointerException is thrown.
     */
    override fun get(): String = receiver!!.javaClass.simpleName

    final override fun invoke(): Any? = (get())
}
