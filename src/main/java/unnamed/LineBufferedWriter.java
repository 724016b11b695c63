/*
 * Collects written characters into one reusable line buffer and clears it at every newline, on
 * flush and on close, so only the current unfinished line is ever held.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import java.io.Writer;

/**
 * A writer which buffers output by line. Completed lines are dropped.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LineBufferedWriter extends Writer {
    private StringBuilder buffer = new StringBuilder(128);
    private final String tag;

    public LineBufferedWriter(String tag) {
        this.tag = tag;
    }

    private void flushLine() {
        if (buffer.length() > 0) {
            String msg = buffer.toString();
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void write(char[] chars, int offset, int length) {
        // Example: writing "ab\nc" clears "ab" at the newline and keeps "c" until the next
        // newline, flush or close; the newline itself is never stored.
        for (int i = 0; i < length; i++) {
            char ch = chars[offset + i];

            if (ch == '\n') {
                flushLine();
            } else {
                buffer.append(ch);
            }
        }
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }
}
