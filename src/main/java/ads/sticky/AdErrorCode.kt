/*
 * The codes an AdError carries; MAX errors always map to INTERNAL_ERROR.
 */
package ads.sticky

enum class AdErrorCode {
    NO_PRELOADED_AD,
    NO_REWARD,
    NOT_READY,
    INTERNAL_ERROR,
}
