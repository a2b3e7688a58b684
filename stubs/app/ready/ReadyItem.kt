// Stand-in for the UI library's stored raw-JSON record type (the name the code gives it; the library is the
// maker's and not rebuilt here): an id with its JSON data, which app/ready/ReadyState implements.
package app.ready

import org.json.JSONObject

interface ReadyItem {
    val id: String
    val data: JSONObject
}
