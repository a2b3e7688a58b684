/*
 * Pairs one consent preference's v1 key name with its v2 key name.
 */
package app.consent

internal data class ConsentPreference(val v1Name: String, val v2Name: String)
