// Stand-in for the media library's utility class (media3's Util, R8-renamed; media3 is not on Maven Central): the
// floor search that subtitle/CueTimeline finds the cues in force at a time with.
package y0;

import java.util.Collections;
import java.util.List;

public final class y_2 {
    private y_2() {
    }

    /**
     * The index of the last element of the sorted list that is smaller than value (with inclusive, the first one
     * equal to it when there is one), or -1 when there is none.
     */
    public static <T extends Comparable<? super T>> int d(List<? extends T> list, T value, boolean inclusive) {
        // Lacks the stayInBounds flag of media3's list floor search and acts as if it were false,
        // so -1 can come back.
        int index = Collections.binarySearch(list, value);
        if (index < 0) {
            return -(index + 2);
        }
        while (--index >= 0 && list.get(index).compareTo(value) == 0) {
        }
        return inclusive ? index + 1 : index;
    }
}
