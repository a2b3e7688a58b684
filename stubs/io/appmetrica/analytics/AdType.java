// Stand-in for AppMetrica's ad type (io.appmetrica.analytics.AdType, the maker's analytics SDK): the two
// full-screen kinds the app's ad instances are made for.
package io.appmetrica.analytics;

/**
 * AppMetrica's own AdType has more kinds than these two, such as NATIVE and BANNER.
 */
public enum AdType {
    INTERSTITIAL,
    REWARDED
}
