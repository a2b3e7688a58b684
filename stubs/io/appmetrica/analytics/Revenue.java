// Part of the AppMetrica stand-in (see AppMetrica.java): a revenue report, the price in micros of its currency.
package io.appmetrica.analytics;

import java.util.Currency;

public final class Revenue {
    public final long priceMicros;
    public final Currency currency;

    private Revenue(long priceMicros, Currency currency) {
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    public static Builder newBuilder(long priceMicros, Currency currency) {
        return new Builder(priceMicros, currency);
    }

    public static final class Builder {
        private final long priceMicros;
        private final Currency currency;

        Builder(long priceMicros, Currency currency) {
            this.priceMicros = priceMicros;
            this.currency = currency;
        }

        public Revenue build() {
            return new Revenue(priceMicros, currency);
        }
    }
}
