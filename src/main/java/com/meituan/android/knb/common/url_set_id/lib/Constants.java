package com.meituan.android.knb.common.url_set_id.lib;

import java.util.regex.Pattern;

/**
 * The layout of a url_set_id: 32 hex characters. In order: the match mode, the protocol and port
 * codes, the host match length, the host mask code length, the path match length (two
 * characters), the path mask code length, then the host and path mask codes, the url hash
 * (HASH_MAX_CODE less the mask code lengths) and the auto-increment id.
 */
public final class Constants {
    public static final Pattern URL_SET_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{32}$");
    /** Splits a host into its labels, keeping the dots. */
    public static final Pattern HOST_DELIMITER_PATTERN = Pattern.compile("\\.");
    /** Splits a path into its segments, keeping the slashes. */
    public static final Pattern PATH_DELIMITER_PATTERN = Pattern.compile("/");

    private Constants() {
    }

    /** How a url is matched: whole, with wildcard labels and segments, by its start or its end. */
    public enum MatchModeType {
        EXACT("0"),
        WILDCARD("1"),
        PREFIX("2"),
        SUFFIX("3");

        private final String value;

        MatchModeType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Whether the protocol takes part in the match. */
    public enum ProtocolCode {
        IGNORE("0"),
        EXACT_MATCH("1");

        private final String value;

        ProtocolCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Whether the port takes part in the match. */
    public enum PortCode {
        IGNORE("0"),
        EXACT_MATCH("1");

        private final String value;

        PortCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** A mask bit: a wildcard label or segment is left out of the match, a common one is kept. */
    public enum WildcardBinaryMask {
        WILDCARD("0"),
        COMMON("1");

        private final String value;

        WildcardBinaryMask(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Where each part of a url_set_id starts. */
    public enum UrlSetIdIndex {
        MATCH_MODE(0),
        PROTOCOL(1),
        PORT(2),
        HOST_MATCH_LENGTH(3),
        HOST_MASK_LENGTH(4),
        PATH_MATCH_LENGTH_START(5),
        PATH_MASK_LENGTH(7),
        HOST_MASK(8);

        private final int value;

        UrlSetIdIndex(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Lengths (in characters) of the variable parts of a url_set_id. */
    public enum UrlSetIdLength {
        HOST_MIN_MASK_CODE(0),
        HOST_MAX_MASK_CODE(4),
        PATH_MIN_MASK_CODE(0),
        PATH_MAX_MASK_CODE(4),
        HASH_MAX_CODE(16),
        AUTO_INCREMENT_ID(8);

        private final int value;

        UrlSetIdLength(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
