/*
 * Supplies a file's bytes to Cronet as an upload body. The FileChannel is obtained from c on the
 * first call to a(), guarded by a lock and a volatile field. getLength, read and rewind all go
 * through a(), while close only closes a channel that is already open.
 */
package org.chromium.net;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;

public final class d extends UploadDataProvider {
    public volatile FileChannel b;
    public final Object d = new Object();
    public final c c;

    public d(c channelSource) {
        this.c = channelSource;
    }

    // Opens the channel on first use, once.
    public final FileChannel a() throws IOException {
        if (this.b == null) {
            synchronized (this.d) {
                if (this.b == null) {
                    this.b = this.c.c();
                }
            }
        }
        return this.b;
    }

    @Override
    public final void close() throws IOException {
        // If a() was never called, b is still null and close does nothing.
        AbstractInterruptibleChannel fileChannel = this.b;
        if (fileChannel != null) {
            fileChannel.close();
        }
    }

    @Override
    public final long getLength() throws IOException {
        return a().size();
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        // Cronet must pass a buffer with room left; an empty one falls through to the exception.
        if (byteBuffer.hasRemaining()) {
            FileChannel openChannel = a();
            int i = 0;
            // Reads until at least one byte arrives or the file ends. For example, reads of 0 and
            // then 512 bytes stop with i at 512.
            while (i == 0) {
                int read = openChannel.read(byteBuffer);
                if (read == -1) {
                    break;
                } else {
                    i += read;
                }
            }
            // false tells Cronet this is not the final chunk, which is why end of file is not
            // flagged here.
            uploadDataSink.onReadSucceeded(false);
            return;
        }
        throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        // Moves back to the file's start so the whole body can be sent again.
        a().position(0L);
        uploadDataSink.onRewindSucceeded();
    }
}
