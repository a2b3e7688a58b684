/*
 * Wraps one Context in a final field so it can be passed around as a single object.
 */
package ru.yandex.games.libs.game_screen.offline;

import android.content.Context;

/**
 * Holds a reference to a Context.
 */
public final class ContextHolder {
    
    public final Context context;
    
    public ContextHolder(Context context) {
        this.context = context;
    }
}
