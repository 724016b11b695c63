/*
 * Walks a UTF-8 builder byte by byte in two states. In state 0, outside a sequence, bytes pass
 * through or are repaired one at a time. In state 11, inside a sequence, continuation bytes are
 * collected in seq until the lead byte's count is met. Builders with any other encoding are
 * returned as they are.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Repairs broken UTF-8 byte sequences: bytes that do not form a valid sequence are read as
 * cp1252 characters and re-encoded as UTF-8.
 */
public class Utf8Sanitizer {
    private Utf8Sanitizer() {
    }

    private static byte[] toUtf8Bytes(byte b) {
        int ui = b & 0xff;
        if (ui < 0x80) {
            return new byte[]{b};
        } else if (ui == 0x81 || ui == 0x8D || ui == 0x8F || ui == 0x90 || ui == 0x9D) {
            // undefined bytes in cp1252
            return new byte[]{(byte) 0x20};
        }
        // translate non ascii bytes to 1 character in cp1252 and get the unicode representation
        try {
            return new String(new byte[]{b}, "cp1252").getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the raw byte if the runtime lacks cp1252.
            return new byte[]{b};
        }
    }

    public static ByteStringBuilder sanitizeUtf8(ByteStringBuilder builder) {
        if ("UTF-8".equals(builder.getEncoding())) {
            int maxSeq = 8;
            byte[] seq = new byte[maxSeq];
            int size = 0;
            int st = 0; // 0 orig 11 in seq
            ByteStringBuilder sb = new ByteStringBuilder(builder.length() * 4 / 3);
            int szNeeded = 0;
            for (int i = 0; i < builder.length(); i++) {
                int ui = builder.byteAt(i);
                switch (st) {
                    case 0:
                        if (ui < 0x7F) {
                            sb.appendByte((byte) ui);
                        } else if (ui < 0xC0) {
                            sb.appendBytes(toUtf8Bytes((byte) ui));
                        } else {
                            byte ui2 = (byte) ui;
                            // Counts the lead byte's extra leading 1 bits: 0xC3 gives 1 and 0xE2
                            // gives 2. 0xFF gives 7, which together with the lead byte fills the 8
                            // slots of seq.
                            for (szNeeded = -1; szNeeded < maxSeq; szNeeded++, ui2 <<= 1) {
                                if ((ui2 & 0x80) != 0x80) {
                                    break;
                                }
                            }
                            seq[size++] = (byte) ui;
                            st = 11;
                        }
                        break;
                    case 11:
                        // Once szNeeded reaches 0, the complete sequence is copied as it is.
                        if (szNeeded > 0 && (ui & 0xC0) == 0x80) {
                            seq[size++] = (byte) ui;
                            szNeeded--;
                            if (szNeeded == 0) {
                                sb.appendRange(seq, 0, size);
                                size = szNeeded = 0;
                                st = 0;
                            }
                        } else {
                            sb.appendBytes(toUtf8Bytes(seq[0]));
                            // Rewinds so that only the lead byte is replaced. With a lead at 5, a
                            // continuation at 6 and a bad byte at 7, i becomes 5 and the loop
                            // resumes at 6, handling bytes 6 and 7 in state 0.
                            i -= size;
                            size = 0;
                            st = 0;
                        }
                        break;
                }
            }
            // A sequence cut off by the end of input is repaired byte by byte.
            if (st == 11) {
                for (int k = 0; k < size; k++) {
                    byte[] bytes = toUtf8Bytes(seq[k]);
                    sb.appendBytes(bytes);
                }
            }
            return sb;
        } else {
            return builder;
        }
    }
}
