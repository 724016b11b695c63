package com.sankuai.meituan.retrofit2;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A parsed media type (as a body's {@code Content-Type} gives it): type, subtype and the charset
 * parameter, if any.
 */
public final class z {
    private final String mediaType;
    private final String type;
    private final String subtype;
    private final String charset;

    private z(String mediaType, String type, String subtype, String charset) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    /** Parses "type/subtype; charset=..."; null when the text is no media type. */
    public static z a(String string) {
        if (string == null) {
            return null;
        }
        String[] parts = string.split(";");
        String[] typeParts = parts[0].trim().split("/");
        if (typeParts.length != 2 || typeParts[0].trim().isEmpty() || typeParts[1].trim().isEmpty()) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String param = parts[i].trim();
            int eq = param.indexOf('=');
            if (eq > 0 && "charset".equalsIgnoreCase(param.substring(0, eq).trim())) {
                String value = param.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                charset = value;
            }
        }
        return new z(string, typeParts[0].trim().toLowerCase(Locale.US), typeParts[1].trim().toLowerCase(Locale.US), charset);
    }

    /** The charset the media type names; null when it names none or one this runtime lacks. */
    public Charset b() {
        try {
            return charset != null ? Charset.forName(charset) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String a() {
        return type;
    }

    public String c() {
        return subtype;
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
