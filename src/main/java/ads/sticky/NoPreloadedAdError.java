/*
 * Error carrying the NO_PRELOADED_AD code and a message asking for preload before show; ERROR is a
 * shared instance.
 */
package ads.sticky;

public final class NoPreloadedAdError extends AdError {
    public static final NoPreloadedAdError ERROR = new NoPreloadedAdError(AdErrorCode.NO_PRELOADED_AD, "No ad is ready to be shown. Make sure to call preload before calling show");

    public NoPreloadedAdError(AdErrorCode adErrorCode, String str) {
        super(adErrorCode, str);
    }
}
