/*
 * Declares a feature, off by default, whose parameters hold two server addresses, two crowdtest
 * flags, a crowdtest branch and an igames name, and exposes both flags as resolved booleans.
 */
package app.config

import app.di4.DefinitionAdapter
import features.BoolParam
import features.Feature
import features.StringParam

class ServerConfigFeature(definitions: DefinitionAdapter) : Feature("base_url", definitions) {

    override val defaultValue = false

    val baseUrl = StringParam(0, "url", "https://games-test.portal.example/")

    val apiUrl = StringParam(0, "api_url", "https://games.games-test.portal.example")

    val crowdtestEnabled = BoolParam(0, "crowdtest", false)

    val staticCrowdtestEnabled = BoolParam(0, "staticCrowdtest", false)

    val crowdtestBranch = StringParam(0, "crowdtest_branch", "")

    val igamesName = StringParam(0, "igames", "")

    override val params = listOf(baseUrl, apiUrl, staticCrowdtestEnabled, crowdtestEnabled, crowdtestBranch, igamesName)

    /**
     * The flag is read through resolve and cast, so a value that is not a Boolean throws
     * ClassCastException.
     */
    val isCrowdtest get() = resolve(crowdtestEnabled).value as Boolean

    val isStaticCrowdtest get() = resolve(staticCrowdtestEnabled).value as Boolean
}
