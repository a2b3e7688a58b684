/*
 * Encodes and decodes a protobuf nano message with up to three optional fields: fields 1 and 2 as
 * length-delimited bytes and field 3 as a fixed64 long. A null field is absent, so it adds nothing
 * to the size and nothing to the output. Size, parse and write each handle the fields in number
 * order. Anything else goes to the extendable base, which keeps unknown fields and writes them
 * back after the known ones.
 */
package app.wire;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.UnsupportedEncodingException;

public final class BytesMessage extends ExtendableMessageNano {

    /**
     * Shared zero-length array, created once under the library's lazy-init lock; it is volatile so
     * the double-checked read in emptyArray() sees a fully built array.
     */
    public static volatile BytesMessage[] emptyArray;

    public byte[] payload = null;

    public byte[] signature = null;

    public Long timestamp = null;

    /**
     * Returns a shared, lazily created empty array.
     */
    public static BytesMessage[] emptyArray() {
        if (emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new BytesMessage[0];
                }
            }
        }
        return emptyArray;
    }

    public BytesMessage() {
        this.unknownFieldData = null;
        // -1 marks the size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        if (this.payload != null) {
            computedSize += CodedOutputByteBufferNano.computeBytesSize(1, this.payload);
        }
        if (this.signature != null) {
            computedSize += CodedOutputByteBufferNano.computeBytesSize(2, this.signature);
        }
        if (this.timestamp != null) {
            computedSize += CodedOutputByteBufferNano.computeFixed64Size(3, this.timestamp.longValue());
        }
        return computedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type: 10 is field 1 length-delimited, 18 is
            // field 2 length-delimited and 25 is field 3 fixed64; 0 means the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.payload = input.readBytes();
                    break;
                case 18:
                    this.signature = input.readBytes();
                    break;
                case 25:
                    this.timestamp = Long.valueOf(input.readFixed64());
                    break;
                default:
                    // storeUnknownField returns false on an end-group tag, which ends this message
                    // and returns what has been parsed so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.payload != null) {
            output.writeBytes(1, this.payload);
        }
        if (this.signature != null) {
            output.writeBytes(2, this.signature);
        }
        if (this.timestamp != null) {
            output.writeFixed64(3, this.timestamp.longValue());
        }
        super.writeTo(output);
    }
}
