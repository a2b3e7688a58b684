/*
 * Plain object that acts as a Protobuf annotation instance and carries only a field tag.
 * ProtobufDataEncoder casts the annotation stored in a field descriptor to this class and reads
 * tag directly.
 */
package encoding.protobuf;

import java.lang.annotation.Annotation;

/**
 * Runtime implementation of the {@link Protobuf} annotation holding the field tag.
 */
public final class ProtobufConfig implements Protobuf {
    public final int tag;

    public ProtobufConfig(int tag) {
        this.tag = tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Protobuf)) {
            return false;
        }
        Protobuf other = (Protobuf) o;
        // Equal to any Protobuf annotation with the same tag and the default int encoding, so it
        // also compares correctly against other Protobuf implementations.
        return tag == other.tag() && IntEncoding.DEFAULT.equals(other.intEncoding());
    }

    @Override
    public int hashCode() {
        // Combines the tag with the default encoding's hash; objects that are equal under equals
        // share both, so they get the same hash.
        return (0xde0d66 ^ tag) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }
}
