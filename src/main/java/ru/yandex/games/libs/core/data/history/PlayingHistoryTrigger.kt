/*
 * Sends a history-change notice to every sender in list order. An exception thrown by one sender
 * stops the ones after it.
 */
package ru.yandex.games.libs.core.data.history

import android.content.Context

/**Оповещает об изменениях в записях истории запуска игр, вызывая каждого отправителя интентов
 * с контекстом приложения.*/
class PlayingHistoryTrigger(
    private val appContext: Context,
    private val intentSenders: List<(Context) -> Unit>,
) {
    fun notifyHistoryChanged() {
        intentSenders.forEach { it(appContext) }
    }
}
