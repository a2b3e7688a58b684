/*
 * Download state for a transfer in progress, holding the bytes received so far and the expected
 * total. Equality is by value over both numbers, so two identical progress updates compare equal.
 */
package ru.yandex.games.libs.game_screen.offline;

public final class Downloading extends DownloadState {
    
    public final long progressBytes;
    public final long totalBytes;
    
    public Downloading(long progressBytes, long totalBytes) {
        this.progressBytes = progressBytes;
        this.totalBytes = totalBytes;
    }
    
    // The download's progress under the names the download status reads.
    public long getDownloaded() {
        return progressBytes;
    }

    public long getTotal() {
        return totalBytes;
    }

    @Override
    public String toString() {
        return "Downloading(progressBytes=" + progressBytes + ", totalBytes=" + totalBytes + ")";
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        else if (!(other instanceof Downloading))
            return false;
        else {
            Downloading that = (Downloading) other;
            // The fields are compared one at a time, so equal progress with a different total is
            // unequal: 10 of 100 does not equal 10 of 200.
            if (progressBytes != that.progressBytes) {
                return false;
            } else {
                return totalBytes == that.totalBytes;
            }
        }
    }
    
    @Override
    public int hashCode() {
        // Mixes both longs with the usual 31 multiplier, which keeps it consistent with equals
        // over the same two fields.
        int re = Long.hashCode(progressBytes);
        re = re * 31 + Long.hashCode(totalBytes);
        return re;
    }
    
}
