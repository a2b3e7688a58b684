/*
 * Protocol buffer message whose wire layout is chosen by the final kind passed to the constructor.
 * Kind 0 carries a fixed64, an int32, a nested Envelope and two repeated message lists. Kind 1
 * carries two strings, a bounded int32, a repeated FixedPairMessage list and a StringMessage. Kind
 * 2, handled by the default branches of the codec methods, carries four strings and a bounded
 * int32. Five untyped slots hold the values, and computeSerializedSize, mergeFrom and writeTo each
 * switch on kind and cast the slots to that layout's types. A kind 0 Payload can hold an Envelope,
 * which in turn holds a kind 2 Payload.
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

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public final class Payload extends ExtendableMessageNano {

  // Selects the wire layout; the other fields hold different types per kind.
  public final int kind;

  /**
   * Kind 0 holds a Long here, kinds 1 and 2 a String. tertiary is an Envelope for kind 0 and a
   * String otherwise. quaternary is TimedEventBatch[], FixedPairMessage[] or String by kind, and
   * quinary is VariantMessage[], StringMessage or String.
   */
  public Object primary;

  /**
   * Plain Integer in every layout, but on a different field: 2 for kind 0, 3 for kind 1, and 12 in
   * the default branch. Kind 1 and the default branch decode it as a bounded enum.
   */
  public Integer secondary;

  public Object tertiary;

  /**
   * Both the arrays and String satisfy the Serializable type.
   */
  public Serializable quaternary;

  public Object quinary;

  /**
   * Each field must start null or of the type its kind's layout casts to. Kind 1 starts with an
   * empty FixedPairMessage array. Kind 0 takes the default branch, with empty TimedEventBatch and
   * VariantMessage arrays. Kind 2 starts with all fields null.
   */
  public Payload(int kind) {
    // kind is final, so the layout chosen here binds every later size, merge and write call on
    // this instance.
    this.kind = kind;
    switch (kind) {
      case 1:
        primary = null;
        tertiary = null;
        secondary = null;
        if (FixedPairMessage.emptyArrayKind0 == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (FixedPairMessage.emptyArrayKind0 == null) {
              FixedPairMessage.emptyArrayKind0 = new FixedPairMessage[0];
            }
          }
        }
        // A zero-length array can be shared across instances because nothing can be stored in it;
        // mergeFrom allocates a new array instead of filling this one.
        quaternary = FixedPairMessage.emptyArrayKind0;
        quinary = null;
        unknownFieldData = null;
        cachedSize = -1;
        return;
      case 2:
        primary = null;
        tertiary = null;
        secondary = null;
        quaternary = null;
        quinary = null;
        unknownFieldData = null;
        cachedSize = -1;
        return;
      default:
        primary = null;
        secondary = null;
        tertiary = null;
        // TimedEventBatch supplies its shared empty array through a method, unlike the lazily
        // created VariantMessage array below.
        quaternary = TimedEventBatch.emptyArray();
        if (VariantMessage.emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (VariantMessage.emptyArray == null) {
              VariantMessage.emptyArray = new VariantMessage[0];
            }
          }
        }
        quinary = VariantMessage.emptyArray;
        unknownFieldData = null;
        cachedSize = -1;
        return;
    }
  }

  /**
   * Mirrors writeTo branch by branch. Each case starts from the superclass size for unknown fields
   * and extensions and adds tag plus value bytes for each present slot. The casts depend on the
   * slot types matching kind; a slot of another type throws ClassCastException.
   */
  @Override
  public final int computeSerializedSize() {
    switch (kind) {
      case 0: {
        int size = super.computeSerializedSize();
        Long primaryValue = (Long) this.primary;
        if (primaryValue != null) {
          // A fixed64 always takes 8 value bytes plus the one-byte tag of field 1, so a present
          // primary adds 9.
          size += CodedOutputByteBufferNano.computeFixed64Size(1, primaryValue);
        }
        Integer secondaryValue = this.secondary;
        if (secondaryValue != null) {
          // A negative int32 is sign-extended to a 10-byte varint, so a value of -1 here costs 11
          // bytes with its tag.
          size += CodedOutputByteBufferNano.computeInt32Size(2, secondaryValue);
        }
        Envelope envelope = (Envelope) this.tertiary;
        if (envelope != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, envelope);
        }
        TimedEventBatch[] entries = (TimedEventBatch[]) this.quaternary;
        if (entries != null && entries.length > 0) {
          for (int i = 0; i < entries.length; i++) {
            TimedEventBatch element = entries[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(6, element);
            }
          }
        }
        VariantMessage[] variants = (VariantMessage[]) this.quinary;
        if (variants != null && variants.length > 0) {
          for (int i = 0; i < variants.length; i++) {
            VariantMessage element = variants[i];
            if (element != null) {
              // Field 1000 needs a two-byte tag, so each variant costs two tag bytes, its length
              // prefix and its own encoded size.
              size += CodedOutputByteBufferNano.computeMessageSize(1000, element);
            }
          }
        }
        return size;
      }
      case 1: {
        int size = super.computeSerializedSize();
        String primaryValue = (String) this.primary;
        if (primaryValue != null) {
          size += CodedOutputByteBufferNano.computeStringSize(1, primaryValue);
        }
        String tertiaryValue = (String) this.tertiary;
        if (tertiaryValue != null) {
          size += CodedOutputByteBufferNano.computeStringSize(2, tertiaryValue);
        }
        Integer secondaryValue = this.secondary;
        if (secondaryValue != null) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, secondaryValue);
        }
        FixedPairMessage[] pairs = (FixedPairMessage[]) this.quaternary;
        if (pairs != null && pairs.length > 0) {
          for (int i = 0; i < pairs.length; i++) {
            FixedPairMessage element = pairs[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(4, element);
            }
          }
        }
        StringMessage detail = (StringMessage) this.quinary;
        if (detail != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, detail);
        }
        return size;
      }
      // In this layout tertiary sits at field 6 and secondary at field 12. All four Object and
      // Serializable slots are read as String.
      default: {
        int size = super.computeSerializedSize();
        String primaryValue = (String) this.primary;
        if (primaryValue != null) {
          size += CodedOutputByteBufferNano.computeStringSize(1, primaryValue);
        }
        String tertiaryValue = (String) this.tertiary;
        if (tertiaryValue != null) {
          size += CodedOutputByteBufferNano.computeStringSize(6, tertiaryValue);
        }
        Integer secondaryValue = this.secondary;
        if (secondaryValue != null) {
          size += CodedOutputByteBufferNano.computeInt32Size(12, secondaryValue);
        }
        String quaternaryValue = (String) this.quaternary;
        if (quaternaryValue != null) {
          size += CodedOutputByteBufferNano.computeStringSize(13, quaternaryValue);
        }
        String quinaryValue = (String) this.quinary;
        if (quinaryValue != null) {
          size += CodedOutputByteBufferNano.computeStringSize(14, quinaryValue);
        }
        return size;
      }
    }
  }

  /**
   * Runs one tag loop per layout, and each loop recognises only its own tags. A tag valid for
   * another kind goes to the unknown fields instead of a slot: for example, tag 9, the fixed64
   * primary of kind 0, inside a kind 1 payload.
   */
  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
    switch (kind) {
      case 0:
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tag 9 is field 1 with wire type 1, fixed 64-bit, and the long is boxed into the
            // Object slot.
            case 9: {
              this.primary = input.readFixed64();
              break;
            }
            case 16: {
              this.secondary = input.readInt32();
              break;
            }
            case 26: {
              // Merges into an Envelope already in the slot instead of replacing it, as protobuf
              // merge rules require for a singular nested message.
              if ((Envelope) tertiary == null) {
                tertiary = new Envelope();
              }
              input.readMessage((Envelope) tertiary);
              break;
            }
            case 50: {
              // Same append as Envelope's items. The count includes the current tag, existing
              // entries stay in front, and the new array replaces the shared empty one.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
              TimedEventBatch[] entries = (TimedEventBatch[]) quaternary;
              int i = entries == null ? 0 : entries.length;
              TimedEventBatch[] newArray = new TimedEventBatch[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(entries, 0, newArray, 0, i);
              }
              // The tag read after each element but the last is the next tag 50 of the run, which
              // was already counted.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new TimedEventBatch();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new TimedEventBatch();
              input.readMessage(newArray[i]);
              quaternary = newArray;
              break;
            }
            case 8002: {
              // Tag 8002 is field 1000, length-delimited. Each variant is built with constructor
              // argument 0, where Envelope's attachment uses 1.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8002);
              VariantMessage[] variants = (VariantMessage[]) quinary;
              int i = variants == null ? 0 : variants.length;
              VariantMessage[] newArray = new VariantMessage[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(variants, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new VariantMessage(0);
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new VariantMessage(0);
              input.readMessage(newArray[i]);
              quinary = newArray;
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
      case 1:
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              this.primary = input.readString();
              break;
            }
            case 18: {
              this.tertiary = input.readString();
              break;
            }
            case 24: {
              // An out-of-range value is rewound and kept as an unknown field, so it survives a
              // re-encode. This layout accepts 0 to 4.
              int value = input.getPosition();
              int temp = input.readInt32();
              switch (temp) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                  secondary = temp;
                  break;
                default: {
                  input.rewindToPosition(value);
                  storeUnknownField(input, tag);
                  break;
                }
              }
              break;
            }
            case 34: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
              FixedPairMessage[] pairs = (FixedPairMessage[]) quaternary;
              int i = pairs == null ? 0 : pairs.length;
              FixedPairMessage[] newArray = new FixedPairMessage[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(pairs, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new FixedPairMessage(0);
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new FixedPairMessage(0);
              input.readMessage(newArray[i]);
              quaternary = newArray;
              break;
            }
            case 42: {
              // Field 5 merges into an existing StringMessage rather than replacing it.
              if ((StringMessage) quinary == null) {
                quinary = new StringMessage();
              }
              input.readMessage((StringMessage) quinary);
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
      default:
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              this.primary = input.readString();
              break;
            }
            case 50: {
              this.tertiary = input.readString();
              break;
            }
            case 96: {
              // This layout accepts six values, 0 to 5. For example, a value of 6 leaves secondary
              // as it was and is stored under tag 96 in unknownFieldData.
              int value = input.getPosition();
              int temp = input.readInt32();
              switch (temp) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  secondary = temp;
                  break;
                default: {
                  input.rewindToPosition(value);
                  storeUnknownField(input, tag);
                  break;
                }
              }
              break;
            }
            // Tags 106 and 114 are fields 13 and 14 as strings; in this layout the slots that hold
            // arrays for kind 0 hold String values instead.
            case 106: {
              this.quaternary = input.readString();
              break;
            }
            case 114: {
              this.quinary = input.readString();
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
  }

  /**
   * For each kind, emits the same fields in the same order that computeSerializedSize counts. Each
   * branch ends with super.writeTo, so unknown fields and extensions follow the known ones.
   */
  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
    switch (kind) {
      case 0: {
        Long primaryValue = (Long) this.primary;
        if (primaryValue != null) {
          output.writeFixed64(1, primaryValue);
        }
        Integer secondaryValue = this.secondary;
        if (secondaryValue != null) {
          output.writeInt32(2, secondaryValue);
        }
        Envelope envelope = (Envelope) this.tertiary;
        if (envelope != null) {
          output.writeMessage(3, envelope);
        }
        TimedEventBatch[] entries = (TimedEventBatch[]) this.quaternary;
        if (entries != null && entries.length > 0) {
          for (int i = 0; i < entries.length; i++) {
            TimedEventBatch element = entries[i];
            if (element != null) {
              output.writeMessage(6, element);
            }
          }
        }
        VariantMessage[] variants = (VariantMessage[]) this.quinary;
        if (variants != null && variants.length > 0) {
          for (int i = 0; i < variants.length; i++) {
            VariantMessage element = variants[i];
            if (element != null) {
              output.writeMessage(1000, element);
            }
          }
        }
        super.writeTo(output);
        return;
      }
      // tertiary is written at field 2 before secondary at field 3, keeping ascending field order
      // even though the slots are named the other way round.
      case 1: {
        String primaryValue = (String) this.primary;
        if (primaryValue != null) {
          output.writeString(1, primaryValue);
        }
        String tertiaryValue = (String) this.tertiary;
        if (tertiaryValue != null) {
          output.writeString(2, tertiaryValue);
        }
        Integer secondaryValue = this.secondary;
        if (secondaryValue != null) {
          output.writeInt32(3, secondaryValue);
        }
        FixedPairMessage[] pairs = (FixedPairMessage[]) this.quaternary;
        if (pairs != null && pairs.length > 0) {
          for (int i = 0; i < pairs.length; i++) {
            FixedPairMessage element = pairs[i];
            if (element != null) {
              output.writeMessage(4, element);
            }
          }
        }
        StringMessage detail = (StringMessage) this.quinary;
        if (detail != null) {
          output.writeMessage(5, detail);
        }
        super.writeTo(output);
        return;
      }
      default: {
        String primaryValue = (String) this.primary;
        if (primaryValue != null) {
          output.writeString(1, primaryValue);
        }
        String tertiaryValue = (String) this.tertiary;
        if (tertiaryValue != null) {
          output.writeString(6, tertiaryValue);
        }
        Integer secondaryValue = this.secondary;
        if (secondaryValue != null) {
          output.writeInt32(12, secondaryValue);
        }
        String quaternaryValue = (String) this.quaternary;
        if (quaternaryValue != null) {
          output.writeString(13, quaternaryValue);
        }
        String quinaryValue = (String) this.quinary;
        if (quinaryValue != null) {
          output.writeString(14, quinaryValue);
        }
        super.writeTo(output);
        return;
      }
    }
  }
}
