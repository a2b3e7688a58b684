package notifications

/** Whether a notification may be posted, with the checks that decided it. */
data class PermissionCheckResult(
    val isAllowed: Boolean,
    val details: List<Pair<String, Boolean>>,
)
