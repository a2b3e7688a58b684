/*
 * Helpers for AppBackendInterceptor: skipping cookies from some responses, finding attributes by
 * name without regard to case, and turning pairs back into cookie text.
 */
@file:JvmName("AppBackendInterceptorKt")

package ru.yandex.games.libs.core.network

import okhttp3.Response

/**
 * Only responses whose last path segment is exactly "config" are skipped, such as the getConfig
 * call.
 */
internal fun Response.shouldIgnoreSetCookieHeaders(): Boolean = request.url.pathSegments.last() == "config"

internal fun List<Pair<String, String>>.findParam(name: String): Pair<String, String>? = this
    .find { it.first.lowercase() == name }

/**
 * An attribute with no value, such as Secure, is written as its bare name.
 */
internal fun Pair<String, String>.toCookieParam(): String = if (second.isEmpty()) {
    first
} else {
    "$first=$second"
}

// Меняет домен верхнего уровня .ru на .com и наоборот
internal fun String.considerOtherTld(): String? = when {
    endsWith(".ru") -> {
        val sub = removeSuffix(".ru")
        "$sub.com"
    }

    endsWith(".com") -> {
        val sub = removeSuffix(".com")
        "$sub.ru"
    }

    else -> null
}
