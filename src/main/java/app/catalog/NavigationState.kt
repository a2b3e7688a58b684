package app.catalog

import kotlin.NoWhenBranchMatchedException as UnreachableStateException

internal class NavigationState @JvmOverloads constructor(
    val target: NavigationTarget,
    val state: NavigationMode = NavigationMode.CONTENT
) {

    var label: String? = null

    override fun toString(): String {
        // Only ordinals 0 to 2 are handled. Any further mode constant throws here.
        val suffix = when (state.ordinal) {
            0 -> "[\u21ba]"
            1 -> "[X]"
            2 -> ""
            else -> throw UnreachableStateException()
        }
        return "$target$suffix"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationState) return false

        // target is compared by identity, while hashCode uses target.hashCode(). label takes no
        // part in either.
        if (target !== other.target) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = target.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }
}
