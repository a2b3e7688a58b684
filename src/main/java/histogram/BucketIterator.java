package histogram;

/**
 * Callers loop until isDone, reading bucket and count, then calling next.
 */
public interface BucketIterator {

	public abstract boolean isValid();

	public abstract int getLimit();

	public abstract int getBucket();

	public abstract boolean isDone();

	public abstract long getValue();

	public abstract int getCount();

	public abstract void next();
}
