/*
 * Encodes and decodes a protobuf nano message with five fields: a fixed64 time in field 1, an
 * int64 count in field 2, repeated Stats messages in field 3, a string name in field 1000 and an
 * int64 sequence in field 1001. Null scalars and null array slots are left out of both the size
 * and the output. Parsing appends each run of field-3 entries to the existing array instead of
 * replacing it. The constructor makes sure the shared empty Stats array exists and starts entries
 * on it.
 */
package app.wire;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;

public final class TimedEventBatch extends ExtendableMessageNano {

    /**
     * Shared zero-length array built once under the library lock; it is volatile for the
     * double-checked read in emptyArray().
     */
    public static volatile TimedEventBatch[] emptyArrayCache;

    public Long time = null;

    public Long count = null;

    public Stats[] entries;

    public String name;

    public Long sequence;

    public static TimedEventBatch[] emptyArray() {
        // Lazily initializes the empty array
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TimedEventBatch[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TimedEventBatch() {
        // Lazily initializes the shared empty Stats array
        if (Stats.emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (Stats.emptyArrayCache == null) {
                    Stats.emptyArrayCache = new Stats[0];
                }
            }
        }
        // Every new batch starts on the one shared empty Stats array, so entries begins non-null
        // with no elements.
        this.entries = Stats.emptyArrayCache;
        this.name = null;
        this.sequence = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.time != null) {
            size += CodedOutputByteBufferNano.computeFixed64Size(1, this.time.longValue());
        }
        if (this.count != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.count.longValue());
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int index = 0; index < this.entries.length; index++) {
                Stats entry = this.entries[index];
                if (entry != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, entry);
                }
            }
        }
        if (this.name != null) {
            // Field numbers of 1000 and above need a two-byte tag, which computeStringSize
            // includes.
            size += CodedOutputByteBufferNano.computeStringSize(1000, this.name);
        }
        if (this.sequence != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(1001, this.sequence.longValue());
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        int addedCount;
        int length;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag values are (number << 3) | wire type: 9 is field 1 fixed64, 16 is field 2
                // varint, 26 is field 3 length-delimited, 8002 is field 1000 length-delimited and
                // 8008 is field 1001 varint.
                case 9:
                    this.time = Long.valueOf(input.readFixed64());
                    continue;
                case 16:
                    this.count = Long.valueOf(input.readInt64());
                    continue;
                case 26:
                    // Counts how many tag-26 entries follow in a row from here, starting with the
                    // one just read, and leaves the input position unchanged.
                    addedCount = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    length = entries == null ? 0 : entries.length;
                    Stats[] result = new Stats[length + addedCount];
                    if (length != 0) {
                        System.arraycopy(entries, 0, result, 0, length);
                    }
                    // Each entry but the last is followed by a readTag that consumes the next tag
                    // 26, which was already counted. The last entry is left to the outer loop, so
                    // the tag after it is handled normally. With 2 existing entries and 3
                    // arriving, result has 5 slots: indices 2 and 3 fill here and index 4 fills
                    // below.
                    while (length < result.length - 1) {
                        result[length] = new Stats();
                        input.readMessage(result[length]);
                        input.readTag();
                        length += 1;
                    }
                    result[length] = new Stats();
                    input.readMessage(result[length]);
                    entries = result;
                    continue;
                case 8002:
                    this.name = input.readString();
                    continue;
                case 8008:
                    this.sequence = Long.valueOf(input.readInt64());
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.time != null) {
            output.writeFixed64(1, this.time.longValue());
        }
        if (this.count != null) {
            output.writeInt64(2, this.count.longValue());
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                Stats stats = this.entries[i];
                if (stats != null) {
                    output.writeMessage(3, stats);
                }
            }
        }
        if (this.name != null) {
            output.writeString(1000, this.name);
        }
        if (this.sequence != null) {
            output.writeInt64(1001, this.sequence.longValue());
        }
        // Unknown fields go out last, after field 1001.
        super.writeTo(output);
    }
}
