package unnamed;

/**
 * Splits a string at its first ':' into a prefix and a value.
 */
public class PrefixedValue {
    private String prefix;
    private String value;


    /**
     * Splits at the first colon only: "a:b:c" gives prefix "a" and value "b:c". With no colon the
     * prefix is empty. Null input throws.
     */
    public PrefixedValue(String stringValue) {
        int idx = stringValue.indexOf(':');
        if (idx >= 0) {
            prefix = stringValue.substring(0, idx);
            value = stringValue.substring(idx + 1);
        } else {
            prefix = "";
            value = stringValue;
        }
    }


    public String getPrefix() {
        return prefix;
    }


    public boolean hasPrefix() {
        return prefix != null && prefix.length() > 0;
    }


}
