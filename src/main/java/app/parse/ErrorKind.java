/*
 * Names six kinds of failure, from a missing template to a failed dependency.
 */
package app.parse;

public enum ErrorKind {
    MISSING_TEMPLATE,
    MISSING_VALUE,
    MISSING_VARIABLE,
    TYPE_MISMATCH,
    INVALID_VALUE,
    DEPENDENCY_FAILED
}
