/*
 * Context key identified by a ThreadLocal: two keys are equal, and hash alike, exactly when their
 * thread locals are equal.
 */
package app.concurrent

import p5.ContextKey

class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : ContextKey {

    override fun equals(other: Any?) = (this === other) || (
            (other is ThreadLocalKey) && (threadLocal == other.threadLocal)
            )

    override fun hashCode() = threadLocal.hashCode()

    override fun toString() = "ThreadLocalKey(threadLocal=$threadLocal)"
}
