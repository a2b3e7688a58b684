/*
 * Encodes and decodes one of two protobuf nano layouts, chosen by the kind fixed at construction
 * and used again by the size, parse and write methods. Kind 0 treats field 1 as an embedded
 * Payload message and field 2 as a repeated TimedEventBatch field that is appended to across runs.
 * Every other kind treats field 1 as a bool and field 2 as an int32 that accepts only 0 to 8.
 * Because payload and extra are untyped, each method casts them by kind, so a value a caller sets
 * must match that kind's layout.
 */
package app.wire;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Kind 0 holds a {@link Payload} and a {@link TimedEventBatch} array;
 * other kinds hold a Boolean and an Integer.
 */
public final class VariantMessage extends ExtendableMessageNano {

    public static volatile VariantMessage[] emptyArray;

    /**
     * Set once; size, parse and write test only for 0, while the constructor tests only for 1.
     */
    public final int kind;

    public Object payload;

    public Serializable extra;

    public VariantMessage(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 1 starts with both fields null, so neither is written until set.
            case 1:
                this.payload = null;
                this.extra = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return;
            default:
                this.payload = null;
                // Every kind other than 1 starts extra as the shared empty TimedEventBatch array;
                // for kind 0 that means no batches.
                this.extra = TimedEventBatch.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return;
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size;
        switch (kind) {
            case 0:
                size = super.computeSerializedSize();

                if (this.payload != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, (Payload) this.payload);
                }

                TimedEventBatch[] batches = (TimedEventBatch[]) this.extra;
                if (batches != null && batches.length > 0) {
                    int i = 0;
                    while (i < batches.length) {
                        TimedEventBatch entry = batches[i];
                        if (entry != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, entry);
                        }
                        i++;
                    }
                }

                return size;
            default:
                size = super.computeSerializedSize();

                if (this.payload != null) {
                    // This layout reads payload as a Boolean and extra as an Integer, so values of
                    // any other type throw ClassCastException.
                    size += CodedOutputByteBufferNano.computeBoolSize(1, ((Boolean) this.payload).booleanValue());
                }

                if (this.extra != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, ((Integer) this.extra).intValue());
                }

                return size;
        }
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        switch (kind) {
            case 0:
                while (true) {
                    tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            // The Payload is created with argument 1 on the first field-1
                            // occurrence; later occurrences merge into the same instance rather
                            // than replacing it.
                            if ((Payload) this.payload == null) {
                                this.payload = new Payload(1);
                            }
                            input.readMessage((Payload) this.payload);
                            continue;
                        case 18:
                            // Uses the same append scheme as TimedEventBatch entries: count the
                            // run of tag-18 entries, copy the existing array, then read each new
                            // one.
                            int addedCount = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            TimedEventBatch[] current = (TimedEventBatch[]) this.extra;
                            int i = current == null ? 0 : current.length;
                            TimedEventBatch[] result = new TimedEventBatch[i + addedCount];
                            if (i != 0) {
                                System.arraycopy(current, 0, result, 0, i);
                            }

                            // After each entry but the last, readTag consumes the next tag 18,
                            // which was already counted; the tag after the last entry is left to
                            // the outer loop. One existing batch plus two arriving gives 3 slots,
                            // with index 1 filled here and index 2 filled below.
                            while (i < result.length - 1) {
                                result[i] = new TimedEventBatch();
                                input.readMessage(result[i]);
                                input.readTag();
                                i = i + 1;
                            }

                            result[i] = new TimedEventBatch();
                            input.readMessage(result[i]);
                            this.extra = result;
                            continue;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            continue;
                    }
                }
            default:
                while (true) {
                    tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 8 is field 1 as a varint read as a bool; tag 16 is field 2 as a
                        // varint.
                        case 8:
                            this.payload = Boolean.valueOf(input.readBool());
                            continue;
                        case 16:
                            // The position is saved before reading so that an out-of-range value
                            // can be read again as an unknown field.
                            int position = input.getPosition();
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                    this.extra = Integer.valueOf(value);
                                    continue;
                                default:
                                    // Unknown enum value is kept as an unknown field
                                    input.rewindToPosition(position);
                                    storeUnknownField(input, tag);
                                    continue;
                            }
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            continue;
                    }
                }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        switch (kind) {
            case 0:
                if (this.payload != null) {
                    output.writeMessage(1, (Payload) this.payload);
                }

                TimedEventBatch[] batches = (TimedEventBatch[]) this.extra;
                if (batches != null && batches.length > 0) {
                    int i = 0;
                    while (i < batches.length) {
                        TimedEventBatch entry = batches[i];
                        if (entry != null) {
                            output.writeMessage(2, entry);
                        }
                        i++;
                    }
                }

                // Unknown fields follow the known ones in both layouts.
                super.writeTo(output);
                return;
            default:
                if (this.payload != null) {
                    output.writeBool(1, ((Boolean) this.payload).booleanValue());
                }

                if (this.extra != null) {
                    output.writeInt32(2, ((Integer) this.extra).intValue());
                }

                super.writeTo(output);
                return;
        }
    }
}
