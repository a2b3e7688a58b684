/*
 * Turns a billing kit answer into one script call on the page, naming the promise's handlers as
 * the method name plus Resolve or Reject.
 */
package bridge

import app.billing2.BillingError
import app.billing2.BillingJsBridge
import app.billing2.BooleanState
import app.billing2.PurchaseResult
import org.json.JSONObject

/**
 * Settles the page's promise of the billing kit's [methodName]: a result resolves it, a
 * [BillingError] rejects it with its reason. [type] is the kind of the first commit's merged bridge
 * callback, 6 for the billing kit.
 */
class BridgeCallback(val type: Int, val owner: BillingJsBridge, val methodName: String) : (Any) -> Unit {
    override fun invoke(response: Any) {
        // A reason goes through JSONObject.quote so it arrives as a JS string literal: for
        // methodName buy and reason x this runs buyReject("x"), while a PurchaseResult runs
        // buyResolve({"status":...,"amount":...}).
        when (response) {
            is BillingError -> owner.evaluateScript("${methodName}Reject(${JSONObject.quote(response.billingError)})")
            is BooleanState -> owner.evaluateScript("${methodName}Resolve(${response.flag})")
            is PurchaseResult -> owner.evaluateScript(
                "${methodName}Resolve(" + JSONObject().put("status", response.text).put("amount", response.count) + ")"
            )
        }
    }
}
