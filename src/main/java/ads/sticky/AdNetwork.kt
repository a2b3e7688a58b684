/*
 * Has one constant, which every shown logEvent call passes.
 */
package ads.sticky

/** The network tag the ad events are logged with. */
enum class AdNetwork {
    YANDEX,
}
