/*
 * Declares an empty final class; it has no fields or methods at all.
 */
package ru.yandex.games.features.billing;

public final class R$drawable {
}
