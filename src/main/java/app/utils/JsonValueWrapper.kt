/*
 * Wraps either a JSONArray or a JSONObject behind JsonValue and serializes it with org.json's
 * toString.
 */
package app.utils

import json.JsonValue
import org.json.JSONArray
import org.json.JSONObject

class JsonValueWrapper : JsonValue {
    /**
     * 0 marks an array and 1 an object; toJsonString uses it to pick the cast back.
     */
    val kind: Int
    val value: Any

    constructor(value: JSONArray) {
        this.kind = 0
        this.value = value
    }

    constructor(value: JSONObject) {
        this.kind = 1
        this.value = value
    }

    override fun toJsonString(): String {
        val result =
            when (kind) {
                0 -> (value as JSONArray).toString()
                else -> (value as JSONObject).toString()
            }
        return result
    }
}
