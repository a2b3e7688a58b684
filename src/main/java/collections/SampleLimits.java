/*
 * Static helpers over one AtomicInteger that is updated lock-free with a compare-and-set loop;
 * disable swaps in -1 so that every later tryAdd fails, and it returns the last packed value for
 * the caller to move out.
 */
package collections;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A histogram's first samples, while they all fall in one bucket, packed in one int: the count in
 * the low 16 bits and the bucket index above it. 0 is empty; a negative value is disabled, after
 * the samples moved into a counts array.
 */
public final class SampleLimits {

    public static final int DISABLED = -1;

    private SampleLimits() {
    }

    public static int bucketOf(int packed) {
        return packed >>> 16;
    }

    public static int countOf(int packed) {
        return packed & 0xFFFF;
    }

    /**
     * Adds count (negative to subtract) to the single sample. Refused for another bucket, when
     * disabled, or when the count would leave 0..65535.
     */
    public static boolean tryAdd(AtomicInteger single, int bucket, int count) {
        // Capping the bucket at 0x7FFF keeps bit 31 clear after the shift, so a live packed value
        // is never negative and cannot be mistaken for DISABLED.
        if (bucket < 0 || bucket > 0x7FFF) {
            return false;
        }
        while (true) {
            int packed = single.get();
            if (packed < 0 || (packed != 0 && bucketOf(packed) != bucket)) {
                return false;
            }
            int total = countOf(packed) + count;
            if (total < 0 || total > 0xFFFF) {
                return false;
            }
            // A count that drops back to 0 resets the whole value to 0, so a later sample may
            // claim another bucket; for example, bucket 3 with count 2 packs as 0x30002.
            int next = total == 0 ? 0 : (bucket << 16) | total;
            // Another thread changed the value in between; the loop rereads it and tries again.
            if (single.compareAndSet(packed, next)) {
                return true;
            }
        }
    }

    /** Takes the single sample out and leaves it disabled. */
    public static int disable(AtomicInteger single) {
        return single.getAndSet(DISABLED);
    }
}
