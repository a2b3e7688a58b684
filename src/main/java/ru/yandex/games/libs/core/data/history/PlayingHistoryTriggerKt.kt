/*
 * Turns an intent factory into a sender that PlayingHistoryTrigger can call. A new intent is built
 * for each broadcast.
 */
@file:JvmName("PlayingHistoryTriggerKt")

package ru.yandex.games.libs.core.data.history

import android.content.Context
import android.content.Intent

/**Создаёт отправителя, который при каждом вызове строит интент через фабрику и рассылает его
 * широковещательно.*/
fun createBroadcastSender(broadcastIntentFactory: (Context) -> Intent): (Context) -> Unit = object : (Context) -> Unit {
    override fun invoke(context: Context) {
        context.sendBroadcast(broadcastIntentFactory(context))
    }

}
