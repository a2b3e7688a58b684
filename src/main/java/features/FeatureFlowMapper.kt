/*
 * Wraps a flow collector and filters or transforms each emitted value by kind before passing it
 * on. Kind 0 turns feature lists into FeatureData, kinds 1 and 2 forward only certain billing
 * events, and any other kind forwards everything but PurchasePending. A value that its branch
 * rejects is dropped.
 */
package features

import app.billing2.BillingConnected
import app.billing2.PurchaseCanceled
import app.billing2.PurchaseCompleted
import app.billing2.PurchaseFailed
import app.billing2.PurchasePending
import ru.yandex.games.libs.core.data.FeatureParam
import ru.yandex.games.libs.core.data.FeatureWithParams
import kotlinx.coroutines.flow.FlowCollector

class FeatureFlowMapper(
    val downstream: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val features = value as List<FeatureWithParams>
                // isEnabled is true or false only when the "enabled" parameter's server value is
                // exactly that text, so "TRUE" or a missing parameter gives null.
                downstream.emit(features.map { fp ->
                    FeatureData(
                        name = fp.feature.name,
                        isEnabled = fp.params
                            .find { it.name == "enabled" }?.serverValue
                            ?.let { if (it == "true") true else if (it == "false") false else null },
                        params = fp.params.mapTo(ArrayList<ParamData>(fp.params.size)) { ParamData(it.name, it.serverValue) }
                    )
                })
            }
            1 -> if (value is BillingConnected) downstream.emit(value)
            2 -> if (value is PurchaseFailed || value is PurchaseCanceled || value is PurchaseCompleted) downstream.emit(value)
            else -> if (value is PurchasePending) Unit else downstream.emit(value)
        }
    }
}
