/*
 * Error with the INTERNAL_ERROR code for a sticky ad held back by an orientation mismatch until
 * the orientation changes; ERROR is a shared instance.
 */
package ads.sticky;

public final class StickyOrientationError extends AdError {
    public static final StickyOrientationError ERROR = new StickyOrientationError(AdErrorCode.INTERNAL_ERROR, "Sticky not shown due to orientation mismatch. It will be shown after orientation change.");

    public StickyOrientationError(AdErrorCode adErrorCode, String str) {
        super(adErrorCode, str);
    }
}
