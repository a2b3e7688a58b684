/*
 * The origins a resolved value can report: the debug panel, the remote config or the default.
 */
package features

enum class ValueSource {
    DEBUG_PANEL,
    REMOTE_CONFIG,
    DEFAULT_VALUE,
}
