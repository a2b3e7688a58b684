/*
 * Enum of the sheet's layout variants; declaration order fixes each ordinal.
 */
package ui.billing.purchase

/** The purchase sheet's layouts: narrow, or wide in one screen or in two steps. */
enum class LayoutType {
    NARROW,
    WIDE_SINGLE,
    WIDE_FIRST_SCREEN,
    WIDE_SECOND_SCREEN,
}
