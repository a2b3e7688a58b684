/*
 * Empty class with no fields, named for this module's string resources.
 */
package ru.yandex.games.libs.rateus;

public final class R$string {}
