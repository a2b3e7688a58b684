/*
 * Regex patterns that classify URLs as game pages or as hosts serving downloaded games.
 */
package ru.yandex.games.libs.game_screen.offline;

public abstract class OfflinePaths {
    
    /**
     * Matches the path of a game page.
     */
    public static final kotlin.text.Regex gameUrlPattern = new kotlin.text.Regex("/games/app/\\d+");
    
    public static final kotlin.text.Regex cdnHostPattern = new kotlin.text.Regex("app-\\d+.games.s3.storage.example");
    
    /**
     * Whether the origin is a downloaded game's host.
     */
    public static boolean isOfflineGame(String origin) {
        return cdnHostPattern.containsMatchIn(origin);
    }

}
