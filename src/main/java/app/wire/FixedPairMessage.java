/*
 * Encodes and decodes a protobuf nano message with two optional fixed32 integers, field 1 into
 * first and field 2 into second. The mode chosen at construction picks a branch in every method.
 * However, each branch of the constructor, size, parse and write does the same work, so the wire
 * layout does not depend on mode. Null fields are left out, and unknown fields are kept by the
 * extendable base and written after the known ones.
 */
package app.wire;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.UnsupportedEncodingException;

public final class FixedPairMessage extends ExtendableMessageNano {

    public static volatile FixedPairMessage[] emptyArrayKind0;

    public static volatile FixedPairMessage[] emptyArrayKind1;

    /**
     * Set once in the constructor; size, parse and write send 0 to the first case and every other
     * value to the default.
     */
    public final int mode;

    public Integer first;

    public Integer second;

    public FixedPairMessage(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.first = null;
                this.second = null;
                // -1 marks the size as not yet computed.
                this.unknownFieldData = null;
                this.cachedSize = -1;
                break;
            default:
                this.first = null;
                this.second = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
        }
    }

    @Override
    public final int computeSerializedSize() {
        switch (mode) {
            case 0:
                // Each present field costs one tag byte plus four fixed bytes, so both fields set
                // with no unknown fields gives 10.
                int size = super.computeSerializedSize();
                if (first != null) {
                    size += CodedOutputByteBufferNano.computeFixed32Size(1, first);
                }
                if (second != null) {
                    size += CodedOutputByteBufferNano.computeFixed32Size(2, second);
                }
                return size;
            default:
                size = super.computeSerializedSize();
                if (first != null) {
                    size += CodedOutputByteBufferNano.computeFixed32Size(1, first);
                }
                if (second != null) {
                    size += CodedOutputByteBufferNano.computeFixed32Size(2, second);
                }
                return size;
        }
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        switch (mode) {
            case 0:
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 13 is field 1 with wire type 5 (fixed32) and 21 is field 2 with the same
                        // type; a repeated occurrence overwrites the earlier value.
                        case 13:
                            first = Integer.valueOf(input.readFixed32());
                            continue;
                        case 21:
                            second = Integer.valueOf(input.readFixed32());
                            continue;
                    }
                    // False comes back for an end-group tag; this break leaves the while loop
                    // rather than a switch, so the message returns as parsed so far.
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                }
                return this;
            default:
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 13:
                            first = Integer.valueOf(input.readFixed32());
                            continue;
                        case 21:
                            second = Integer.valueOf(input.readFixed32());
                            continue;
                    }
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                }
                return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        switch (mode) {
            case 0:
                if (first != null) {
                    output.writeFixed32(1, first);
                }
                if (second != null) {
                    output.writeFixed32(2, second);
                }
                // The base writes unknown fields last, after the known ones, in the same order
                // computeSerializedSize counts them.
                super.writeTo(output);
                break;
            default:
                if (first != null) {
                    output.writeFixed32(1, first);
                }
                if (second != null) {
                    output.writeFixed32(2, second);
                }
                super.writeTo(output);
                break;
        }
    }
}
