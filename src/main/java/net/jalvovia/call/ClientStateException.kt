/*
 * Illegal-state error for a client call, in two forms chosen by an internal state flag: a closed
 * client with a fixed message, or a response already received, naming the call.
 */
package net.jalvovia.call

import java.io.Serializable

class ClientStateException : IllegalStateException {

    private val state: Int
    private val payload: Serializable?

    constructor() : super("Client already closed") {
        state = 1
        payload = null
    }

    constructor(call: ClientCall) {
        state = 0
        payload = "Response already received: $call"
    }

    /**
     * State 0 returns the stored text naming the call, and state 1 falls back to the constructor's
     * message.
     */
    override val message: String?
        get() = if (state == 0) payload as String? else super.message

    /**
     * In state 1 the payload is null, so cause is null.
     */
    override val cause: Throwable?
        get() = if (state == 1) payload as Throwable? else super.cause

}
