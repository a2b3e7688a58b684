package ads

/** Why a full-screen ad the page waits for ends unshown. */
enum class AdFailureReason(val message: String) {
    /** The player closed the rewarded ad's loading overlay. */
    CANCELLED("The player stopped waiting for the ad to load"),
}
