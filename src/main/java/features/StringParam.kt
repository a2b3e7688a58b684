/*
 * A string-valued parameter; its kind, key and default pass unchanged to Param.
 */
package features

class StringParam(kind: Int, key: String, defaultValue: String) : Param(kind, key, defaultValue)
