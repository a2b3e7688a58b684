/*
 * One constant, so every request of this type asks for RESET.
 */
package ads.sticky

/** What a banner request asks of the banner source. */
enum class RequestType {
    RESET,
}
