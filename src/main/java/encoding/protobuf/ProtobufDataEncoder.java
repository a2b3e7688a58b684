/*
 * Writes objects as protobuf wire-format bytes into output, reading each field's number from the
 * ProtobufConfig stored in its FieldDescriptor. encodeValue chooses the encoding by runtime type.
 * Strings and byte arrays are length-delimited, doubles and floats are fixed-width little-endian,
 * and other numbers, booleans and enums are varints. Collections become repeated entries, while
 * maps and other objects become nested messages through registered object encoders, value encoders
 * or the fallback encoder. Nested messages are encoded twice: first into a CountingOutputStream to
 * learn the length prefix, then into the real stream.
 */
package encoding.protobuf;

import encoders.TaggedEncoder;
import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.FieldValueEncoder;
import encoding.ObjectEncoder;
import encoding.ValueEncoder;
import enums.EnumValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Encodes input objects according all fields with {@link Protobuf} annotation in the same
 * structure as in protobuf definitions
 */
public final class ProtobufDataEncoder implements FieldValueEncoder {

    public static final Charset UT8 = Charset.forName("UTF-8");

    /**
     * Throws EncodingException when the descriptor has no Protobuf entry; the entry must be a
     * ProtobufConfig, because the cast reads its tag field directly.
     */
    public static int getFieldTag(FieldDescriptor fieldDescriptor) {
        Annotation annotation = (Annotation) fieldDescriptor.properties.get(Protobuf.class);
        if (annotation == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return ((ProtobufConfig) annotation).tag;
    }

    public final HashMap objectEncoders; // the object encoders for objects
    public final HashMap valueEncoders; // valueEncoders for non objects (value types, etc)
    public final TaggedEncoder fallbackEncoder;  // the encoder for anything else

    /**
     * Swapped for a CountingOutputStream while a nested object is being measured, then restored;
     * every write helper goes through whatever this holds at that moment.
     */
    public OutputStream output;

    public ProtobufDataEncoder(ByteArrayOutputStream output, HashMap objectEncoders,
                               HashMap valueEncoders, TaggedEncoder fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @Override
    public FieldValueEncoder encodeLong(FieldDescriptor field, long value) throws IOException {
        // Zero is left out as the protobuf default. tag << 3 gives wire type 0, so tag 3 with
        // value 150 writes 0x18, then 0x96 0x01.
        if (value != 0) {
            int tag = getFieldTag(field);
            writeVarint32(tag << 3);
            writeVarint64(value);
        }
        return this;
    }

    @Override
    public FieldValueEncoder encodeObject(FieldDescriptor field, Object value) throws IOException {
        encodeValue(field, value, true);
        return this;
    }

    /**
     * Emits seven bits per byte, low bits first, and sets 0x80 on every byte but the last, so 300
     * becomes 0xAC 0x02. Because >>> shifts in zeros, a negative int takes five bytes.
     */
    public void writeVarint32(int value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            output.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        output.write(value & 0x7F);
    }

    /**
     * Same scheme for longs; a negative value takes all ten bytes.
     */
    public void writeVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            output.write(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        output.write(((int) value & 0x7F));
    }

    // measures the encoded size first, then writes the object length-delimited
    public void encodeNestedObject(ObjectEncoder encoder, FieldDescriptor field, Object object, boolean skipDefault) throws IOException {
        long length;
        // The measuring pass writes nothing real, and the finally block restores the real stream
        // even if the encoder throws, so later writes never land in the counter.
        try (OutputStream countingOutput = new CountingOutputStream()) {
            OutputStream original = output;
            output = (OutputStream) countingOutput;
            try {
                encoder.encode(object, this);
            } finally {
                output = original;
            }
            length = ((CountingOutputStream) countingOutput).bytesWritten;
        }
        // A nested object that encodes to zero bytes is left out only when skipDefault is set; map
        // entries pass false, so they are always written.
        if (!(skipDefault && length == 0)) {
            int tag = getFieldTag(field);
            writeVarint32((tag << 3) | 2);
            writeVarint64(length);
            // The second pass writes the actual bytes, and the encoder must produce the same
            // output both times for the length prefix to match. Because each pass measures nested
            // children again, a subtree is encoded once more at every level of depth.
            encoder.encode(object, this);
        }
    }

    // writes the value for the field; skipDefault skips empty or zero values
    public void encodeValue(FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
        if (value == null) {
            return;
        } else if (value instanceof CharSequence) {
            CharSequence charSeq = (CharSequence) value;
            if (skipDefault && charSeq.length() == 0) {
                return;
            }
            int tag = getFieldTag(field);
            writeVarint32((tag << 3) | 2);
            byte[] bytes = charSeq.toString().getBytes(UT8);
            writeVarint32(bytes.length);
            output.write(bytes);
        } else if (value instanceof Collection) {
            Collection<?> collection = (Collection<?>) value;
            for (Object element : collection) {
                // Elements are written as repeated occurrences of the same tag with skipDefault
                // off, so zeros and empty strings inside a collection are kept.
                encodeValue(field, element, false);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            for (Map.Entry entry : map.entrySet()) {
                // Each entry becomes a length-delimited nested message under the field's tag,
                // encoded by mapEntryEncoder.
                encodeNestedObject(mapEntryEncoder, field, entry, false);
            }
        } else if (value instanceof Double) {
            double doubleValue = (Double) value;
            if (!skipDefault || doubleValue != 0) {
                int tag = getFieldTag(field);
                // Wire type 1 is 64-bit fixed. ByteBuffer is big-endian by default, so the order
                // is set to little-endian as protobuf requires.
                writeVarint32((tag << 3) | 1);
                ByteBuffer buffer = ByteBuffer.allocate(8);
                buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
                byte[] array = buffer.putDouble(doubleValue).array();
                output.write(array);
            }
        } else if (value instanceof Float) {
            float floatValue = (Float) value;
            if (!skipDefault || floatValue != 0) {
                int tag = getFieldTag(field);
                // Wire type 5 is 32-bit fixed, written as four little-endian bytes.
                writeVarint32((tag << 3) | 5);
                ByteBuffer buffer = ByteBuffer.allocate(4);
                buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
                byte[] array = buffer.putFloat(floatValue).array();
                output.write(array);
            }
        } else if (value instanceof Number) {
            // Integer, Long, Short, Byte and other Number types widen to long, so a negative int
            // is sign-extended and written as a ten-byte varint.
            long longValue = ((Number) value).longValue();
            if (!skipDefault || longValue != 0) {
                Annotation annotation = (Annotation) field.properties.get(Protobuf.class);
                if (annotation == null) {
                    throw new EncodingException("Field has no @Protobuf config");
                }
                int tag = ((ProtobufConfig) annotation).tag;
                writeVarint32(tag << 3);
                writeVarint64(longValue);
            }
        } else if (value instanceof Boolean) {
            boolean booleanValue = (Boolean) value;
            // Booleans are written as varint 1 or 0; false is skipped when skipDefault is set.
            int number = booleanValue ? 1 : 0;
            encodeVarintField(field, number, skipDefault);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (skipDefault && bytes.length == 0) {
                return;
            }
            int tag = getFieldTag(field);
            writeVarint32((tag << 3) | 2);
            writeVarint32(bytes.length);
            output.write(bytes);
        } else {
            Class<?> valueClass = value.getClass();
            // The lookup uses the exact runtime class as its key, so a subclass does not find an
            // encoder registered for its parent.
            ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(valueClass);
            if (objectEncoder != null) {
                encodeNestedObject(objectEncoder, field, value, skipDefault);
            } else {
                Class<?> type = value.getClass();
                ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(type);
                if (valueEncoder != null) {
                    // The shared context is reset before each use, so a value encoder can write at
                    // most one value for this field.
                    ProtobufValueContext ctx = valueContext;
                    ctx.hasValue = false;
                    ctx.fieldDescriptor = field;
                    ctx.skipDefault = skipDefault;
                    valueEncoder.encode(value, ctx);
                } else if (value instanceof EnumValue) {
                    // Enums always pass skipDefault as true, so number 0 or ordinal 0 is left out
                    // even inside a collection.
                    encodeVarintField(field, ((EnumValue) value).number, true);
                } else if (value instanceof Enum) {
                    encodeVarintField(field, ((Enum<?>) value).ordinal(), true);
                } else {
                    // Any value not matched above is written as a nested message through
                    // fallbackEncoder.
                    encodeNestedObject(fallbackEncoder, field, value, skipDefault);
                }
            }
        }
    }

    /**
     * Writes an int varint field; negative values take five bytes through writeVarint32.
     */
    public void encodeVarintField(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        int tag = getFieldTag(field);
        writeVarint32(tag << 3);
        writeVarint32(value);
    }

    // key and value descriptors and the encoder used for map entries
    public static final FieldDescriptor keyField;

    public static final FieldDescriptor valueField;

    public static final TaggedEncoder mapEntryEncoder;

    static {
        // The key and value descriptors carry Protobuf tags 1 and 2, and their property maps are
        // copied into unmodifiable maps.
        HashMap<Class<?>, Annotation> keyProperties = new HashMap<>();
        keyProperties.put(Protobuf.class, new ProtobufConfig(1));
        keyField = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap<>(keyProperties)));
        HashMap<Class<?>, Annotation> valueProperties = new HashMap<>();
        valueProperties.put(Protobuf.class, new ProtobufConfig(2));
        valueField = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap<>(valueProperties)));
        mapEntryEncoder = new TaggedEncoder(1);
    }

    /**
     * One context per encoder, reused by every value-encoder call; encodeValue overwrites its
     * fields each time, so it holds only the state of the most recent call.
     */
    public final ProtobufValueContext valueContext = new ProtobufValueContext(this);
}
