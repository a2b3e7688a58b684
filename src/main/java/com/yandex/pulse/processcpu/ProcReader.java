/*
 * Reads the first line of a file under a chosen /proc/<pid> directory, and returns null when the
 * file can't be opened or read.
 */
package com.yandex.pulse.processcpu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

public final class ProcReader {

    public static final File procDir = new File("/proc");
    /**
     * Must be set before readProcFile is called, since file names resolve relative to it.
     */
    public File pidDir;

    public final String readProcFile(String fileName) {
        File procFile = new File(pidDir, fileName);
        try {
            try (Reader reader = new FileReader(procFile)) {
                return new BufferedReader(reader).readLine();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
