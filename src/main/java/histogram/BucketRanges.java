/*
 * Holds bucket bounds that callers fill in place, and a CRC32 over them that callers may keep in
 * checksum.
 */
package histogram;

import java.util.zip.CRC32;

/**
 * Bucket bounds: bucket i holds the values from bounds[i] up to bounds[i + 1], so size() buckets
 * need size() + 1 bounds.
 */
public final class BucketRanges {

    public final int[] bounds;
    public int checksum;

    public BucketRanges(int boundCount) {
        bounds = new int[boundCount];
    }

    /** The number of buckets. */
    public int size() {
        return bounds.length - 1;
    }

    public int computeChecksum() {
        CRC32 crc = new CRC32();
        for (int bound : bounds) {
            // Four bytes per bound, high byte first, because update(int) takes only the low eight
            // bits of each shifted value.
            crc.update(bound >>> 24);
            crc.update(bound >>> 16);
            crc.update(bound >>> 8);
            crc.update(bound);
        }
        return (int) crc.getValue();
    }
}
