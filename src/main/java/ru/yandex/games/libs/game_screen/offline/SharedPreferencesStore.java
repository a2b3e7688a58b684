/*
 * Persists per-game launch counts in SharedPreferences, with one integer key per app id.
 */
package ru.yandex.games.libs.game_screen.offline;

import android.content.SharedPreferences;

public final class SharedPreferencesStore implements ru.yandex.games.libs.core.utils.GamesInfoHolder {
   public final SharedPreferences prefs;

   public SharedPreferencesStore(SharedPreferences prefs) {
      this.prefs = prefs;
   }

   // Stored under "num_of_launches_<appId>", the key the launch controller reads.
   @Override
   public int getNumOfLaunches(String appId) {
      // Returns 0 for a game that has never been recorded.
      return prefs.getInt("num_of_launches_" + appId, 0);
   }

   @Override
   public void setNumOfLaunches(String appId, int count) {
      // apply updates the in-memory value at once and writes to disk in the background, without
      // reporting any failure.
      prefs.edit().putInt("num_of_launches_" + appId, count).apply();
   }
}
