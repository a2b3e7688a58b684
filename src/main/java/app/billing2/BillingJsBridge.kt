/*
 * Exposes billing actions to a web page's JavaScript. Each method first passes the given secret to
 * secretVerifier.checkAccess. It then builds a BridgeCallback named after the method and either
 * answers straight away or hands the callback to dialogHost.startPurchase. The purchase call gets
 * a screen type plus price and item strings. evaluateScript runs JavaScript under the page's
 * window.yandex.billing object.
 */
package app.billing2

import android.webkit.JavascriptInterface
import bridge.BridgeCallback
import com.android.billingclient.api.BillingClient
import ru.yandex.games.libs.core.utils.ScriptSource
import webview.JsEvaluator

class BillingJsBridge(
    private val secretVerifier: ScriptSource,
    private val dialogHost: PurchaseManager,
    private val billing: BillingComponent,
    private val jsEvaluator: JsEvaluator
) {

    @JavascriptInterface
    fun isBillingSupported(secret: String) {
        secretVerifier.checkAccess(secret.toByteArray())

        val use = BridgeCallback(6, this, "isBillingSupported")

        // With the feature disabled, the client is never queried and the caller gets a
        // BillingError.
        if (!billing.feature.isEnabled) {
            use(BillingError("Billing feature is disabled"))
        } else {
            val result = billing.connection.client.isFeatureSupported("fff")
            // Only an OK response code counts as supported. Every other code reports false.
            val isOkResult = result.responseCode == BillingClient.BillingResponseCode.OK
            use(BooleanState(isOkResult))
        }
    }

    @JavascriptInterface
    fun showTopUpDialog(secret: String) {
        secretVerifier.checkAccess(secret.toByteArray())

        val use = BridgeCallback(6, this, "showTopUpDialog")

        // A top-up has no price or item, so those four fields are passed as empty strings.
        dialogHost.startPurchase("plain", "", "", "", "", use)
    }

    @JavascriptInterface
    fun showBuyDisableAdDialog(secret: String, priceInUan: Int) {
        secretVerifier.checkAccess(secret.toByteArray())
        val use = BridgeCallback(6, this, "showBuyDisableAdDialog")
        // The integer price becomes a string, for example 99 becomes "99", and the item fields
        // stay empty.
        dialogHost.startPurchase("removeAd", priceInUan.toString(), "", "", "", use)
    }

    @JavascriptInterface
    fun showBuyItemDialog(
        secret: String,
        priceInUs: Int,
        name: String,
        description: String,
        imageUrl: String
    ) {
        secretVerifier.checkAccess(secret.toByteArray())
        val use = BridgeCallback(6, this, "showBuyItemDialog")
        dialogHost.startPurchase(
            "buyItem",
            priceInUs.toString(),
            name,
            description,
            imageUrl,
            use
        )
    }

    fun evaluateScript(rawEvent: String) {
        // The event is appended to the prefix, so "onClose()" runs as
        // "window.yandex.billing.onClose()". The empty callback means the script's result is
        // ignored.
        val event = "window.yandex.billing.$rawEvent"
        jsEvaluator.invoke(event, {})
    }
}
