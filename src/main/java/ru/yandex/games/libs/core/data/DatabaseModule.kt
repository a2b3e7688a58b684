package ru.yandex.games.libs.core.data

import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val databaseModule = module {

    single {
        // A schema version change with no migration drops and recreates every table, losing stored
        // rows.
        Room.databaseBuilder(
            androidContext(),
            GamesDatabase::class.java,
            "games_database"
        ).fallbackToDestructiveMigration()
            .build()
    }

    // Each DAO comes from the single shared database instance.
    single { (get() as GamesDatabase).experimentsDao() }

    single { (get() as GamesDatabase).playingHistoryDao() }

    single { (get() as GamesDatabase).expandedHistoryDao() }

    single { (get() as GamesDatabase).gamesDao() }

    single { (get() as GamesDatabase).configDao() }
}
