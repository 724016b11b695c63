package unnamed;

import javax.security.auth.x500.X500Principal;

/**
 * Reads attribute values out of an X.500 distinguished name, in its RFC 2253 form: attribute
 * type and value pairs separated by ',' (or '+' within one RDN), values either quoted, hex
 * ("#...", returned as written) or with '\' escapes.
 */
public final class PrincipalAttributeReader {
    private final String dn;

    public PrincipalAttributeReader(X500Principal principal) {
        this.dn = principal.getName(X500Principal.RFC2253);
    }

    /**
     * The value of the first attribute of the given type (ignoring case), which in RFC 2253 order
     * is the most specific one; null when the name has none or cannot be read.
     */
    public String findAttribute(String attributeType) {
        int pos = 0;
        int length = dn.length();
        while (pos < length) {
            int eq = dn.indexOf('=', pos);
            if (eq < 0) {
                return null;
            }
            String type = dn.substring(pos, eq).trim();
            StringBuilder value = new StringBuilder();
            int i = eq + 1;
            while (i < length && dn.charAt(i) == ' ') {
                i++;
            }
            if (i < length && dn.charAt(i) == '"') {
                i++;
                while (i < length && dn.charAt(i) != '"') {
                    char c = dn.charAt(i);
                    if (c == '\\' && i + 1 < length) {
                        i++;
                        c = dn.charAt(i);
                    }
                    value.append(c);
                    i++;
                }
                i++;
                while (i < length && dn.charAt(i) != ',' && dn.charAt(i) != '+') {
                    i++;
                }
            } else {
                while (i < length && dn.charAt(i) != ',' && dn.charAt(i) != '+') {
                    char c = dn.charAt(i);
                    if (c == '\\' && i + 1 < length) {
                        char next = dn.charAt(i + 1);
                        if (isHex(next) && i + 2 < length && isHex(dn.charAt(i + 2))) {
                            value.append((char) Integer.parseInt(dn.substring(i + 1, i + 3), 16));
                            i += 3;
                            continue;
                        }
                        value.append(next);
                        i += 2;
                        continue;
                    }
                    value.append(c);
                    i++;
                }
            }
            if (type.equalsIgnoreCase(attributeType)) {
                return value.toString().trim();
            }
            pos = i + 1;
        }
        return null;
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }
}
