/*
 * Adapts an outgoing body of one of three known kinds into a channel-backed body whose reads
 * report progress, while length, type and headers come straight from the wrapped body.
 */
package content

import coroutines.CallContext

import http.HeaderSet
import http.MediaType

import body.ByteArrayBody
import body.ChannelBody
import body.OutgoingBody

import channels.byteChannelOf

import io.ktor.utils.io.p_2
import io.ktor.utils.io.q_2

import listeners.ProgressCallback

import transfer.EmptyBody
import transfer.trackProgress

/**
 * Wraps [delegate] and exposes its body as a channel passed through [trackProgress]
 * together with [callContext] and [extra].
 */
internal class WrappedContent(
    val delegate: OutgoingBody,
    val callContext: CallContext,
    val extra: ProgressCallback?
) : ChannelBody() {
    /**
     * Chosen once at construction: byte-array bodies become a channel over their bytes, and
     * channel bodies hand over their own channel. Any other kind throws, so the wrapper can't be
     * built for it.
     */
    @Suppress("UNCHECKED_CAST")
    val channel: q_2 = when (delegate) {
        is ByteArrayBody -> byteChannelOf(delegate.bytes())
        is EmptyBody -> p_2.b.value
        is ChannelBody -> delegate.readChannel()
        else -> throw NoWhenBranchMatchedException()
    }

    override fun contentLength(): Long? = delegate.contentLength()

    override fun contentType(): MediaType = delegate.contentType()

    override fun headers(): HeaderSet = delegate.headers()

    /**
     * Each call passes the same stored channel, not a new one, to trackProgress, together with the
     * delegate's length at call time.
     */
    override fun readChannel(): q_2 = trackProgress(channel, callContext, delegate.contentLength(), extra)
}
