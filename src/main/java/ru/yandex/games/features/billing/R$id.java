/*
 * Declares an empty final class holding no fields, methods or nested types.
 */
package ru.yandex.games.features.billing;

public final class R$id {
}
