/*
 * Base parameter type whose key and defaultValue hold different things by kind: a setting's key
 * and default, a header's content text and its HeaderParam list (kind 1), or ComponentParams and a
 * ComponentVariation array (kind 3). Header parameters are found by name and written out by
 * toString. bindVariable links a view value and a named runtime variable in both directions, and
 * it expects defaultValue to be a RuntimeProvider and key an ErrorCollectors.
 */
package features

import binding.Disposable
import com.yandex.div.core.view2.Div2View
import com.yandex.pulse.ComponentParams
import errors.ErrorCollectors
import headers.HeaderParam
import headers.HeaderSyntax
import lookup.RuntimeLookup
import metrics.ComponentVariation
import runtime.RuntimeProvider
import state.StatePath
import variables.Variable
import variables.VariableCallbacks

abstract class Param(
    val kind: Int,
    val key: Any,
    val defaultValue: Any
) {

    constructor(content: String, parameters: List<HeaderParam>) : this(1, content, parameters)

    /**
     * The array is sized to the variations and then filled in their iteration order once the
     * primary constructor has run.
     */
    constructor(params: ComponentParams) : this(3, params, arrayOfNulls<ComponentVariation>(params.variations.size)) {
        var index = 0
        for ((name, value) in params.variations) {
            @Suppress("UNCHECKED_CAST")
            (defaultValue as Array<ComponentVariation?>)[index] = ComponentVariation(name, value)
            index++
        }
    }

    open fun bindVariable(
        divView: Div2View,
        variableName: String,
        callbacks: VariableCallbacks,
        path: StatePath
    ): Disposable {
        // Without div data there is nothing to bind, so an empty handle is returned.
        val divData = divView.divData ?: return Disposable.EMPTY
        // Both directions share this value and ignore any value equal to the last one seen, so a
        // view write that comes back as a variable change is not sent to the view again, and the
        // reverse.
        var pendingValue: Any? = null
        val dataTag = divView.dataTag
        var boundVariable: Variable? = null
        // A runtime found for this state's scope is used first; otherwise the runtime for the
        // view's data tag is fetched or created.
        val localRuntime = RuntimeLookup.findLocalRuntime(divView, path.scopePath, path.stateId, null)
        val variableController = if (localRuntime != null) {
            localRuntime.variableController
        } else {
            (defaultValue as RuntimeProvider).getOrCreate(dataTag, divData, divView).variableController
        }
        // Values coming from the view are written into the variable.
        callbacks.setValueListener { value: Any? ->
            if (pendingValue != value) {
                pendingValue = value
                // The mutable variable is looked up on the first differing value and then cached;
                // if no variable has the name, the value is dropped and the lookup runs again next
                // time.
                val variable = boundVariable
                    ?: variableController.findMutableVariable(variableName)?.also { boundVariable = it }
                variable?.set(valueToString(value))
            }
        }
        // Changes of the variable are passed back to the view.
        return variableController.subscribe(
            variableName,
            (key as ErrorCollectors).collectorFor(dataTag, divData)
        ) { value: Any? ->
            if (pendingValue != value) {
                pendingValue = value
                callbacks.onVariableChanged(value)
            }
        }
    }

    open fun parameter(name: String): String? {
        @Suppress("UNCHECKED_CAST")
        val parameters = defaultValue as List<HeaderParam>
        for (index in 0..parameters.lastIndex) {
            val param = parameters[index]
            // Names match case-insensitively and the first match wins, so "Charset" finds
            // charset=utf-8; null is returned when no parameter has the name.
            if (param.name.equals(name, ignoreCase = true)) {
                return param.value
            }
        }
        return null
    }

    override fun toString(): String {
        when (kind) {
            // Header form is the content followed by "; name=value" for each parameter, e.g.
            // text/html with charset=utf-8 gives "text/html; charset=utf-8".
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val parameters = defaultValue as List<HeaderParam>
                var content = key as String
                if (!parameters.isEmpty()) {
                    var paramsLength = 0
                    for (param in parameters) {
                        // Capacity estimate: the name and value, plus three characters for "; "
                        // and "=", before any quoting.
                        paramsLength += param.value.length + param.name.length + 3
                    }
                    val builder = StringBuilder(content.length + paramsLength)
                    builder.append(content)
                    for (index in 0..parameters.lastIndex) {
                        val param = parameters[index]
                        builder.append("; ")
                        builder.append(param.name)
                        builder.append("=")
                        val value = param.value
                        // A value already wrapped in quotes with no unescaped quote inside is kept as is.
                        var quoted = false
                        if (value.length >= 2 && value.first() == '"' && value.last() == '"') {
                            quoted = true
                            var start = 1
                            // Each inner quote is checked in turn; reaching the closing quote
                            // means every inner quote was escaped.
                            do {
                                val quoteIndex = value.indexOf('"', start)
                                if (quoteIndex == value.lastIndex) {
                                    break
                                }
                                var slashes = 0
                                var pos = quoteIndex - 1
                                // Counts the backslashes before the quote; the opening quote ends
                                // the scan.
                                while (value[pos] == '\\') {
                                    slashes++
                                    pos--
                                }
                                // An even count, zero included, means the quote itself is
                                // unescaped, so the value needs quoting afresh.
                                if (slashes % 2 == 0) {
                                    quoted = false
                                    break
                                }
                                start = quoteIndex + 1
                            } while (start < value.length)
                        }
                        // Empty values and values with any separator character are written quoted,
                        // with backslash escapes; an empty value becomes two quote marks.
                        if (value.isNotEmpty() && (quoted || value.none { HeaderSyntax.separators.contains(it) })) {
                            builder.append(value)
                        } else {
                            val escaped = StringBuilder("\"")
                            for (ch in value) {
                                when (ch) {
                                    '\\' -> escaped.append("\\\\")
                                    '\n' -> escaped.append("\\n")
                                    '\r' -> escaped.append("\\r")
                                    '\t' -> escaped.append("\\t")
                                    '"' -> escaped.append("\\\"")
                                    else -> escaped.append(ch)
                                }
                            }
                            builder.append(escaped.append("\"").toString())
                        }
                    }
                    content = builder.toString()
                }
                return content
            }
            else -> return super.toString()
        }
    }

    // Subclasses used for variable binding provide the conversion.
    open fun valueToString(value: Any?): String = throw AbstractMethodError()
}
