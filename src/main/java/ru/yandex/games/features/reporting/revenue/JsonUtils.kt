/*
 * Looks up a JSON key, yielding null when absent or not a String.
 */
@file:JvmName("JsonUtils")

package ru.yandex.games.features.reporting.revenue

import org.json.JSONObject

fun optStringOrNull(key: String, json: JSONObject) = json.opt(key) as? String
