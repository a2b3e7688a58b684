/*
 * Koin module that builds one shared Room GamesDatabase and exposes each of its five DAOs as a
 * singleton taken from that database, with top-level provide functions that do the same lookups
 * through a given scope.
 */
package ru.yandex.games.libs.core.data

import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

val databaseModule = module {

    // Needs androidContext registered in Koin before first resolution, since the builder reads it.
    single { provideGamesDatabase(this, it) }

    single { (get() as GamesDatabase).experimentsDao() }

    single { (get() as GamesDatabase).playingHistoryDao() }

    single { (get() as GamesDatabase).expandedHistoryDao() }

    single { (get() as GamesDatabase).gamesDao() }

    single { (get() as GamesDatabase).configDao() }
}

fun provideGamesDatabase(scope: Scope, parameters: ParametersHolder): GamesDatabase =
    Room.databaseBuilder(
        scope.androidContext(),
        GamesDatabase::class.java,
        "games_database"
    ).fallbackToDestructiveMigration()
        .build()

// The same definitions as the module's, for the app's definition classes.
fun provideExperimentsDao(scope: Scope, parameters: ParametersHolder) = scope.get<GamesDatabase>().experimentsDao()

fun providePlayingHistoryDao(scope: Scope, parameters: ParametersHolder) = scope.get<GamesDatabase>().playingHistoryDao()

fun provideHistoryDao(scope: Scope, parameters: ParametersHolder) = scope.get<GamesDatabase>().expandedHistoryDao()

fun provideGamesDao(scope: Scope, parameters: ParametersHolder) = scope.get<GamesDatabase>().gamesDao()

fun provideConfigDao(scope: Scope, parameters: ParametersHolder) = scope.get<GamesDatabase>().configDao()
