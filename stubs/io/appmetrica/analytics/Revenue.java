// Part of the AppMetrica stand-in (see AppMetrica.java): a revenue report, the price in micros of its currency,
// and for an in-app purchase its product, store receipt and payload.
package io.appmetrica.analytics;

import java.util.Currency;

public final class Revenue {
    public final long priceMicros;
    public final Currency currency;
    public String productId;
    public Receipt receipt;
    public String payload;

    private Revenue(long priceMicros, Currency currency) {
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    public static final class Receipt {
        public String data;
        public String signature;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Receipt receipt = new Receipt();

            public Builder withData(String data) {
                receipt.data = data;
                return this;
            }

            public Builder withSignature(String signature) {
                receipt.signature = signature;
                return this;
            }

            public Receipt build() {
                return receipt;
            }
        }
    }

    /**
     * This builder has no quantity. AppMetrica's Revenue also carries a quantity, set through its
     * builder's withQuantity, which neither the builder nor Revenue here has.
     */
    public static Builder newBuilder(long priceMicros, Currency currency) {
        return new Builder(priceMicros, currency);
    }

    public static final class Builder {
        private final long priceMicros;
        private final Currency currency;
        private String productId;
        private Receipt receipt;
        private String payload;

        Builder(long priceMicros, Currency currency) {
            this.priceMicros = priceMicros;
            this.currency = currency;
        }

        public Builder withProductID(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder withReceipt(Receipt receipt) {
            this.receipt = receipt;
            return this;
        }

        public Builder withPayload(String payload) {
            this.payload = payload;
            return this;
        }

        public Revenue build() {
            Revenue revenue = new Revenue(priceMicros, currency);
            revenue.productId = productId;
            revenue.receipt = receipt;
            revenue.payload = payload;
            return revenue;
        }
    }
}
