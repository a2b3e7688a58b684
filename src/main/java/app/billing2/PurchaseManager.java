package app.billing2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Starts a purchase: opens the purchase sheet of the screen type ("plain" top-up, "removeAd",
 * "buyItem" with its price, texts and image) and hands the outcome to use.
 */
public interface PurchaseManager {
    void startPurchase(String productId, String priceInRub, String mainText, String secondText, String imageUrl, Function1<Object, Unit> use);
}
