package ru.yandex.games.libs.core.network

/** The user's experiments: for each feature name, the server values of its parameters. */
data class ExperimentsConfig(
    val features: Map<String, Map<String, String>>,
)
