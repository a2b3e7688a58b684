/*
 * Walks a tokenizer over one stat line to extract the process's CPU time.
 */
package parsing;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** Reads /proc/[pid]/stat, whose fields are separated by spaces. */
public final class StatParser {

    private StatParser() {
    }

    /**
     * Returns utime + stime (fields 14 and 15, in clock ticks), leaving the tokenizer after
     * field 17. The command name (field 2) is in parentheses and may hold spaces.
     */
    public static long readCpuTime(StringTokenizer tokens) {
        // Skips the pid, field 1.
        tokens.nextToken();
        String name = tokens.nextToken();
        // A name with spaces spans several tokens: for "(my app)" the first token is "(my", and
        // the loop reads on to "app)".
        while (!name.endsWith(")")) {
            name = tokens.nextToken();
        }
        // Skips fields 3 to 13, eleven tokens.
        for (int field = 3; field < 14; field++) {
            tokens.nextToken();
        }
        // For example, utime 120 and stime 30 give 150 ticks.
        long cpuTime = Long.parseLong(tokens.nextToken()) + Long.parseLong(tokens.nextToken());
        tokens.nextToken();
        tokens.nextToken();
        // A negative sum, such as one from overflow, is reported as NoSuchElementException, the
        // same exception an exhausted tokenizer throws.
        if (cpuTime < 0) {
            throw new NoSuchElementException();
        }
        return cpuTime;
    }
}
