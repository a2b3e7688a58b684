/*
 * Mutable holder for one network name, read and written through its public field.
 */
package ru.yandex.games.features.reporting.revenue;

public final class CurrentGame {

    public String networkName;
}
