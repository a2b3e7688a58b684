/*
 * Wraps a DataSource for one reader of a DiskCache entry. On close it decrements the entry's
 * open-stream count while holding the cache's lock, and it removes the entry when a removal is
 * pending and no readers remain.
 */
package app.stream;

import java.io.IOException;

import app.io.DataSource;
import app.io.ForwardingStream;

public final class ReferenceCountedStream extends ForwardingStream {

    public final CacheEntry entry;

    public final DiskCache cache;
    /**
     * Set on the first close so that later closes never decrement the count again.
     */
    public boolean closed;

    public ReferenceCountedStream(DataSource source, DiskCache cache, CacheEntry entry) {
        super(source);
        this.cache = cache;
        this.entry = entry;
    }

    // Releases this reader's hold on the entry; a pending removal runs once the last reader closes.
    @Override
    public final void close() throws IOException {
        super.close();
        if (this.closed) {
            return;
        }
        this.closed = true;
        DiskCache cache = this.cache;
        CacheEntry entry = this.entry;
        synchronized (cache) {
            int remaining = entry.openStreams - 1;
            entry.openStreams = remaining;
            if (remaining == 0 && entry.pendingRemoval) {
                cache.removeEntry(entry);
            }
        }
    }
}
