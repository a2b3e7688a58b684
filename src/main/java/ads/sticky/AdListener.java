package ads.sticky;

/**
 * Callbacks for an ad's load and display outcome; a failure carries an AdError.
 */
public interface AdListener {
    void onAdDismissed();

    void onAdFailed(AdError adError);

    void onAdLoaded();
}
