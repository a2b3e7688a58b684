/*
 * Defines a "test" feature, off by default, with private string, int and boolean parameters whose
 * resolved values are shown only by toString.
 */
package app.config

import app.di4.DefinitionAdapter
import features.BoolParam
import features.Feature
import features.IntParam
import features.StringParam

class TestFeature(definitions: DefinitionAdapter) : Feature("test", definitions) {

    override val defaultValue = false

    private val stringParam = StringParam(0, "string_param", "str")

    private val intParam = IntParam(0, "int_param", 10)

    private val booleanParam = BoolParam(0, "boolean_param", false)

    override val params = listOf(stringParam, intParam, booleanParam)

    /**
     * Resolves each parameter and casts it to its declared type; if each resolves to its default
     * the result reads someString='str', someInt=10, someBoolean=false.
     */
    override fun toString(): String {
        val str = resolve(stringParam).value as String
        val int = resolve(intParam).value as Int
        val bool = resolve(booleanParam).value as Boolean
        return "TestFeature(someString='$str', someInt=$int, someBoolean=$bool)"
    }
}
