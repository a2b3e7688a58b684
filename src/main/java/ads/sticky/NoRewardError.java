/*
 * Error carrying the NO_REWARD code for an ad closed before its end; ERROR is a shared instance.
 */
package ads.sticky;

public final class NoRewardError extends AdError {
    public static final NoRewardError ERROR = new NoRewardError(AdErrorCode.NO_REWARD, "User closed ad before it's end. Therefore got no reward.");

    public NoRewardError(AdErrorCode adErrorCode, String str) {
        super(adErrorCode, str);
    }
}
