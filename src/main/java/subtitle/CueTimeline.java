/*
 * Maps playback times to cue lists held in two parallel lists, and the binary searches need
 * eventTimes kept in ascending order. getCues returns the list at the index found for a time, or
 * an empty list when no index is found. getNextEventTimeIndex finds the first time strictly after
 * the given one.
 */
package subtitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CueTimeline implements k0.g_2 {
	public final ArrayList<List> cueLists;
	public final ArrayList<Long> eventTimes;

	public CueTimeline(ArrayList<List> cueLists, ArrayList<Long> eventTimes) {
		this.cueLists = cueLists;
		this.eventTimes = eventTimes;
	}

	public CueTimeline() {
		this.cueLists = new ArrayList<>();
		this.eventTimes = new ArrayList<>();
	}

	@Override
	public List getCues(long timeUs) {
		int index = y0.y_2.d(this.eventTimes, Long.valueOf(timeUs), false);
		if(index == -1) {
			return Collections.emptyList();
		}

		return this.cueLists.get(index);
	}

	@Override
	public long getEventTime(int index) {
		boolean inBounds = true;
		boolean nonNegative = index >= 0 ? true : false;
		y0.b_2.e(nonNegative);
		if(index < this.eventTimes.size()) {
		}
		else {
			inBounds = false;
		}

		y0.b_2.e(inBounds);
		return this.eventTimes.get(index).longValue();
	}

	@Override
	public int getEventTimeCount() {
		return this.eventTimes.size();
	}

	@Override
	public int getNextEventTimeIndex(long time) {
		Long boxedTime = Long.valueOf(time);
		int index = Collections.binarySearch(this.eventTimes, boxedTime);
		// A miss returns -(insertion point) - 1, so ~index is the first larger time. For times [0,
		// 5, 9] and 6, -3 becomes 2.
		if(index < 0) {
			index = ~index;
		}
		else {
			int size = this.eventTimes.size();
			// Move past every entry equal to the requested time.
			while(++index < size && this.eventTimes.get(index).compareTo(boxedTime) == 0) {
			}
		}

		// An index equal to the size, as for 12 in [0, 5, 9], means no later event and yields -1.
		return index < this.eventTimes.size() ? index : -1;
	}
}
