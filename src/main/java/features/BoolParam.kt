/*
 * A boolean-valued parameter; its kind, key and default pass straight to Param.
 */
package features

class BoolParam(kind: Int, key: String, defaultValue: Boolean) : Param(kind, key, defaultValue)
