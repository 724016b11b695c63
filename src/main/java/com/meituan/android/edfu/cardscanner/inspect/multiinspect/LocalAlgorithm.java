package com.meituan.android.edfu.cardscanner.inspect.multiinspect;

/**
 * The checks that the on-device inspector can run on a camera frame: finding the card
 * (certificate), judging blur, classifying the card and finding marks on it. Each has the id that
 * inspection results are keyed by; ids are single bits so that a set of checks fits in one int.
 */
public enum LocalAlgorithm {
    CERT(1),
    BLUR(2),
    CLASSIFY(4),
    REMARK(8);

    private final int value;

    LocalAlgorithm(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The check with id value, or null when there is none. */
    public static LocalAlgorithm parse(int value) {
        for (LocalAlgorithm algorithm : values()) {
            if (algorithm.value == value) {
                return algorithm;
            }
        }
        return null;
    }
}
