/*
 * Holds one mutable screen type string; with no constructor setting it, it starts null.
 */
package app.billing2;

public final class BillingService {
    public String screenType;
}
