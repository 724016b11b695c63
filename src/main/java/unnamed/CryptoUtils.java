/*
 * Encrypts and decrypts UTF-8 text by gzip followed by AES-CBC, with a 128-bit key derived by ECDH
 * on curve P-256. getAesKey and getPublicKeyEncoded run generateSharedKey on first use, which
 * builds a key pair through generateKeyPair and stores both the derived key and the encoded local
 * public key in shared static fields. encrypt compresses and then encrypts, and decrypt reverses
 * those steps, both with the one static IV. Every method first offers the call to a Robust patch
 * through PatchProxy and returns the patch's result when it takes the call.
 */
package unnamed;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * Null until generateSharedKey runs, then the 16-byte AES key.
     */
    public static byte[] aesKey;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * URL-encoded Base64 of the local X.509 public key, from the same key pair as aesKey, and null
     * until derived.
     */
    public static String publicKeyEncoded;
    /**
     * 16 bytes, one AES block, as CBC requires. encrypt and decrypt share this IV, so ciphertext
     * only round-trips with it.
     */
    public static final byte[] iv;

    static {
        com.meituan.android.paladin.a.c(-8972800050028020920L);
        iv = new byte[]{49, 50, 51, 52, 53, 54, 55, 97, 98, 100, 114, 113, 115, 102, 52, 54};
        aesKey = null;
        publicKeyEncoded = null;
    }

    /**
     * Mode 2 is Cipher.DECRYPT_MODE. The key must be 16, 24 or 32 bytes or init throws. Ciphertext
     * whose length is not a multiple of 16, or a wrong key, normally fails at doFinal.
     */
    public static String decrypt(byte[] data, byte[] key) throws Exception {
        Object[] args = {data, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2109387)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 2109387);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        instance.init(2, secretKeySpec, new IvParameterSpec(iv));
        return new String(gunzip(instance.doFinal(data)), "UTF-8");
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. PKCS5 padding always adds 1 to 16 bytes, so a 30-byte gzip
     * output gives 32 bytes of ciphertext and a 32-byte output gives 48.
     */
    public static byte[] encrypt(String text, byte[] key) throws Exception {
        Object[] args = {text, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1907813)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 1907813);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        instance.init(1, secretKeySpec, new IvParameterSpec(iv));
        return instance.doFinal(gzip(text.getBytes("UTF-8")));
    }

    /**
     * close() finishes the deflate data and writes the gzip trailer, so the buffer is read only
     * after it.
     */
    private static byte[] gzip(byte[] data) throws Exception {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10245351)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 10245351);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        gzipOutputStream.write(data);
        gzipOutputStream.flush();
        gzipOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Synchronized on the class, like getPublicKeyEncoded, so concurrent first calls derive only
     * once and both values come from one key pair. A failed derivation throws, and if aesKey was
     * not yet set, the next call tries again.
     */
    public static synchronized byte[] getAesKey() throws Exception {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4861187)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 4861187);
        }
        if (aesKey == null) {
            generateSharedKey();
        }
        return aesKey;
    }

    /**
     * Same lazy pattern as getAesKey, and whichever is called first fills both fields.
     */
    public static synchronized String getPublicKeyEncoded() throws Exception {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2576465)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 2576465);
        }
        if (publicKeyEncoded == null) {
            generateSharedKey();
        }
        return publicKeyEncoded;
    }

    // Derives the AES key by ECDH between a fresh local key pair and the fixed remote public key.
    private static void generateSharedKey() throws Exception {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12436588)) {
            PatchProxy.accessDispatch(args, null, redirect, 12436588);
            return;
        }
        Map<String, Object> generateKeyPair = generateKeyPair();
        KeyFactory instance = KeyFactory.getInstance("EC");
        // The public key is taken in X.509 form for publishing. The private key is taken as PKCS#8
        // and re-parsed through the KeyFactory before the agreement.
        byte[] publicKeyBytes = ((ECPublicKey) generateKeyPair.get("ECDHPublicKey")).getEncoded();
        byte[] privateKeyBytes = ((ECPrivateKey) generateKeyPair.get("ECDHPrivateKey")).getEncoded();
        // The peer key is decoded from a constant Base64 X.509 string. Flag 0 is Base64.DEFAULT,
        // whose decoder skips the embedded newline.
        PublicKey generatePublic = instance.generatePublic(new X509EncodedKeySpec(Base64.decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEFTs0snOt4goYTs0UieFM5tSHxhyYKhFfKalv/bgm\n82pQ+07vh7hNfedrOoOGNBXFCjXF/gtROu+x9EgWQHlqJw==", 0)));
        PrivateKey generatePrivate = instance.generatePrivate(new PKCS8EncodedKeySpec(privateKeyBytes));
        KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
        keyAgreement.init(generatePrivate);
        keyAgreement.doPhase(generatePublic, true);
        // Only the first 16 bytes of the agreed secret are kept, giving AES-128. arraycopy throws
        // if fewer come back.
        byte[] sharedSecret = keyAgreement.generateSecret("AES").getEncoded();
        byte[] keyBytes = new byte[16];
        System.arraycopy(sharedSecret, 0, keyBytes, 0, 16);
        aesKey = keyBytes;
        // Base64.DEFAULT wraps lines and ends with a newline. URLEncoder then escapes those
        // newlines along with '+', '/' and '=', so the value fits in a query string.
        publicKeyEncoded = URLEncoder.encode(Base64.encodeToString(publicKeyBytes, 0));
    }

    /**
     * Makes a new prime256v1 pair on each call, stored under the names generateSharedKey reads
     * back. Checked failures are rethrown as RuntimeException.
     */
    public static Map<String, Object> generateKeyPair() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3447114)) {
            return (Map) PatchProxy.accessDispatch(args, null, redirect, 3447114);
        }
        try {
            KeyPairGenerator instance = KeyPairGenerator.getInstance("EC");
            instance.initialize(new ECGenParameterSpec("prime256v1"));
            KeyPair generateKeyPair = instance.generateKeyPair();
            ECPublicKey eCPublicKey = (ECPublicKey) generateKeyPair.getPublic();
            ECPrivateKey eCPrivateKey = (ECPrivateKey) generateKeyPair.getPrivate();
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("ECDHPublicKey", eCPublicKey);
            hashMap.put("ECDHPrivateKey", eCPrivateKey);
            return hashMap;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads 4096-byte chunks until read returns -1 at the end of the stream. Input that is not
     * gzip makes the constructor throw while the stream is still null, so only a stream that was
     * opened gets closed, on both paths.
     */
    private static byte[] gunzip(byte[] data) throws Exception {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        GZIPInputStream gzipInputStream = null;
        if (PatchProxy.isSupport(args, null, redirect, 8413926)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 8413926);
        }
        byte[] byteArray;
        try {
            gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
            byte[] buffer = new byte[4096];
            while (true) {
                int read = gzipInputStream.read(buffer);
                if (read > 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byteArray = byteArrayOutputStream.toByteArray();
                    break;
                }
            }
        } catch (Throwable th) {
            if (gzipInputStream != null) {
                gzipInputStream.close();
            }
            throw th;
        }
        gzipInputStream.close();
        return byteArray;
    }
}
