/*
 * Holds a label id tied to a variable name and an optional target.
 */
package label

import variables.VariableTarget

class VariableLabel(val target: VariableTarget?, val variableName: String, val labelId: String)
