package amazonaws.datapipeline.taskrunner;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Builds the error messages reported for failed commands from the tail of their stderr.
 */
public class LogMessageUtil {

    /** How much of the end of a log file goes into a message. */
    static final int TAIL_BYTES = 800;

    /** "Error while executing the command: exit code N", followed by the tail of stderr if there is one. */
    public String formatErrorMessage(int exitCode, File stderr) {
        String message = "Error while executing the command: exit code " + exitCode;
        String tail = stderr == null ? null : getFileTail(stderr.getPath());
        if (tail != null && !tail.trim().isEmpty()) {
            message += "\nstderr (last lines):\n" + tail.trim();
        }
        return message;
    }

    /** The last bytes of the file, from the start of a line where possible; null if it can't be read. */
    public String getFileTail(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // A 2000-byte file is read from byte 1200; a file of 800 bytes or fewer is read whole.
            long start = Math.max(0, file.length() - TAIL_BYTES);
            byte[] bytes = new byte[(int) (file.length() - start)];
            file.seek(start);
            file.readFully(bytes);
            // A multibyte character cut at the start decodes as a replacement character. Dropping
            // the first line usually removes it.
            String tail = new String(bytes, StandardCharsets.UTF_8);
            int newline = tail.indexOf('\n');
            // After a mid-file start, the partial first line is dropped. That happens only if text
            // follows the first newline, so the result is never empty.
            return start > 0 && newline >= 0 && newline < tail.length() - 1 ? tail.substring(newline + 1) : tail;
        } catch (IOException e) {
            return null;
        }
    }
}
