/*
 * One method, so any User-Agent supplier can stand wherever this is taken.
 */
package useragent

/** The User-Agent that backend requests carry. */
interface UserAgentSource {
    fun userAgent(): String
}
