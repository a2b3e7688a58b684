// Stand-in for the maker's UI library's assertion helper: reports two values that should be equal.
package util

fun failNotEqual(message: String?, expected: Any?, actual: Any?) {
    throw AssertionError((message?.let { "$it: " } ?: "") + "expected <$expected> but was <$actual>")
}
