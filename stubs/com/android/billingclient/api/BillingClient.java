// Stand-in for Google Play Billing's client (com.android.billingclient:billing, not on Maven Central):
// only the members the app calls. There is no store behind it: it connects at once, supports every
// feature, sells only the products a test puts on sale (setProducts), owns no purchase and pays for
// nothing. A purchase flow answers only what a test's own call sets (answerPurchaseFlow: a purchase, a
// cancel or an error); without that the flow stays open and nothing is bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
    }

    public static final class FeatureType {
        public static final String PRODUCT_DETAILS = "fff";
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no checks, unlike the library, whose build throws when no listener was set
         * or enablePendingPurchases was not called; that call does nothing here.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static List<ProductDetails> products = Collections.emptyList();
    private static List<Purchase> owned = Collections.emptyList();
    private static int setupResponseCode = BillingResponseCode.OK;
    private static BillingResult flowResult;
    private static List<Purchase> flowPurchases;

    /** A test's call: the products the store sells. */
    public static void setProducts(List<ProductDetails> onSale) {
        products = new ArrayList<>(onSale);
    }

    /** A test's call: the purchases the user owns and has not had processed. */
    public static void setOwnedPurchases(List<Purchase> purchases) {
        owned = new ArrayList<>(purchases);
    }

    /** A test's call: the answer to connecting. */
    public static void setSetupResponseCode(int responseCode) {
        setupResponseCode = responseCode;
    }

    /** A test's call: how the next purchase flow ends (OK with its purchases, USER_CANCELED or an error). */
    public static void answerPurchaseFlow(BillingResult result, List<Purchase> purchases) {
        flowResult = result;
        flowPurchases = purchases;
    }

    /** Back to no products, no purchases and no answers. */
    public static void reset() {
        products = Collections.emptyList();
        owned = Collections.emptyList();
        setupResponseCode = BillingResponseCode.OK;
        flowResult = null;
        flowPurchases = null;
    }

    static List<ProductDetails> productsOnSale() {
        return products;
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * The listener runs before startConnection returns, on the caller's thread, and
     * onBillingServiceDisconnected never runs; the library answers asynchronously.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(setupResponseCode, ""));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(owned));
    }

    /**
     * Ignores the activity and the products asked for and always returns OK; a set answer reaches
     * the listener before this returns, whereas the library opens the purchase screen first.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = flowResult;
        List<Purchase> purchases = flowPurchases;
        flowResult = null;
        flowPurchases = null;
        if (result != null) {
            listener.onPurchasesUpdated(result, purchases);
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
