/*
 * Contract for writing a string or a boolean value, each call returning an encoder for the next
 * write.
 */
package encoding;

import java.io.IOException;

public interface StringBooleanEncoder
{


    public StringBooleanEncoder putString(String str) throws IOException;

    public StringBooleanEncoder putBoolean(boolean z) throws IOException;
}
