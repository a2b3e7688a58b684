/*
 * Supplies a shared lambda that formats a header pair as one text line.
 */
package net.jalvovia.call

typealias FormatLambda = (Pair<String, String>) -> String

class HeaderFormatter {

    companion object {
        val instance: FormatLambda = { header: Pair<String, String> ->
            val (name, value) = header
            "$name: $value\n"
        }
    }
}
