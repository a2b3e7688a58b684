// Stand-in for the UI library's JSON value type (the name the code gives it; the library is the maker's and not
// rebuilt here): a value that writes itself as JSON text, which app/utils/JsonValueWrapper implements.
package json

interface JsonValue {
    fun toJsonString(): String
}
