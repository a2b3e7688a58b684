/*
 * Empty final class with no members, holding no state or behavior.
 */
package ui.billing.purchase;

public final class BillingBottomSheetFragmentArgsCompanion {}
