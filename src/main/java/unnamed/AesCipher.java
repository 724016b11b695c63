/*
 * Encrypts and decrypts byte arrays with AES under two schemes. The fixed scheme pads input with
 * zeros to a multiple of 16 bytes and runs AES/CBC without padding, using a key and IV that the
 * static initialisers build once from XOR-chained byte tables. Its decrypt trims the trailing
 * zeros again. The session scheme runs AES-GCM with a 128-bit tag under a key the caller supplies,
 * and on encryption it derives the nonce from an iv seed and a sequence number. Most methods first
 * let PatchProxy take over the call when it reports support.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * description: Aes加密解密
 */
public class AesCipher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7536462650769423082L);
    }

    /**
     * The name is built from a char array when the class loads. Its first three characters become
     * keyAlgorithm, so the key spec always names the same cipher family as this transformation.
     */
    public static final String transformation = new String(new char[]{'A', 'E', 'S', '/', 'C', 'B', 'C', '/', 'N', 'o', 'P', 'a', 'd', 'd', 'i', 'n', 'g'});
    /**
     * The GCM methods also use this value for their SecretKeySpec, so changing the prefix of
     * transformation changes the key algorithm for both schemes.
     */
    public static final String keyAlgorithm = transformation.substring(0, 3);
    public static final byte[] key;
    public static final byte[] iv;

    // Key and IV bytes are stored XOR-chained and decoded here
    static {
        // The key is decoded forward. Each stored byte is XORed into a running value seeded before
        // the loop, and the running value replaces that byte, so every key byte depends on all the
        // bytes before it.
        byte[] tempKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        byte keyLastValue = 24;
        for (int i = 0; i < tempKey.length; i++) {
            keyLastValue ^= tempKey[i] & 0xFF;
            tempKey[i] = keyLastValue;
        }
        key = tempKey;

        // The IV is decoded the same way but from the last byte back to the first, so each IV byte
        // depends on all the bytes after it. It has to stay 16 bytes for AES-CBC.
        byte[] tempIv = {0, 118, 122, 10, 3, 116, 124, 10, 5, 117, 6, 5, 3, 4, 2, 37};
        byte ivLastValue = 97;
        for (int i = tempIv.length - 1; i >= 0; i--) {
            ivLastValue ^= tempIv[i] & 0xFF;
            tempIv[i] = ivLastValue;
        }
        iv = tempIv;
    }

    /**
     * Shared by the fixed-scheme encrypt and decrypt. It builds a new Cipher on every call and
     * keys it with the given key but always with the static iv. It then runs doFinal on the whole
     * input, and because of NoPadding the input length must be a multiple of 16 or doFinal throws.
     */
    private static byte[] crypt(byte[] data, byte[] key, int encryptMode) throws Exception {
        Object[] objArr = {data, key, Integer.valueOf(encryptMode)};
        ChangeQuickRedirect changeQuickRedirect = AesCipher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16069778)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16069778);
        }
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec keySpec = new SecretKeySpec(key, keyAlgorithm);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(encryptMode, keySpec, ivSpec);
        return cipher.doFinal(data);
    }

    /**
     * Reverses encrypt(byte[]). It decrypts under the static key and IV, counts zero bytes
     * backward from the end, and copies only the bytes before them. For example, a 20-byte message
     * padded to 32 decrypts to 32 bytes ending in 12 zeros, and the first 20 bytes are returned.
     */
    public static byte[] decrypt(byte[] cipherBytes) throws Exception {
        Object[] objArr = {cipherBytes};
        ChangeQuickRedirect changeQuickRedirect = AesCipher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8206882)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8206882);
        }
        byte[] decryptBytes = crypt(cipherBytes, key, Cipher.DECRYPT_MODE);
        // Strip the trailing zero bytes added by padToBlockSize
        int endIndex = decryptBytes.length - 1;
        int paddingLength = 0;
        while (endIndex >= 0 && decryptBytes[endIndex] == 0) {
            paddingLength += 1;
            endIndex -= 1;
        }
        // When no zeros were found, the decrypted array is returned as it is, without a copy.
        if (paddingLength > 0) {
            byte[] trimmedBytes = new byte[decryptBytes.length - paddingLength];
            System.arraycopy(decryptBytes, 0, trimmedBytes, 0, trimmedBytes.length);
            return trimmedBytes;
        }
        return decryptBytes;
    }

    public static byte[] encrypt(byte[] plainBytes) throws Exception {
        Object[] objArr = {plainBytes};
        ChangeQuickRedirect changeQuickRedirect = AesCipher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6111554)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6111554);
        }
        // Padding comes first because the CBC transformation adds no padding of its own.
        return crypt(padToBlockSize(plainBytes), key, Cipher.ENCRYPT_MODE);
    }

    /**
     * The NVTLS session cipher: AES-GCM with the session key, under the 12-byte nonce that the
     * caller derives from the session's iv seed and the request's sequence number.
     */
    public static byte[] decrypt(byte[] cipherBytes, byte[] sessionKey, byte[] nonce) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, keyAlgorithm), new GCMParameterSpec(128, nonce));
        // doFinal also checks the 128-bit tag at the end of cipherBytes and throws if the tag does
        // not match the key and nonce.
        return cipher.doFinal(cipherBytes);
    }

    /**
     * Encrypts a request body for NVTLS: the nonce is the iv seed run through
     * EcdhKeyHelper.rc4Crypt with the sequence number (4 bytes, big-endian) as key, the same nonce
     * the server derives from the sequence number in tls-meta.
     */
    public static byte[] encrypt(byte[] plainBytes, byte[] sessionKey, byte[] ivSeed, int seqNum) throws Exception {
        // The sequence number becomes four big-endian bytes. For example, 1 gives 00 00 00 01, and
        // that array is the rc4Crypt key.
        byte[] nonce = EcdhKeyHelper.rc4Crypt(ivSeed, java.nio.ByteBuffer.allocate(4).putInt(seqNum).array());
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, keyAlgorithm), new GCMParameterSpec(128, nonce));
        return cipher.doFinal(plainBytes);
    }

    /**
     * Appends zero bytes up to the next multiple of 16; for example, 20 bytes become 32 (20 + 16 -
     * 4). An input that is already a multiple of 16, including an empty one, is returned unchanged
     * and not copied.
     */
    private static byte[] padToBlockSize(byte[] bytes) {
        Object[] objArr = {bytes};
        ChangeQuickRedirect changeQuickRedirect = AesCipher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16503040)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16503040);
        } else if (bytes.length % 16 != 0) {
            byte[] buffer = new byte[bytes.length + (16 - (bytes.length % 16))];
            System.arraycopy(bytes, 0, buffer, 0, bytes.length);
            return buffer;
        } else {
            return bytes;
        }
    }
}
