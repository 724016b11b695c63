/*
 * Computes MD5 digests of byte arrays through the JDK MessageDigest API. md5 gets an MD5 instance
 * from getMd5Digest, which delegates to getDigest, and digests the whole input in one call,
 * returning 16 bytes. Each method consults PatchProxy first and returns the patched result when a
 * patch applies.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils6 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4406770316720959660L);
    }

    public static byte[] md5(byte[] data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = Md5Utils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 673199)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 673199);
        }
        // MessageDigest.getInstance yields a new object on each call, so no digest state carries
        // over between calls.
        return getMd5Digest().digest(data);
    }

    public static MessageDigest getDigest(String algorithm) {
        Object[] args = {algorithm};
        ChangeQuickRedirect redirect = Md5Utils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 299153)) {
            return (MessageDigest) PatchProxy.accessDispatch(args, null, redirect, 299153);
        }
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, keeping only its message and
            // dropping the original cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    private static MessageDigest getMd5Digest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = Md5Utils6.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11822214)) {
            return (MessageDigest) PatchProxy.accessDispatch(args, null, redirect, 11822214);
        }
        return getDigest("MD5");
    }
}
