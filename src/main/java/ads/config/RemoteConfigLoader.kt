/*
 * Keeps ad config as an in-memory string map backed by a local DAO: refreshConfig loads cached
 * rows, fetches remote values, stores them, then reloads the map. Once a refresh completes, later
 * calls return at once.
 */
package ads.config

import app.analytics.AppMetricaReporter
import ru.yandex.games.libs.core.data.ConfigDao
import ru.yandex.games.libs.core.data.ConfigValue
import ru.yandex.games.libs.core.network.AppSetsApiService

class RemoteConfigLoader(
    val configDao: ConfigDao,
    val appSetsApi: AppSetsApiService,
    val logger: AppMetricaReporter
) {

    var loaded = false
    var configMap: Map<String, String> = emptyMap()

    suspend fun refreshConfig(appSetId: String) {
        if (loaded) return
        loadConfigMap()
        val remote = fetchAdConfig(appSetId)
        configDao.insertAll(*remote.map { ConfigValue(key = it.key, value = it.value) }.toTypedArray())
        loadConfigMap()
        loaded = true
    }

    suspend fun fetchAdConfig(appSetId: String): Map<String, String> =
        try {
            val result = appSetsApi.getConfig(appSetId)
            // Flag values are turned into strings; for a key found in both maps the flag value
            // wins, because plus keeps the right-hand entry.
            result.advert + result.flags.mapValues { it.value.toString() }
        } catch (e: Exception) {
            logger.reportEvent(
                "failed to load config",
                mapOf("message" to "${e::class.java.name}: ${e.message}")
            )
            // A failed fetch is logged and returns an empty map, so no new rows are passed to
            // insertAll.
            emptyMap()
        }

    suspend fun loadConfigMap() {
        configMap = configDao.getConfig().associate { it.key to it.value }
    }
}
