/*
 * Protobuf nano message with three string fields (numbers 1 to 3) and a boolean under field 4,
 * each boxed so that null means absent. computeSerializedSize and writeTo cover the same non-null
 * fields in the same order. mergeFrom reads the fields back by tag and leaves unknown tags to the
 * ExtendableMessageNano base, which writes them after the known fields.
 */
package app.wire;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.UnsupportedEncodingException;

public final class SettingsMessage extends ExtendableMessageNano {

    public String first = null;
    public String second = null;
    public String third = null;
    /**
     * Boxed so that false is still written once it is set; only null leaves field 4 out.
     */
    public Boolean enabled = null;

    public SettingsMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (first != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, first);
        }
        if (second != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, second);
        }
        if (third != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, third);
        }
        if (enabled != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, enabled);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tags are (number << 3) | wire type: 10, 18 and 26 are fields 1 to 3
            // length-delimited, and 32 is 4 << 3 | 0, the boolean varint.
            switch (tag) {
                case 10:
                    first = input.readString();
                    break;
                case 18:
                    second = input.readString();
                    break;
                case 26:
                    third = input.readString();
                    break;
                case 32:
                    enabled = input.readBool();
                    break;
                default: {
                    // Unknown tags are stored and skipped; if storeUnknownField returns false,
                    // reading stops and the message is returned as parsed so far.
                    if (storeUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (first != null) {
            output.writeString(1, first);
        }
        if (second != null) {
            output.writeString(2, second);
        }
        if (third != null) {
            output.writeString(3, third);
        }
        if (enabled != null) {
            output.writeBool(4, enabled);
        }
        super.writeTo(output);
    }
}
