// Stand-in for an ad adapter's AdMob settings (the adapter's own code, found nowhere): the request agent that
// ads/AdRequestFactory.java puts on every request.
package adconfig;

public final class AdMobSettings {
    public String requestAgent;
}
