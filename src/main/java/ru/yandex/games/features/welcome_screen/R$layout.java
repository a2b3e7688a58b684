/*
 * Empty resource holder class that declares no fields or methods.
 */
package ru.yandex.games.features.welcome_screen;

public final class R$layout {}
