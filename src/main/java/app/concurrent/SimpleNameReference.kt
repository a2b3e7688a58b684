/*
 * A property reference whose value is the receiver's simple class name, computed on each read. It
 * returns itself as its own reflected callable.
 */
package app.concurrent

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KCallable

class SimpleNameReference(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference0Impl(receiver, owner, name, signature, flags) {

    override fun computeReflected(): KCallable<*> = this

    override fun get(): String = receiver!!.javaClass.simpleName

    final override fun invoke(): Any? = (get())
}
