// Stand-in for the media library's assertions (media3's Assertions, R8-renamed; media3 is not on Maven Central):
// the argument check that subtitle/CueTimeline makes before reading an event time.
package y0;

public final class b_2 {
    private b_2() {
    }

    public static void e(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
