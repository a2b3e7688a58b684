/*
 * An int-valued parameter; its kind, key and default pass unchanged to Param.
 */
package features

class IntParam(kind: Int, key: String, defaultValue: Int) : Param(kind, key, defaultValue)
