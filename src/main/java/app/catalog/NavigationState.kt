/*
 * Pairs a navigation screen with a content state and a mutable url, and prints as the screen plus
 * a state marker. Equality needs the same screen instance and an equal state, so instances that
 * differ only in url are equal.
 */
package app.catalog

class NavigationState @JvmOverloads constructor(
    val screen: NavigationScreen,
    val state: ContentState = ContentState.CONTENT
) {

    var url: String? = null

    override fun toString(): String {
        // The marker is chosen by ordinal: 0 gives an arrow marker, 1 gives [X] and 2 gives
        // nothing.
        val suffix = when (state.ordinal) {
            0 -> "[\u21ba]"
            1 -> "[X]"
            2 -> ""
            else -> throw NoWhenBranchMatchedException()
        }
        return "$screen$suffix"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationState) return false

        // screen is compared by identity, while hashCode uses screen.hashCode(). url takes no
        // part in either.
        if (screen !== other.screen) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = screen.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }
}
