// Stand-in for the media library's subtitle interface (media3's Subtitle, R8-renamed; media3 is not on Maven
// Central): the cues at a time and the times at which they change, which subtitle/CueTimeline implements.
package k0;

import java.util.List;

public interface g_2 {
    List getCues(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();

    int getNextEventTimeIndex(long timeUs);
}
