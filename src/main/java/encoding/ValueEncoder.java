/*
 * Declares no members of its own and only extends ValueEncoderRegistry.
 */
package encoding;

public interface ValueEncoder extends ValueEncoderRegistry
{
}
