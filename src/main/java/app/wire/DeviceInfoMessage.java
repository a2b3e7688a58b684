/*
 * Protobuf nano message with two uint32 fields (numbers 1 and 2) and four string fields (numbers
 * 3, 4, 6 and 7), each boxed so that null means absent. computeSerializedSize and writeTo cover
 * the same non-null fields under the same numbers, so the computed size matches the bytes written.
 * mergeFrom reads the fields back by tag. Tags not listed here go to the ExtendableMessageNano
 * base, which keeps them when parsing and writes them out after the known fields.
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

public final class DeviceInfoMessage extends ExtendableMessageNano{

    public Integer count1 = null;
    public Integer count2 = null;
    public String text1 = null;
    public String text2 = null;
    public String text3 = null;
    public String text4 = null;

    public DeviceInfoMessage() {
        unknownFieldData = null;
        // -1 marks the cached serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base size, which covers unknown and extension data; a null field adds
        // nothing.
        int size = super.computeSerializedSize();
        if (count1 != null) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, count1);
        }
        if (count2 != null) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, count2);
        }
        if (text1 != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, text1);
        }
        if (text2 != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, text2);
        }

        if (text3 != null) {
            size += CodedOutputByteBufferNano.computeStringSize(6, text3);
        }
        if (text4 != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, text4);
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
            // Each tag packs field number and wire type as (number << 3) | type: 8 is field 1 as a
            // varint, 26 is 3 << 3 | 2 for field 3 length-delimited, and 50 is field 6.
            switch (tag) {
                case  8:
                    count1 = input.readUInt32();
                    break;
                case 16:
                    count2 = input.readUInt32();
                    break;
                case 26:
                    text1 = input.readString();
                    break;
                case 34:
                    text2 = input.readString();
                    break;
                case 50:
                    text3 = input.readString();
                    break;
                case 58:
                    text4 = input.readString();
                    break;
                default: {
                    // Unrecognized tags are kept as unknown data; when storeUnknownField returns
                    // false, parsing ends early and returns this message as read so far.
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
        if (count1 != null) {
            output.writeUInt32(1, count1);
        }
        if (count2 != null) {
            output.writeUInt32(2, count2);
        }
        if (text1 != null) {
            output.writeString(3, text1);
        }
        if (text2 != null) {
            output.writeString(4, text2);
        }
        if (text3 != null) {
            output.writeString(6, text3);
        }
        if (text4 != null) {
            output.writeString(7, text4);
        }
        // Unknown and extension data are written after all known fields.
        super.writeTo(output);
    }
}
