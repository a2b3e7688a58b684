package histogram;

/**
 * Adds nothing to BucketHistogram; ExponentialHistogram creates it.
 */
public final class DefaultHistogram extends BucketHistogram
{

    public DefaultHistogram(String name, BucketRanges value) {
        super(name, value);
    }

}
