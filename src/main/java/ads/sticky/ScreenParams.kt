/*
 * Two orientations; FallbackBannerFactory hides the banner for whichever one configure receives.
 */
package ads.sticky

/** The screen orientation a sticky banner is configured for. */
enum class ScreenParams {
    PORTRAIT,
    LANDSCAPE,
}
