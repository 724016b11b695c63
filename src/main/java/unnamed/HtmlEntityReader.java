/*
 * Filters a character stream through a state machine. read pulls one character at a time, and
 * processChar tracks progress through "&#", an optional "x" and the digits. The characters of an
 * unfinished reference wait in a local buffer. When a reference ends in ";" with a value that
 * XmlChars rejects, its buffered characters are dropped and one space is written instead. Any
 * other buffered sequence is pushed back and emitted unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

/**
 * Reader that replaces characters rejected by {@link XmlChars#isInvalid(char)} with spaces, whether they
 * appear directly or as numeric character references ({@code &#N;} or {@code &#xH;}).
 */
public class HtmlEntityReader extends PushbackReader {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_AMP = 1;
    private static final int STATE_AMP_SHARP = 2;
    private static final int STATE_AMP_SHARP_X = 3;
    private static final int STATE_NUM = 4;
    // the buffered chars are no replaceable reference and get passed through on the next read
    private static final int STATE_INVALID = 5;

    private int state = STATE_NORMAL;
    /**
     * value accumulates the reference's number and count counts its digits; the digit limits keep
     * any buffered sequence within 8 characters.
     */
    private int value = 0;
    private int count = 0;

    public HtmlEntityReader(Reader r) {
        // A pushback capacity of 8 matches the longest sequence that can be buffered: "&#x" plus
        // the fifth hex digit that trips the limit is 3 + 5 = 8, as is "&#" plus a sixth decimal
        // digit.
        super(r, 8);
    }

    /**
     * Returns the character to emit; only the ';' that closes a reference with a rejected value
     * returns that value instead of c.
     */
    private char processChar(char c) {
        switch (state) {
            case STATE_NORMAL:
                if (c == '&') {
                    state = STATE_AMP;
                }
                return c;
            case STATE_AMP:
                if (c == '#') {
                    state = STATE_AMP_SHARP;
                } else {
                    state = STATE_INVALID;
                }
                return c;
            case STATE_AMP_SHARP:
                // Only a lowercase 'x' starts the hex form, so "&#X41;" ends in STATE_INVALID and
                // is passed through unchanged.
                if (c == 'x') {
                    state = STATE_AMP_SHARP_X;
                    value = 0;
                    count = 0;
                } else if ('0' <= c && c <= '9') {
                    state = STATE_NUM;
                    value = Character.digit(c, 10);
                    count = 1;
                } else {
                    state = STATE_INVALID;
                }
                return c;
            case STATE_AMP_SHARP_X:
                if (('0' <= c && c <= '9') || ('a' <= c && c <= 'f') || ('A' <= c && c <= 'F')) {
                    value = value * 16 + Character.digit(c, 16);
                    if (++count > 4) {
                        state = STATE_INVALID;
                    }
                } else if (c == ';' && XmlChars.isInvalid((char) value)) {
                    state = STATE_NORMAL;
                    return (char) value;
                } else {
                    state = STATE_INVALID;
                }
                return c;
            case STATE_NUM:
                if ('0' <= c && c <= '9') {
                    value = value * 10 + Character.digit(c, 10);
                    if (++count > 5) {
                        state = STATE_INVALID;
                    }
                } else if (c == ';' && XmlChars.isInvalid((char) value)) {
                    state = STATE_NORMAL;
                    return (char) value;
                } else {
                    state = STATE_INVALID;
                }
                return c;
            // Reached when the first pushed-back character is re-read: it returns to STATE_NORMAL
            // without matching, so that '&' is emitted instead of starting the same match again.
            case STATE_INVALID:
                state = STATE_NORMAL;
                return c;
        }
        return c;
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        char[] temp = new char[8];
        boolean hasData = true;
        int cnt = 0;
        int tempCnt = 0;
        while (hasData && cnt < len) {
            hasData = super.read(temp, tempCnt, 1) == 1;
            if (hasData) {
                char tempChar = processChar(temp[tempCnt]);
                if (state == STATE_NORMAL) {
                    // Resetting tempCnt discards any buffered prefix, so the four characters of a
                    // rejected "&#N;" collapse into the single space written here.
                    cbuf[off++] = XmlChars.isInvalid(tempChar) ? ' ' : tempChar;
                    cnt++;
                    tempCnt = 0;
                } else {
                    // we got some chars
                    tempCnt++;
                    if (state == STATE_INVALID) {
                        unread(temp, 0, tempCnt);
                        tempCnt = 0;
                    }
                }
            } else if (tempCnt > 0) {
                // we got some chars before have not enough to parse an html entity
                unread(temp, 0, tempCnt);
                tempCnt = 0;
                // Marking the prefix STATE_INVALID and keeping hasData true makes the loop re-read
                // the prefix and emit it unchanged, e.g. a stream ending in "&#12".
                state = STATE_INVALID;
                hasData = true;
            }
        }
        // The loop stops only when len characters are written or the stream ends, so -1 is
        // returned only for an ended stream with nothing copied.
        if (cnt <= 0 && !hasData) {
            return -1;
        }
        return cnt;
    }
}
