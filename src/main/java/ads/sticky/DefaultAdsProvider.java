/*
 * Single shared VisibleEvent instance; it adds no members of its own.
 */
package ads.sticky;

public final class DefaultAdsProvider implements VisibleEvent {
    public static final DefaultAdsProvider INSTANCE = new DefaultAdsProvider();
}
