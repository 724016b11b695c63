/*
 * Encrypts and decrypts byte arrays with DES under a raw key. Both directions turn the key bytes
 * into a SecretKey through createDesKey and then run a single doFinal over the whole input. No
 * exception is caught here, so failures in key creation, cipher setup or doFinal all reach the
 * caller.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 工具类
 */
public class DesUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6487803511707211839L);
    }

    /**
     * 创建DES密钥
     *
     * @param keyBytes 密钥字节数组
     * @return DES密钥Key
     */
    private static Key createDesKey(byte[] keyBytes) throws Exception {
        if (PatchProxy.isSupport(new Object[]{keyBytes}, null, changeQuickRedirect, 4089602)) {
            return (Key) PatchProxy.accessDispatch(new Object[]{keyBytes}, null, changeQuickRedirect, 4089602);
        }

        // DESKeySpec reads only the first 8 bytes of keyBytes and throws InvalidKeyException if
        // fewer are given, so a 16-byte key acts like its first 8 bytes.
        DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = factory.generateSecret(desKeySpec);
        return secretKey;
    }

    /**
     * DES解密
     *
     * @param data 待解密的数据
     * @param keyBytes 密钥字节数组
     */
    public static byte[] decryptDes(byte[] data, byte[] keyBytes) throws Exception {
        if (PatchProxy.isSupport(new Object[]{data, keyBytes}, null, changeQuickRedirect, 16678148)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, keyBytes}, null, changeQuickRedirect, 16678148);
        }

        Key key = createDesKey(keyBytes);
        // The bare "DES" name leaves mode and padding to the provider's defaults, so data
        // encrypted here decrypts only with the same transformation string.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * DES加密
     *
     * @param data 待加密数据
     * @param keyBytes 密钥
     */
    public static byte[] encryptDes(byte[] data, byte[] keyBytes) throws Exception {
        if (PatchProxy.isSupport(new Object[]{data, keyBytes}, null, changeQuickRedirect, 2579616)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, keyBytes}, null, changeQuickRedirect, 2579616);
        }

        Key key = createDesKey(keyBytes);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
