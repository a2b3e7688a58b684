/*
 * Encodes and decodes one protobuf message with five optional fields: an int32 priority as field
 * 1, two repeated BytesMessage lists as fields 2 and 3, a string label as field 4 and a nested
 * TypedValue2 as field 5. computeSerializedSize and writeTo walk the fields in the same order and
 * skip the same null values, so the size they report matches the bytes written. mergeFrom reads
 * the fields back by tag and appends to the lists already held.
 */
package app.wire;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;

public final class LogRecord extends ExtendableMessageNano {
    /**
     * Both lists start from BytesMessage.emptyArray(). The encoders also skip a null list and any
     * null element, so neither reaches the wire.
     */
    public BytesMessage[] entries = BytesMessage.emptyArray();
    public BytesMessage[] extras = BytesMessage.emptyArray();
    /**
     * Null leaves the field off the wire. mergeFrom creates it as the bool-and-int32 kind 0 the
     * first time field 5 arrives.
     */
    public TypedValue2 details = null;
    public String label = null;
    public Integer priority = null;

    public LogRecord() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * The total is the unknown-field size from the superclass plus each present field's tag,
     * length and payload. The loops skip null elements so that the count agrees with writeTo.
     */
    @Override
    public final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Integer priority = this.priority;
        if (priority != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, priority.intValue());
        }
        BytesMessage[] entries = this.entries;
        if (entries != null && entries.length > 0) {
            int i = 0;
            while (true) {
                BytesMessage[] current = this.entries;
                if (i >= current.length) {
                    break;
                }
                BytesMessage entry = current[i];
                if (entry != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, entry);
                }
                i++;
            }
        }
        BytesMessage[] extras = this.extras;
        if (extras != null && extras.length > 0) {
            int i = 0;
            while (true) {
                BytesMessage[] current = this.extras;
                if (i >= current.length) {
                    break;
                }
                BytesMessage extra = current[i];
                if (extra != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, extra);
                }
                i++;
            }
        }
        String label = this.label;
        if (label != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, label);
        }
        TypedValue2 details = this.details;
        return details != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(5, details) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // Tags are field number times eight plus wire type: 8 is field 1 as a varint, and 18,
            // 26, 34 and 42 are fields 2 to 5 as length-delimited data, while 0 marks the end of
            // input.
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.priority = Integer.valueOf(codedInputByteBufferNano.readInt32());
            } else if (readTag == 18) {
                // The library counts how many field-2 entries follow back to back from this tag.
                // With 3 entries already held and a run of 2, merged has 5 slots: the old 3 are
                // copied, slot 3 is read and the following tag consumed, and slot 4 is read last,
                // leaving the next tag for the outer loop.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                BytesMessage[] oldEntries = this.entries;
                int length = oldEntries == null ? 0 : oldEntries.length;
                int i = length + repeatedFieldArrayLength;
                BytesMessage[] merged = new BytesMessage[i];
                if (length != 0) {
                    System.arraycopy(oldEntries, 0, merged, 0, length);
                }
                // every element but the last is followed by the next tag of the same field
                while (length < i - 1) {
                    merged[length] = new BytesMessage();
                    codedInputByteBufferNano.readMessage(merged[length]);
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                // The last element is read without consuming a tag, since that tag may belong to
                // another field.
                merged[length] = new BytesMessage();
                codedInputByteBufferNano.readMessage(merged[length]);
                this.entries = merged;
            } else if (readTag == 26) {
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                BytesMessage[] oldExtras = this.extras;
                int length = oldExtras == null ? 0 : oldExtras.length;
                int i = length + repeatedFieldArrayLength;
                BytesMessage[] merged = new BytesMessage[i];
                if (length != 0) {
                    System.arraycopy(oldExtras, 0, merged, 0, length);
                }
                while (length < i - 1) {
                    merged[length] = new BytesMessage();
                    codedInputByteBufferNano.readMessage(merged[length]);
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                merged[length] = new BytesMessage();
                codedInputByteBufferNano.readMessage(merged[length]);
                this.extras = merged;
            } else if (readTag == 34) {
                this.label = codedInputByteBufferNano.readString();
            } else if (readTag == 42) {
                // A repeated field 5 merges into the existing nested message instead of replacing
                // it, so later values overwrite earlier ones field by field.
                if (this.details == null) {
                    this.details = new TypedValue2(0);
                }
                codedInputByteBufferNano.readMessage(this.details);
            } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    /**
     * Fields are written in ascending number order, and retained unknown fields go last through
     * the superclass call at the end.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        Integer priority = this.priority;
        if (priority != null) {
            codedOutputByteBufferNano.writeInt32(1, priority.intValue());
        }
        BytesMessage[] entries = this.entries;
        if (entries != null && entries.length > 0) {
            int i = 0;
            while (true) {
                BytesMessage[] current = this.entries;
                if (i >= current.length) {
                    break;
                }
                BytesMessage entry = current[i];
                if (entry != null) {
                    codedOutputByteBufferNano.writeMessage(2, entry);
                }
                i++;
            }
        }
        BytesMessage[] extras = this.extras;
        if (extras != null && extras.length > 0) {
            int i = 0;
            while (true) {
                BytesMessage[] current = this.extras;
                if (i >= current.length) {
                    break;
                }
                BytesMessage extra = current[i];
                if (extra != null) {
                    codedOutputByteBufferNano.writeMessage(3, extra);
                }
                i++;
            }
        }
        String label = this.label;
        if (label != null) {
            codedOutputByteBufferNano.writeString(4, label);
        }
        TypedValue2 details = this.details;
        if (details != null) {
            codedOutputByteBufferNano.writeMessage(5, details);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
