package app.billing2;

import android.content.ClipboardManager;
import app.catalog.LastNavigationScreen;
import app.config.BillingFeature;
import app.session.PassportManager;
import ru.yandex.games.libs.core.app.KoinActivity;

/**
 * Holds the billing collaborators given to the constructor. Field names do not follow their types:
 * config holds the PurchaseManager, storage the other BillingManager.
 */
public final class BillingManager implements BillingComponent {
    public final KoinActivity activity;
    public final PurchaseManager config;
    public final ClipboardManager clipboard;
    public final PassportManager bridge;
    public final PurchaseLogger factory;
    public final BillingFeature resolver;
    public final LastNavigationScreen uploader;
    public final BillingConnection scope;
    /**
     * This is billing.purchase.BillingManager, a separate class sharing this simple name, hence
     * the full name.
     */
    public final billing.purchase.BillingManager storage;
    public final BillingService settings;

    /**
     * Parameter order differs from field order. Each value is stored as given, with no null
     * checks.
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
}
