/*
 * Any exception that is neither a socket timeout nor an unknown host returns false, so the request
 * is not retried.
 */
package ru.yandex.games.libs.core.network

import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**Исключения, при которых запрос можно повторить: таймаут сокета и неизвестный хост.*/
object DefaultRetryWhiteList : (Exception) -> Boolean {
    override fun invoke(ex: Exception): Boolean = ex is SocketTimeoutException || ex is UnknownHostException
}
