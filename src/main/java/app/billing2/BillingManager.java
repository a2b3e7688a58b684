/*
 * Holds the billing collaborators passed to the constructor and hands them out through getters,
 * some of which implement BillingComponent. Every field is final and each getter returns its field
 * unchanged, so nothing is built, swapped or cached after construction. The two suspend
 * operations, restorePurchases and warmUp, delegate to the billing.purchase.BillingManager kept in
 * storage and return whatever that delegate returns, including a coroutine suspension marker.
 */
package app.billing2;

import android.content.ClipboardManager;
import app.catalog.LastNavigationScreen;
import app.config.BillingFeature;
import app.session.PassportManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.yandex.games.libs.core.app.KoinActivity;

public final class BillingManager implements BillingComponent {
    public final KoinActivity activity;
    public final PurchaseManager config;
    public final ClipboardManager clipboard;
    public final PassportManager bridge;
    public final PurchaseLogger factory;
    public final BillingFeature resolver;
    public final LastNavigationScreen uploader;
    public final BillingConnection scope;
    public final billing.purchase.BillingManager storage;
    public final BillingService settings;

    /**
     * The parameter order differs from the field order, and each argument goes to the field of its
     * type: feature goes to resolver, batchEventLogger to storage and billingService to settings.
     */
    public BillingManager(KoinActivity koinActivity, BillingFeature feature, BillingConnection billingConnection, billing.purchase.BillingManager batchEventLogger, PurchaseManager purchaseManager, ClipboardManager clipboardManager, PassportManager passportManager, LastNavigationScreen lastNavigationScreen, PurchaseLogger purchaseLogger, BillingService billingService) {
        this.activity = koinActivity;
        this.resolver = feature;
        this.scope = billingConnection;
        this.storage = batchEventLogger;
        this.config = purchaseManager;
        this.clipboard = clipboardManager;
        this.bridge = passportManager;
        this.uploader = lastNavigationScreen;
        this.factory = purchaseLogger;
        this.settings = billingService;
    }

    // The fields under the names that the activity, the billing kit and the success popup read.
    @Override
    public BillingFeature getFeature() {
        return resolver;
    }

    @Override
    public BillingConnection getConnection() {
        return scope;
    }

    @Override
    public billing.purchase.BillingManager getBillingClient() {
        return storage;
    }

    public PurchaseLogger getLogger() {
        return factory;
    }

    public PurchaseManager getPurchaseManager() {
        return config;
    }

    public PassportManager getPassport() {
        return bridge;
    }

    public LastNavigationScreen getLastNavigation() {
        return uploader;
    }

    /** The sheet's screen type, for the success popup. */
    public BillingService getCurrentItem() {
        return settings;
    }

    @Override
    public Object restorePurchases(Continuation<? super Unit> continuation) {
        // Passes the caller's continuation straight through, so this suspends exactly when the
        // delegate does.
        return storage.restorePurchases(continuation);
    }

    @Override
    public Object warmUp(Continuation<? super Unit> continuation) {
        return storage.warmUp(continuation);
    }
}
