/*
 * Feeds the experiments tables in both directions: refresh writes the backend's answer through the
 * DAO, and features reads every feature with its params back as a StateFlow.
 */
package features

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import ru.yandex.games.libs.core.data.ExperimentsDao
import ru.yandex.games.libs.core.data.ExperimentsDbEntitiesKt
import ru.yandex.games.libs.core.data.FeatureParam
import ru.yandex.games.libs.core.data.ParamUpdateServer
import ru.yandex.games.libs.core.network.ExperimentsApiService
import ru.yandex.games.libs.core.data.Feature as FeatureRow

/**
 * The user's experiments: fetched from the backend, kept in the database as the params' server
 * values, and read back as [FeatureData].
 */
class ExperimentsStore(
    private val dao: ExperimentsDao,
    // Taken lazily: the backend's base URL is itself a feature that this store answers.
    private val api: Lazy<ExperimentsApiService>,
    scope: CoroutineScope,
) {
    /** The stored features, updated whenever the tables change. */
    @Suppress("UNCHECKED_CAST")
    val features: StateFlow<List<FeatureData>> = flow<List<FeatureData>> {
        // Each emission of the DAO's flow is mapped by FeatureFlowMapper and sent to this
        // collector; Eagerly starts collecting at construction, with an empty list until the first
        // read.
        dao.getAllFeaturesWithParamsFlow().collect(FeatureFlowMapper(this as FlowCollector<Any?>, 0))
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** Replaces the stored server values with the backend's. */
    suspend fun refresh() {
        // Fetched before anything is cleared, so a failed request leaves the stored server values
        // intact.
        val config = api.value.getExperiments()
        // Every server value is cleared first, so a param the backend no longer sends keeps none.
        dao.clearParamsServer()
        for ((name, values) in config.features) {
            dao.insertFeature(FeatureRow(name = name))
            // The feature row is read back by name to get the id that its params need.
            val stored = dao.getAllFeaturesWithParams().first { it.feature.name == name }
            // A param already stored keeps its id; an unknown one is inserted, typed Boolean only
            // for PARAM_ENABLED and String for everything else.
            val updates = values.map { (paramName, value) ->
                val id = stored.params.find { it.name == paramName }?.id
                    ?: dao.insertFeatureParam(
                        FeatureParam(
                            featureId = stored.feature.id,
                            name = paramName,
                            type = if (paramName == ExperimentsDbEntitiesKt.PARAM_ENABLED) "Boolean" else "String"
                        )
                    )
                ParamUpdateServer(id, value)
            }
            // One batch update per feature, once all of its param ids are known.
            dao.updateParamsServer(updates)
        }
    }
}
