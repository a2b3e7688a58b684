package ru.yandex.games.libs.core.utils

import android.content.res.Resources

/** The resources beside the context that [provider] keeps (FeatureDefinitions case 25 builds it; nothing reads it). */
class ResourceProviderImpl(val provider: ResourceProvider, val resources: Resources)
