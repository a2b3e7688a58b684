package presenter

import app.config.InactiveFeature
import sticky.AdPresenterProvider

/**
 * What DefinitionDispatcher case 3 builds from the presenters' provider and the debug_applovin feature;
 * the first commit keeps no member of it and nothing asks for it.
 */
class AdPresenterController(val provider: AdPresenterProvider, val feature: InactiveFeature)
