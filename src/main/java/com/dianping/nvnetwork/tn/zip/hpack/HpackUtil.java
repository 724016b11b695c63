package com.dianping.nvnetwork.tn.zip.hpack;

/**
 * Helpers of the HPACK header codec.
 */
final class HpackUtil {

    private HpackUtil() {
    }

    /**
     * Whether two byte strings are equal, compared in time that depends only on their length so
     * that header values do not leak through timing.
     */
    static boolean equals(byte[] s1, byte[] s2) {
        if (s1 == s2) {
            return true;
        }
        if (s1 == null || s2 == null || s1.length != s2.length) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i < s1.length; i++) {
            diff |= s1[i] ^ s2[i];
        }
        return diff == 0;
    }
}
