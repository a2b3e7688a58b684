package histogram;

/** Validated construction parameters of a bucket histogram. */
public final class HistogramParams {

    /**
     * makeParams clears valid whenever it corrects the count or the ordering.
     */
    public int min;
    public int max;
    public int bucketCount;
    public boolean valid;

}
