/*
 * Declares no members; the bindings read resource ids from R.
 */
package ru.yandex.games.libs.game_screen;

public final class R$id {
}
