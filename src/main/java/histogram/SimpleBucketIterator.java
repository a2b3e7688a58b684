/*
 * Yields exactly one bucket unless it is created with a zero count; next then ends it by clearing
 * the count.
 */
package histogram;

/** Iterator over a single bucket. */
public final class SimpleBucketIterator implements BucketIterator {

	public final int bucket;
	public final long value;
	public final int limit;
	public int count;
	
	public SimpleBucketIterator(final int bucket, final int end, final int limit, final long sum) {
		this.bucket = bucket;
		this.value = sum;
		this.limit = limit;
		// The end argument becomes the count that isDone tests.
		this.count = end;

	}

	public final boolean isValid() {
		// Integer.MIN_VALUE as the limit marks the entry invalid.
		return !(limit == Integer.MIN_VALUE);
	}

	public final int getLimit() {
		return limit;
	}

	public final int getBucket() {
		return bucket;
	}

	@Override
	public final boolean isDone() {
		return count == 0;
	}

	public final long getValue() {
		return value;
	}

	public final int getCount() {
		return count;
	}

	@Override
	public final void next() {
		count = 0;
	}
}
