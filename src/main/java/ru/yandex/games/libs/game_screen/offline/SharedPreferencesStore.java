package ru.yandex.games.libs.game_screen.offline;

import android.content.SharedPreferences;

public final class SharedPreferencesStore implements ru.yandex.games.libs.core.utils.GamesInfoHolder {
   public final SharedPreferences prefs;

   public SharedPreferencesStore(SharedPreferences prefs) {
      this.prefs = prefs;
   }
}
