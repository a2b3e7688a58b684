/*
 * Mutable aggregate counters for histogram samples: the min and max accumulators, total count and
 * overflow count are atomic, while sum is a plain long.
 */
package histogram;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class SampleCounts {

    public final AtomicLong minValue = new AtomicLong(0);

    public final AtomicLong maxValue = new AtomicLong(0);
	
	public long sum;

	public final AtomicInteger count = new AtomicInteger(0);

	public final AtomicInteger overflowCount = new AtomicInteger(0);
	
	public SampleCounts() {
	}
}
