/*
 * Empty class with no fields, named for this module's dimension resources.
 */
package ru.yandex.games.mygameswidget;

public final class R$dimen {}
