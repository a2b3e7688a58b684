/*
 * Group 1 holds the kilobyte figure; without MULTILINE, ^ anchors to the start of the input.
 */
package com.yandex.pulse.processcpu;

import java.util.regex.Pattern;

/** The swapped-out memory line of /proc/[pid]/status, in kB. */
final class StatusPattern {
    static final Pattern pattern = Pattern.compile("^VmSwap:\\s*(\\d+)\\s*kB");

    private StatusPattern() {
    }
}
