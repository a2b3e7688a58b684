/*
 * Keeps the account balance as a state flow that starts at zero. Each fetchBalance call asks the
 * billing API, logs the answer and publishes its value to collectors.
 */
package app.billing2

import kotlinx.coroutines.flow.MutableStateFlow
import helpers.KoinHelper
import ru.yandex.games.features.billing.network.BillingApiService

class BalanceRepository(
    private val billingApi: BillingApiService
) {

    val balance = MutableStateFlow(0L)

    suspend fun fetchBalance() {
        val balanceResponse = billingApi.getBalance()
        KoinHelper.log("balance = $balanceResponse")
        balance.emit(value = balanceResponse.value)
    }

}
