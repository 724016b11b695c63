package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.crypto.Cipher;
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

    public static final String transformation = new String(new char[]{'A', 'E', 'S', '/', 'C', 'B', 'C', '/', 'N', 'o', 'P', 'a', 'd', 'd', 'i', 'n', 'g'});
    public static final String keyAlgorithm = transformation.substring(0, 3);
    public static final byte[] key;
    public static final byte[] iv;

    // Key and IV bytes are stored XOR-chained and decoded here
    static {
        byte[] tempKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        byte keyLastValue = 24;
        for (int i = 0; i < tempKey.length; i++) {
            keyLastValue ^= tempKey[i] & 0xFF;
            tempKey[i] = keyLastValue;
        }
        key = tempKey;

        byte[] tempIv = {0, 118, 122, 10, 3, 116, 124, 10, 5, 117, 6, 5, 3, 4, 2, 37};
        byte ivLastValue = 97;
        for (int i = tempIv.length - 1; i >= 0; i--) {
            ivLastValue ^= tempIv[i] & 0xFF;
            tempIv[i] = ivLastValue;
        }
        iv = tempIv;
    }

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
        return crypt(padToBlockSize(plainBytes), key, Cipher.ENCRYPT_MODE);
    }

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
