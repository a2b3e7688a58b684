/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package ru.yandex.games.features.billing;

public final class R$color {
}
