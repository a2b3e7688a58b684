/*
 * Factory that produces one DAO from the generated database implementation, chosen by an index
 * fixed at construction. Each invoke call delegates to the matching static creator.
 */
package ru.yandex.games.libs.core.data;

import kotlin.jvm.functions.Function0;

public final class GamesDatabaseProvider implements Function0 {

    public final GamesDatabase_Impl database;
    public final int index;

    public GamesDatabaseProvider(GamesDatabase_Impl database, int index) {
        this.index = index;
        this.database = database;
    }

    // Creates the DAO implementation selected by index
    @Override
    public final Object invoke() {
        // Indexes 0 to 3 map to experiments, playing history, expanded history and games; any
        // other value, negatives included, yields the config DAO.
        switch (index) {
            case 0:
                return GamesDatabase_Impl.createExperimentsDao(database);
            case 1:
                return GamesDatabase_Impl.createPlayingHistoryDao(database);
            case 2:
                return GamesDatabase_Impl.createExpandedHistoryDao(database);
            case 3:
                return GamesDatabase_Impl.createGamesDao(database);
            default:
                return GamesDatabase_Impl.createConfigDao(database);
        }
    }
}
