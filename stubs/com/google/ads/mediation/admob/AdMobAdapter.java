// Stand-in for Google Mobile Ads' own mediation adapter class (an ad service, not rebuilt here): ads/AdRequestFactory.java
// names it only as the key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
