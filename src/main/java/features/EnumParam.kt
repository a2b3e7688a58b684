/*
 * Parameter type with an enum default, built with kind 0 and the given key.
 */
package features

class EnumParam<T : Enum<T>>(
    key: String,
    defaultValue: T,
    options: Array<T>
) : Param(0, key, defaultValue)
