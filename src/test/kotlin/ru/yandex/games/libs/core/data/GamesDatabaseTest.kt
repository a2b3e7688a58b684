package ru.yandex.games.libs.core.data

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao
import ru.yandex.games.libs.core.data.expandedhistory.HistoryEntity
import ru.yandex.games.libs.core.data.history.PlayingHistoryDao
import ru.yandex.games.libs.core.data.history.PlayingRecord

@RunWith(RobolectricTestRunner::class)
class GamesDatabaseTest {
    private lateinit var koin: KoinApplication

    @Before
    fun open() {
        koin = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(databaseModule)
        }
    }

    @After
    fun close() {
        koin.koin.get<GamesDatabase>().close()
        koin.close()
    }

    @Test
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    fun opensTheNamedDatabaseThroughTheProvideFunctions() {
        val scope = koin.koin.scopeRegistry.rootScope
        val db = koin.koin.get<GamesDatabase>()
        assertEquals("games_database", db.openHelper.databaseName)
        assertEquals(7, db.openHelper.readableDatabase.version)
        assertEquals(db.configDao(), provideConfigDao(scope, org.koin.core.parameter.emptyParametersHolder()))
    }

    @Test
    fun experimentsKeepOneFeaturePerNameWithItsParams() = runBlocking {
        val dao = koin.koin.get<ExperimentsDao>()
        val id = dao.insertFeature(Feature(name = "rate_us"))
        assertEquals(-1L, dao.insertFeature(Feature(name = "rate_us")))
        val paramId = dao.insertFeatureParam(FeatureParam.enabledParam(id, "false"))
        dao.updateParamsServer(listOf(ParamUpdateServer(paramId, "true")))

        val feature = dao.getAllFeaturesWithParamsFlow().first().single()
        assertEquals("rate_us", feature.feature.name)
        assertEquals("true", feature.enabledParam?.appliedValue)

        dao.clearParamsServer()
        assertEquals("false", dao.getAllFeaturesWithParams().single().params.single().appliedValue)
    }

    @Test
    fun configValuesAreReplacedByKey() = runBlocking {
        val dao = koin.koin.get<ConfigDao>()
        dao.insertAll(ConfigValue(key = "a", value = "1"), ConfigValue(key = "b", value = "2"))
        dao.insertAll(ConfigValue(key = "a", value = "3"))
        assertEquals(mapOf("a" to "3", "b" to "2"), dao.getConfig().associate { it.key to it.value })
    }

    @Test
    fun playingHistoryListsTheLatestGamesFirst() = runBlocking {
        val dao = koin.koin.get<PlayingHistoryDao>()
        dao.insert(PlayingRecord("1", 10), PlayingRecord("2", 30), PlayingRecord("3", 20))
        dao.insert(PlayingRecord("1", 40))
        assertEquals(listOf("1", "2"), dao.getLastPlayedGames(2).first().map { it.appId })
    }

    @Test
    fun historyIsReplacedAsAWhole() = runBlocking {
        val dao = koin.koin.get<HistoryDao>()
        dao.addGames(listOf(HistoryEntity(0, 5, "old", "p", null, "#fff")))
        dao.replaceHistory(listOf(HistoryEntity(0, 7, "new", "p", byteArrayOf(1), "#000")))
        assertEquals(listOf(7L), dao.getHistoryFlow(4).first().map { it.appId })
        assertNull(dao.getGame(5))
        assertEquals(1, dao.getGame(7)?.picture?.size)
    }

    @Test
    fun gamesCacheIsClearedAtOnce() = runBlocking {
        val dao = koin.koin.get<GamesDao>()
        dao.insertGames(listOf(GameEntity(1, "a", 2, 4.5, "c", "#1", "i", "#2")))
        dao.insertGame(GameEntity(1, "b", 2, 4.5, "c", "#1", "i", "#2"))
        assertEquals(listOf("b"), dao.getAllGamesFlow().first().map { it.title })
        dao.clear()
        assertEquals(emptyList<GameEntity>(), dao.getAllGamesFlow().first())
    }
}
