/*
 * Wraps a non-null string as a digest key. Equality and hash follow the string alone, and
 * updateDigest feeds its UTF-8 bytes into a MessageDigest, so instances with equal strings also
 * contribute identical digest input.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Objects;

public class StringSignature implements DigestUpdatable {
    private final String signature;

    static {
        com.meituan.android.paladin.a.c(6053034888201782628L);
    }

    public StringSignature(String signature) {
        // A null argument throws NullPointerException with this message at construction.
        this.signature = Objects.requireNonNull(signature, "Signature cannot be null!");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            StringSignature that = (StringSignature)o;
            return this.signature.equals(that.signature);
        } else {
            return false;
        }
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(this.signature.getBytes("UTF-8"));
    }

    @Override
    public int hashCode() {
        return this.signature.hashCode();
    }

    @Override
    public String toString() {
        return "StringSignature{signature='" + this.signature + '\'' + '}';
    }
}
