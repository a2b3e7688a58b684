/*
 * Protobuf nano message holding a string label, an int64 timestamp, a detail string, two int32
 * fields, a float and two nested messages: a DeviceInfoMessage under field 8 and a TypedValue2
 * under field 13. computeSerializedSize, writeTo and mergeFrom each handle the same field numbers,
 * and null fields are left out of both the size and the output. Nested messages are written with a
 * length prefix, so each nested message's computed size must agree with what its writeTo emits.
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

public final class EventMessage extends ExtendableMessageNano {

    public String label = null;
    public Long timestamp = null;
    public String detail = null;
    public Integer priority = null;
    public Integer code = null;
    public Float score = null;
    /**
     * Nested message for field 13; mergeFrom creates it with argument 1 before its bytes are read.
     */
    public TypedValue2 payload = null;
    /**
     * Nested message for field 8; mergeFrom creates it the first time the field appears and merges
     * later occurrences into the same instance.
     */
    public DeviceInfoMessage child = null;

    public EventMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (label != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, label);
        }
        if (timestamp != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        if (detail != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, detail);
        }
        if (priority != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, priority);
        }
        if (code != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, code);
        }
        if (child != null) {
            // The message size includes the tag, the length prefix and the child's own serialized
            // size.
            size += CodedOutputByteBufferNano.computeMessageSize(8, child);
        }
        if (score != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(12, score);
        }
        if (payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, payload);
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
            // Tags are (number << 3) | wire type: 10 is field 1 length-delimited, 48 is field 6 as
            // a varint, and 66 is 8 << 3 | 2 for the nested child.
            switch (tag) {
                case 10:
                    label = input.readString();
                    break;
                case 16:
                    timestamp = input.readInt64();
                    break;
                case 34:
                    detail = input.readString();
                    break;
                case 48:
                    priority = input.readInt32();
                    break;
                case 56:
                    code = input.readInt32();
                    break;
                case 66:
                    // Reusing an existing child means that a repeated field 8 in the input merges
                    // into one message instead of replacing it.
                    if (child == null) {
                        child = new DeviceInfoMessage();
                    }
                    input.readMessage(child);
                    break;
                // 101 is 12 << 3 | 5, which is field 12 as a 32-bit fixed float; 106 below is 13
                // << 3 | 2.
                case 101:
                    score = input.readFloat();
                    break;
                case 106:
                    if (payload == null) {
                        payload = new TypedValue2(1);
                    }
                    input.readMessage(payload);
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
        if (label != null) {
            output.writeString(1, label);
        }
        if (timestamp != null) {
            output.writeInt64(2, timestamp);
        }
        if (detail != null) {
            output.writeString(4, detail);
        }
        if (priority != null) {
            output.writeInt32(6, priority);
        }
        if (code != null) {
            output.writeInt32(7, code);
        }
        // Fields are written in ascending number order, so child (8) comes before score (12) and
        // payload (13), although they are declared in another order.
        if (child != null) {
            output.writeMessage(8, child);
        }
        if (score != null) {
            output.writeFloat(12, score);
        }
        if (payload != null) {
            output.writeMessage(13, payload);
        }
        super.writeTo(output);
    }
}
