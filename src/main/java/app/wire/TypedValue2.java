/*
 * Encodes and decodes a small protobuf message in one of two layouts chosen by kind at
 * construction. Kind 0 holds a bool in field 1 and int32 numbers in fields 2 and 3, and every
 * other kind holds a string in field 1 and uint32 numbers in fields 2 and 3.
 * computeSerializedSize, mergeFrom and writeTo each switch on the final kind, so one object keeps
 * one layout throughout, and unknown fields are sized and written through the superclass.
 */
package app.wire;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.UnsupportedEncodingException;

public final class TypedValue2 extends ExtendableMessageNano {
    // 0: bool value with int32 numbers; otherwise: string value with uint32 numbers
    public final int kind;
    /**
     * Holds a Boolean for kind 0 and a String otherwise. Any other type makes the casts in
     * computeSerializedSize and writeTo throw ClassCastException.
     */
    public Object value;
    /**
     * Null numbers are left off the wire. For non-zero kinds, a value read above 2147483647 shows
     * up here as negative, since uint32 is decoded into a signed int.
     */
    public Integer firstNumber;
    public Integer secondNumber;

    /**
     * Both branches set the same starting state, so the constructor behaves alike for any kind;
     * only the other methods treat 0 differently.
     */
    public TypedValue2(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.value = null;
                this.firstNumber = null;
                this.secondNumber = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                break;
            default:
                this.value = null;
                this.firstNumber = null;
                this.secondNumber = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                break;
        }
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    public final int computeSerializedSize() {
        switch (this.kind) {
            case 0:
                // The superclass part counts retained unknown fields, which writeTo emits last.
                int computeSerializedSize = super.computeSerializedSize();
                Boolean flag = (Boolean) this.value;
                if (flag != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, flag.booleanValue());
                }
                Integer first = this.firstNumber;
                if (first != null) {
                    // int32 sign-extends, so a negative number such as -1 costs 10 payload bytes
                    // here, while the uint32 encoding in the other layout writes it in 5.
                    computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, first.intValue());
                }
                Integer second = this.secondNumber;
                return second != null ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, second.intValue()) : computeSerializedSize;
            default:
                int size = super.computeSerializedSize();
                String text = (String) this.value;
                if (text != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, text);
                }
                Integer firstUnsigned = this.firstNumber;
                if (firstUnsigned != null) {
                    // computeUInt32Size treats the int as unsigned, so this size agrees with
                    // writeUInt32 in writeTo.
                    size += CodedOutputByteBufferNano.computeUInt32Size(2, firstUnsigned.intValue());
                }
                Integer secondUnsigned = this.secondNumber;
                return secondUnsigned != null ? size + CodedOutputByteBufferNano.computeUInt32Size(3, secondUnsigned.intValue()) : size;
        }
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        switch (this.kind) {
            case 0:
                while (true) {
                    // Tag 8 is field 1 as a varint, 16 and 24 are fields 2 and 3 as varints, and 0
                    // ends the input. A later occurrence of a field overwrites the earlier one.
                    int readTag = codedInputByteBufferNano.readTag();
                    if (readTag != 0) {
                        if (readTag == 8) {
                            this.value = Boolean.valueOf(codedInputByteBufferNano.readBool());
                        } else if (readTag == 16) {
                            this.firstNumber = Integer.valueOf(codedInputByteBufferNano.readInt32());
                        } else if (readTag == 24) {
                            this.secondNumber = Integer.valueOf(codedInputByteBufferNano.readInt32());
                        } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            default:
                while (true) {
                    int readTag = codedInputByteBufferNano.readTag();
                    if (readTag != 0) {
                        // Here field 1 arrives as tag 10, length-delimited, because it holds a
                        // string. A bool-encoded field 1 (tag 8) is kept as an unknown field in
                        // this layout.
                        if (readTag == 10) {
                            this.value = codedInputByteBufferNano.readString();
                        } else if (readTag == 16) {
                            this.firstNumber = Integer.valueOf(codedInputByteBufferNano.readUInt32());
                        } else if (readTag == 24) {
                            this.secondNumber = Integer.valueOf(codedInputByteBufferNano.readUInt32());
                        } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
        }
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        switch (this.kind) {
            case 0:
                Boolean flag = (Boolean) this.value;
                if (flag != null) {
                    codedOutputByteBufferNano.writeBool(1, flag.booleanValue());
                }
                Integer first = this.firstNumber;
                if (first != null) {
                    codedOutputByteBufferNano.writeInt32(2, first.intValue());
                }
                Integer second = this.secondNumber;
                if (second != null) {
                    codedOutputByteBufferNano.writeInt32(3, second.intValue());
                }
                // Unknown fields retained by mergeFrom are written after the known fields.
                super.writeTo(codedOutputByteBufferNano);
                return;
            default:
                String text = (String) this.value;
                if (text != null) {
                    codedOutputByteBufferNano.writeString(1, text);
                }
                Integer firstUnsigned = this.firstNumber;
                if (firstUnsigned != null) {
                    codedOutputByteBufferNano.writeUInt32(2, firstUnsigned.intValue());
                }
                Integer secondUnsigned = this.secondNumber;
                if (secondUnsigned != null) {
                    codedOutputByteBufferNano.writeUInt32(3, secondUnsigned.intValue());
                }
                super.writeTo(codedOutputByteBufferNano);
                return;
        }
    }
}
