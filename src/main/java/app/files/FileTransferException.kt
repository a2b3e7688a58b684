/*
 * IOException for file transfers, with plain, message and cause constructors plus one that
 * composes its message from the files involved.
 */
package app.files

import java.io.File
import java.io.IOException

class FileTransferException : IOException {

    constructor() : super()

    constructor(s: String?): super(s)

    constructor(cause: Throwable?): super(cause)

    constructor(from: File, toFile: File?, message: String?)
                : super(buildString {
                    append(from.toString())
                    // With from "a", toFile null and message "x", the message is "a: x".
                    if (null != toFile) { append(" -> $toFile") }
                    if (null != message) { append(": $message") }
                })
}
