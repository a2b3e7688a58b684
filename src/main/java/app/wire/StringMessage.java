/*
 * Encodes and decodes a protobuf nano message holding one optional string in field 1; any other
 * field is kept by the extendable base and written after it.
 */
package app.wire;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.UnsupportedEncodingException;

public final class StringMessage extends ExtendableMessageNano {

    public String text = null;

    public StringMessage() {
        this.unknownFieldData = null;
        // -1 marks the size as not yet computed, so getCachedSize computes it on first use.
        this.cachedSize = -1;
    }

    @Override
    public final int  computeSerializedSize(){
        int size = super.computeSerializedSize();
        if (this.text != null){
            return size + CodedOutputByteBufferNano.computeStringSize(1,this.text);
        } else {
            return size;
        }
    }

    @Override
    public final MessageNano  mergeFrom (CodedInputByteBufferNano in) throws IOException {

        while (true) {

            // Tag 10 is field 1 with the length-delimited wire type and 0 means the input is
            // exhausted; a later occurrence of field 1 replaces the earlier text.
            int nextTag = in.readTag();
            switch (nextTag) {
                case 0:
                    return this;

                case 10:
                    this.text = in.readString();

                    continue;

                default:

                    // Returns on an end-group tag.
                    if (!storeUnknownField(in, nextTag)) {
                        return this;
                    }
                    continue;
            }

        }

    }

    @Override
    public final void writeTo (CodedOutputByteBufferNano out) throws IOException {

        if (this.text != null) {
            out.writeString(1, this.text);
        }
        super.writeTo(out);

    }
}
