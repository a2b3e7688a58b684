package features

/**
 * A feature's parameter: its key and the value used when nothing overrides it. (Param.kt, which R8
 * merged with library classes, stays out of the build; this is its part that the app uses.)
 */
abstract class Param(
    val kind: Int,
    val key: Any,
    val defaultValue: Any
)
