/*
 * Base for named entries holding an enabled flag, optional queue, update time and value.
 */
package app.tracking2

abstract class NamedEntry(
    @JvmField val name: String,
    @JvmField val enabled: Boolean
) {

    @JvmField
    var buffer: EntryQueue? = null

    @JvmField
    var lastUpdated: Long = -1L

    abstract val value: Long

    override fun toString(): String = name
}
