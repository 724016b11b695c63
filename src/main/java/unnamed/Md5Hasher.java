/*
 * Hashes a string to an MD5 hex string, reusing MessageDigest instances from a small pool shared
 * by all threads. md5 takes a digest from obtainDigest, hashes, resets the digest and hands it
 * back to recycleDigest. Pool access is guarded by the class lock. If MD5 cannot be obtained, the
 * string's decimal hashCode is returned instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;

/**
 * Compute MD5 String for a string.
 */
public class Md5Hasher {
    static {
        com.meituan.android.paladin.a.c(8725272090131022400L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds at most five idle digests; push and poll both work at the head, so the most recently
     * returned digest is reused first.
     */
    public static final LinkedList<MessageDigest> digestPool = new LinkedList<>();

    public static String md5(String text) {
        Object[] objArr = new Object[]{text};
        ChangeQuickRedirect changeQuickRedirect = Md5Hasher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect,
                12109120)) {
            return (String) PatchProxy.accessDispatch(objArr, null,
                    changeQuickRedirect, 12109120);
        }
        MessageDigest digest = obtainDigest();
        String md5;
        if (digest != null) {
            // Uses the platform default charset, so the same text can hash differently where that
            // charset differs.
            digest.update(text.getBytes());
            // BigInteger drops leading zeros, so the result is not always 32 characters; a digest
            // whose first byte is 0x0a prints as 31 hex digits.
            md5 = new BigInteger(1, digest.digest()).toString(16);
            // The digest is reset before it goes back to the pool, so the next caller starts from
            // an empty state.
            digest.reset();
        } else {     // digest == null
            // The fallback is a decimal int, possibly negative, rather than a hex MD5 string.
            md5 = String.valueOf(text.hashCode());
        }

        if (digest != null)
            recycleDigest(digest);
        return md5;
    }


    private static MessageDigest obtainDigest() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Md5Hasher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect,
                8401065)) {
            return (MessageDigest) PatchProxy.accessDispatch(objArr, null,
                    changeQuickRedirect, 8401065);
        }
        MessageDigest digest = null;
        synchronized (Md5Hasher.class) {
            // Only the pool access is locked; creating a new digest below happens outside the
            // lock.
            if (!digestPool.isEmpty())
                digest = digestPool.poll();
        }
        if (digest == null) {
            try {
                // On NoSuchAlgorithmException the trace is printed and null is returned, which
                // sends md5 to its hashCode fallback.
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return digest;
    }

    private static void recycleDigest(MessageDigest digest) {

        Object[] objArr = new Object[]{digest};
        ChangeQuickRedirect changeQuickRedirect = Md5Hasher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect,
                2726221)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect,
                    2726221);
            return;
        }
        synchronized (Md5Hasher.class) {
            // Once five digests are pooled, extra ones are simply not kept.
            if (digestPool.size() >= 5) {
                return;
            }
            digestPool.push(digest);
        }
    }
}
