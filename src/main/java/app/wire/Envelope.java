/*
 * Protocol buffer message for the nano runtime with three optional strings, an optional int32
 * state, four nested messages and one repeated message list. mergeFrom decodes tags into the
 * public fields. computeSerializedSize and writeTo walk the same fields in the same ascending
 * order and skip nulls. The superclass accounts for unknown fields and extensions in both. Callers
 * set the public fields directly, and the size and write methods must agree field by field for the
 * encoded length to be right.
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

public final class Envelope extends ExtendableMessageNano {

  public app.wire.SettingsMessage metadata;

  public app.wire.EventMessage options;

  /**
   * Repeated field 9. Decoding a run appends after any elements already present rather than
   * replacing them, so the shared empty array is never written into.
   */
  public app.wire.FixedPairMessage[] items;

  public app.wire.VariantMessage attachment;

  /**
   * Field 1000, decoded as a Payload of kind 2, which fixes the Payload layout used for this
   * field.
   */
  public app.wire.Payload extra;

  /**
   * Field 10. mergeFrom stores only 0 to 4 here and sends other values to the unknown fields.
   */
  public java.lang.Integer state = null;

  public java.lang.String title = null;

  public java.lang.String summary = null;

  public java.lang.String label = null;

  /**
   * Leaves every field absent, null or empty, and sets cachedSize to -1 so the size is computed
   * again before first use.
   */
  public Envelope() {
    summary = null;
    metadata = null;
    options = null;
    // Shared empty array, created once under the nano lazy-init lock.
    if (FixedPairMessage.emptyArrayKind1 == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (FixedPairMessage.emptyArrayKind1 == null) {
          FixedPairMessage.emptyArrayKind1 = new FixedPairMessage[0];
        }
      }
    }
    items = FixedPairMessage.emptyArrayKind1;
    attachment = null;
    extra = null;
    state = null;
    title = null;
    label = null;
    unknownFieldData = null;
    cachedSize = -1;
  }

  /**
   * Starts from the superclass size and adds the tag bytes plus value bytes for each present
   * field. Fields up to 15 take one-byte tags, while field 26 (tag 210) and field 1000 (tag 8002)
   * take two. Null entries inside items are skipped here and in writeTo alike.
   */
  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (title != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
    }
    if (summary != null) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.summary);
    }
    if (metadata != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.metadata);
    }
    if (options != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.options);
    }
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        app.wire.FixedPairMessage element = items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(9, element);
        }
      }
    }
    if (state != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.state);
    }
    if (attachment != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(13, this.attachment);
    }
    if (label != null) {
      size += CodedOutputByteBufferNano.computeStringSize(26, this.label);
    }
    if (extra != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1000, this.extra);
    }
    return size;
  }

  /**
   * Each tag is the field number times 8 plus the wire type, so 18 is field 2 length-delimited and
   * 80 is field 10 varint. Strings overwrite; single messages merge into any instance already
   * present. The loop ends on tag 0 or when storeUnknownField returns false for a tag that ends a
   * group.
   */
  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 18: {
          this.title = input.readString();
          break;
        }
        case 34: {
          this.summary = input.readString();
          break;
        }
        case 42: {
          if (metadata == null) {
            metadata = new SettingsMessage();
          }
          input.readMessage(metadata);
          break;
        }
        case 50: {
          if (options == null) {
            options = new EventMessage();
          }
          input.readMessage(options);
          break;
        }
        case 74: {
          // The count includes the current tag. For example, 2 existing items and 3 consecutive
          // field-9 entries give an array of 5, with the old 2 copied to the front.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
          int i = items == null ? 0 : items.length;
          app.wire.FixedPairMessage[] newArray =
                  new app.wire.FixedPairMessage[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(items, 0, newArray, 0, i);
          }
          // After each element but the last, readTag consumes the next field-9 tag, which was
          // already counted, so the loop stays aligned with the input.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new FixedPairMessage(1);
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new FixedPairMessage(1);
          input.readMessage(newArray[i]);
          items = newArray;
          break;
        }
        case 80: {
          // The position is saved before the varint so an out-of-range value can be rewound and
          // re-read whole into unknownFieldData. For example, a value of 7 leaves state unchanged
          // and is re-emitted by super.writeTo.
          int value = input.getPosition();
          int temp = input.readInt32();
          switch (temp) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
              state = temp;
              break;
            default: {
              input.rewindToPosition(value);
              storeUnknownField(input, tag);
              break;
            }
          }
          break;
        }
        case 106: {
          if (attachment == null) {
            attachment = new VariantMessage(1);
          }
          input.readMessage(attachment);
          break;
        }
        case 210: {
          this.label = input.readString();
          break;
        }
        case 8002: {
          if (extra == null) {
            extra = new app.wire.Payload(2);
          }
          input.readMessage(extra);
          break;
        }
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Writes known fields first, then unknown fields and extensions through super.writeTo. Any field
   * added here needs the same entry in computeSerializedSize, or the cached length no longer
   * matches the bytes written.
   */
  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
    if (title != null) {
      output.writeString(2, this.title);
    }
    if (summary != null) {
      output.writeString(4, this.summary);
    }
    if (metadata != null) {
      output.writeMessage(5, this.metadata);
    }
    if (options != null) {
      output.writeMessage(6, this.options);
    }
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        app.wire.FixedPairMessage element = items[i];
        if (element != null) {
          output.writeMessage(9, element);
        }
      }
    }
    if (state != null) {
      output.writeInt32(10, this.state);
    }
    if (attachment != null) {
      output.writeMessage(13, this.attachment);
    }
    if (label != null) {
      output.writeString(26, this.label);
    }
    if (extra != null) {
      output.writeMessage(1000, this.extra);
    }
    super.writeTo(output);
  }
}
