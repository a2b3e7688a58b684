/*
 * Holds an id with its JSON data as a ReadyItem.
 */
package app.ready

import org.json.JSONObject

data class ReadyState(
    override val id: String,
    override val data: JSONObject,
) : ReadyItem {
    override fun toString(): String = "Ready(id=$id, data=$data)"
}
