/*
 * Collects HTTP header pairs in one flat list, with names at even indices and values at odd
 * indices, and turns them into OkHttp Headers in build. Lookup and removal compare names without
 * regard to case.
 */
package app.videoplayer

import okhttp3.Headers

class HeaderList(val values: ArrayList<Any?>) {

    /**
     * kind only picks the starting capacity: 2 reserves 20 slots (ten pairs), and any other value
     * gives a default list.
     */
    constructor(kind: Int = 0) : this(
        when (kind) {
            1 -> ArrayList()
            2 -> ArrayList(20)
            else -> ArrayList()
        }
    )

    fun add(name: String, value: String) {
        // OkHttp's check of the name and the value.
        Headers.headersOf(name, value)
        append(name, value)
    }

    fun addLine(line: String) {
        // The search starts at index 1, so a leading colon stays in the name when a later colon
        // exists. For example, ":authority:x" splits at index 10 into name ":authority" and value
        // "x".
        val idx = line.indexOf(':', 1)
        if (idx != -1) {
            val name = line.substring(0, idx)
            val value = line.substring(idx + 1)
            append(name, value)
        } else if (line[0] == ':') {
            val stripped = line.substring(1)
            append("", stripped)
        } else {
            append("", line)
        }
    }

    fun append(name: String, value: String) {
        values.add(name)
        // Only the value is trimmed; the name is kept exactly as given.
        values.add(value.trim().toString())
    }

    fun build(): Headers {
        // Every element must be a String or the cast throws. headersOf also needs an even count,
        // which append keeps by always adding a pair.
        val strings = values.map { it as String }.toTypedArray()
        return Headers.headersOf(*strings)
    }

    fun get(name: String): String? {
        // Walk the names from the end so the last matching value wins.
        for (i in values.size - 2 downTo 0 step 2) {
            if (name.equals(values[i] as String, true)) {
                return values[i + 1] as String
            }
        }
        return null
    }

    fun removeAll(name: String) {
        var i = 0
        while (i < values.size) {
            if (name.equals(values[i] as String, true)) {
                values.removeAt(i)
                values.removeAt(i)
                // After a pair is removed, the next pair shifts into index i. Stepping back by two
                // cancels the increment below, so that pair is checked next.
                i -= 2
            }
            i += 2
        }
    }

}
