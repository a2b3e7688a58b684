/*
 * A fun interface, so a Kotlin lambda taking the script and callback implements it.
 */
package webview

/** Runs [script] in a page, then [callback] once it has run. */
fun interface JsEvaluator {
    fun invoke(script: String, callback: () -> Unit)
}
