/*
 * OutputStream that discards every byte and only adds up how many were written.
 * ProtobufDataEncoder uses it to measure the length of a nested object before the real write.
 */
package encoding.protobuf;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long bytesWritten;

    @Override
    public void write(int b) {
        bytesWritten += 1;
    }

    @Override
    public void write(final byte[] ba) {
        bytesWritten += ba.length;
    }

    @Override
    public void write(final byte[] ba, final int s, final int f) {
        // Checks offset and length as OutputStream requires. With ba of length 10, s 4 and f 6
        // counts 6, while f 7 throws; the end < 0 check catches int overflow of s + f.
        if (s >= 0 && s <= ba.length && f >= 0) {
            int end = s + f;
            if (end <= ba.length && end >= 0) {
                bytesWritten += f;
                return;
            }
        }
        throw new IndexOutOfBoundsException();
    }
}
