/*
 * Error carrying the NOT_READY code and a not-ready message; ERROR is a shared instance.
 */
package ads.sticky;

public final class NotReadyError extends AdError {
    public static final NotReadyError ERROR = new NotReadyError(AdErrorCode.NOT_READY, "Adlib is not ready to show ad");

    public NotReadyError(AdErrorCode adErrorCode, String str) {
        super(adErrorCode, str);
    }
}
