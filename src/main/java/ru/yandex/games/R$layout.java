/*
 * Empty final class with no fields, methods or constructors declared.
 */
package ru.yandex.games;

public final class R$layout {}
