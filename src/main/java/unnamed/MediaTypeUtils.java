package unnamed;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parsed Content-Type value such as "text/plain; charset=utf-8": type, subtype and the charset
 * parameter.
 */
public final class MediaTypeUtils {
    private static final Pattern TYPE_SUBTYPE = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    private static final Pattern PARAMETER = Pattern.compile(";\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?");

    private final String mediaType;
    private final String type;
    private final String subtype;
    private final String charset;

    private MediaTypeUtils(String mediaType, String type, String subtype, String charset) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    /** The parsed value, or null when the string is no well-formed media type. */
    public static MediaTypeUtils parse(String string) {
        if (string == null) {
            return null;
        }
        Matcher typeSubtype = TYPE_SUBTYPE.matcher(string);
        if (!typeSubtype.lookingAt()) {
            return null;
        }
        String type = typeSubtype.group(1).toLowerCase(Locale.US);
        String subtype = typeSubtype.group(2).toLowerCase(Locale.US);
        String charset = null;
        Matcher parameter = PARAMETER.matcher(string);
        for (int s = typeSubtype.end(); s < string.length(); s = parameter.end()) {
            parameter.region(s, string.length());
            if (!parameter.lookingAt()) {
                return null;
            }
            String name = parameter.group(1);
            if (name == null || !name.equalsIgnoreCase("charset")) {
                continue;
            }
            String value = parameter.group(2) != null ? parameter.group(2) : parameter.group(3);
            if (charset != null && !value.equalsIgnoreCase(charset)) {
                return null;
            }
            charset = value;
        }
        return new MediaTypeUtils(string, type, subtype, charset);
    }

    public String type() {
        return type;
    }

    public String subtype() {
        return subtype;
    }

    /** The charset parameter, or null when absent or not supported here. */
    public Charset charset() {
        return charset(null);
    }

    public Charset charset(Charset defaultValue) {
        try {
            return charset != null ? Charset.forName(charset) : defaultValue;
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return mediaType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaTypeUtils && ((MediaTypeUtils) other).mediaType.equals(mediaType);
    }

    @Override
    public int hashCode() {
        return mediaType.hashCode();
    }
}
