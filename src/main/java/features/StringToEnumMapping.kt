/*
 * Lets an enum option be written out as the string stored for it.
 */
package features

/** An enum parameter's option, stored and sent as its string. */
interface StringToEnumMapping {
    fun stringValue(): String
}
