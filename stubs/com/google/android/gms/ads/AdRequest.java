// Stand-in for Google Mobile Ads' ad request (an ad service, not rebuilt here; the served play-services-ads-lite
// 19.0.1 lacks setAdString, and the newer API part is not on Maven Central): the builder calls of
// ads/AdRequestFactory.java, kept in the request it builds.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    final String requestAgent;
    final String adString;
    final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        requestAgent = builder.requestAgent;
        adString = builder.adString;
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static final class Builder {
        private String requestAgent;
        private String adString;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder setAdString(String adString) {
            this.adString = adString;
            return this;
        }

        /**
         * Accepts any class; the SDK's parameter is Class<? extends MediationExtrasReceiver>.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
