/*
 * Feature as it comes from the server: its name, an enabled flag that can be missing, and its raw
 * parameter strings.
 */
package features

import java.util.ArrayList

data class FeatureData(
    val name: String,
    val isEnabled: Boolean?,
    val params: ArrayList<ParamData>
)
