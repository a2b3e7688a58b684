/*
 * An empty final class that declares no members.
 */
package ru.yandex.games.fake_push;

public final class R$drawable {}
