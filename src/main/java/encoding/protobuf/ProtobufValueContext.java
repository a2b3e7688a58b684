/*
 * Lets a ValueEncoder write exactly one string or boolean for the field that ProtobufDataEncoder
 * set before calling it. The encoder resets hasValue, fieldDescriptor and skipDefault for each
 * value.
 */
package encoding.protobuf;

import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.StringBooleanEncoder;

import java.io.IOException;

public final class ProtobufValueContext implements StringBooleanEncoder {

    public final ProtobufDataEncoder encoder;
    public boolean hasValue = false;
    /**
     * encodeValue sets this field and skipDefault just before the value encoder runs.
     */
    public FieldDescriptor fieldDescriptor;
    public boolean skipDefault = false;

    public ProtobufValueContext(ProtobufDataEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public StringBooleanEncoder putString(String value) throws IOException {
        // A second put for the same value throws. hasValue is set even when skipDefault then
        // writes nothing, as for an empty string.
        if (hasValue) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        hasValue = true;
        encoder.encodeValue(fieldDescriptor, value, skipDefault);
        return this;
    }

    @Override
    public StringBooleanEncoder putBoolean(boolean value) throws IOException {
        if (hasValue) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        hasValue = true;
        // Written as varint 1 or 0; false produces no bytes when skipDefault is true.
        encoder.encodeVarintField(fieldDescriptor, value ? 1 : 0, skipDefault);
        return this;
    }
}
