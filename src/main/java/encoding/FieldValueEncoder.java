/*
 * Contract for writing a long or any object under a field descriptor, each call returning an
 * encoder for further calls.
 */
package encoding;

import java.io.IOException;

public interface FieldValueEncoder
{

    public FieldValueEncoder encodeLong(FieldDescriptor fieldDescriptor, long l) throws IOException;

    public FieldValueEncoder encodeObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException;
}
