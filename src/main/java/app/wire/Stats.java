/*
 * Protocol buffer message for the nano runtime with four optional varint fields: two int64 times,
 * an int32 retry count and an int64 size. mergeFrom fills them from tags 8, 16, 24 and 32.
 * computeSerializedSize and writeTo handle the same four fields in field order, skip nulls, and
 * end with the superclass's unknown fields and extensions.
 */
package app.wire;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.UnsupportedEncodingException;

public final class Stats extends ExtendableMessageNano {

  public static volatile app.wire.Stats[] emptyArrayCache;

  /**
   * Field 1, an int64 varint. Null means absent, and a negative value encodes in 10 bytes.
   */
  public java.lang.Long startTime = null;

  public java.lang.Long endTime = null;

  public java.lang.Integer retryCount = null;

  public java.lang.Long sizeBytes = null;

  /**
   * All four fields start absent, and cachedSize -1 marks the serialized size as not yet computed.
   */
  public Stats() {
    startTime = null;
    endTime = null;
    retryCount = null;
    sizeBytes = null;
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (startTime != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);
    }
    if (endTime != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.endTime);
    }
    if (retryCount != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.retryCount);
    }
    if (sizeBytes != null) {
      // longValue() here and auto-unboxing in writeTo yield the same long, so the size and the
      // write agree.
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.sizeBytes.longValue());
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.startTime = input.readInt64();
          break;
        }
        case 16: {
          this.endTime = input.readInt64();
          break;
        }
        case 24: {
          this.retryCount = input.readInt32();
          break;
        }
        case 32: {
          this.sizeBytes = input.readInt64();
          break;
        }
        default: {
          // storeUnknownField returns false on a tag that ends a group, which stops parsing this
          // message.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
    if (startTime != null) {
      output.writeInt64(1, this.startTime);
    }
    if (endTime != null) {
      output.writeInt64(2, this.endTime);
    }
    if (retryCount != null) {
      output.writeInt32(3, this.retryCount);
    }
    if (sizeBytes != null) {
      output.writeInt64(4, this.sizeBytes);
    }
    // Unknown fields kept by mergeFrom are written after the four known fields, so data from a
    // newer schema passes through.
    super.writeTo(output);
  }
}
