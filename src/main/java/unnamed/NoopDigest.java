/*
 * A single shared DigestUpdatable whose updateDigest leaves the given MessageDigest unchanged, so
 * hashing through it adds no bytes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class NoopDigest implements DigestUpdatable {
    private static final NoopDigest instance;

    static {
        com.meituan.android.paladin.a.c(638277645455724108L);
        instance = new NoopDigest();
    }

    private NoopDigest() {
    }

    public static NoopDigest getInstance() {
        return instance;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
    }
}
