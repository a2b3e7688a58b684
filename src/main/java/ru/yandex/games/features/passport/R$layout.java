/*
 * Empty resource class for this package; it declares no layout constants.
 */
package ru.yandex.games.features.passport;

public final class R$layout {
}
