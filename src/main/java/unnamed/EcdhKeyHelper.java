/*
 * Derives symmetric key material from a peer's EC public key. A fresh prime256v1 key pair is
 * generated, and its private key is agreed with the peer key by ECDH. The shared secret is split
 * into a 16-byte AES key and a 12-byte IV, returned with the local public key in X.509 encoding. A
 * separate XOR stream routine scrambles bytes with a key-filled 256-byte table borrowed from
 * ByteArrayPool.
 */
package unnamed;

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

import javax.crypto.KeyAgreement;

import dianping.com.nvtls.x.ByteArrayPool;

public class EcdhKeyHelper {

    /**
     * ECDH 交换密钥方要使用的材料
     */
    public static class EcdhKeyMaterial {
        /**
         * 接下来用来加密通信要用的密钥
         */
        public byte[] aesKey = null;

        /**
         * 加密需要用到的 iv
         */
        public byte[] iv = null;

        /**
         * 自己的公钥
         */
        public byte[] publicKey = null;
    }

    /**
     * 生成 prime256v1 曲线上的 EC 公私钥对
     * @return 含 ECDHPublicKey 与 ECDHPrivateKey 的 Map
     */
    private static Map<String, Object> generateEcKeyPairs(byte[] secret) {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
            ECGenParameterSpec ecGenParameterSpec = new ECGenParameterSpec("prime256v1");
            keyPairGenerator.initialize(ecGenParameterSpec);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
            ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();

            Map<String, Object> keyMap = new HashMap<>();
            keyMap.put("ECDHPublicKey", publicKey);
            keyMap.put("ECDHPrivateKey", privateKey);
            return keyMap;
        } catch (Exception e) {
            // Checked provider or curve errors are rethrown unchecked, with the cause attached.
            throw new RuntimeException(e);
        }
    }

    /**
     * 根据对方公钥，创建公私钥，生成 ECDH key
     * @param serverPublicKeyBytes 对方公钥
     */
    public static EcdhKeyMaterial deriveKeyMaterial(byte[] serverPublicKeyBytes) throws Exception{
        EcdhKeyMaterial keyMaterial = new EcdhKeyMaterial();

        // 本地生成的 ECDHPublic, ECDHPrivate 公私钥
        Map<String, Object> serverKeys = generateEcKeyPairs(serverPublicKeyBytes);

        //生成 KeyAgreement
        KeyFactory clientKeyFactory = KeyFactory.getInstance("EC");
        byte [] clientPublicEncoded = ((ECPublicKey)serverKeys.get("ECDHPublicKey")).getEncoded();
        byte [] clientPrivateEncoded = ((ECPrivateKey)serverKeys.get("ECDHPrivateKey")).getEncoded();
        // The peer bytes must be an X.509 SubjectPublicKeyInfo encoding; anything else makes
        // generatePublic throw.
        PublicKey otherPublicKey = clientKeyFactory.generatePublic(new X509EncodedKeySpec(serverPublicKeyBytes));
        // The local private key is rebuilt from its PKCS#8 encoding and then used as the agreement
        // key.
        PrivateKey rebuildPrivateKey = clientKeyFactory.generatePrivate(new PKCS8EncodedKeySpec(clientPrivateEncoded));

        // ECDH 协商共享密钥
        KeyAgreement ka = KeyAgreement.getInstance("ECDH");
        ka.init(rebuildPrivateKey);
        ka.doPhase(otherPublicKey, true);
        // For prime256v1 the agreed secret is 32 bytes: bytes 0–15 become aesKey, 16–27 become the
        // iv, and the last 4 go unused. A secret shorter than 28 bytes makes arraycopy throw.
        byte[] sharedSecretKey = ka.generateSecret("AES").getEncoded();

        keyMaterial.aesKey = new byte[16];
        keyMaterial.iv = new byte[12];
        System.arraycopy(sharedSecretKey, 0, keyMaterial.aesKey, 0, keyMaterial.aesKey.length);
        System.arraycopy(sharedSecretKey, keyMaterial.aesKey.length, keyMaterial.iv, 0, keyMaterial.iv.length);
        keyMaterial.publicKey = clientPublicEncoded;
        return  keyMaterial;
    }



    /**
     * RC4 风格的流加密，S 盒直接由 key 循环填充
     * @param input : 明文
     * @param key : key
     * @return byte[]
     */
    public static byte[] rc4Crypt(byte[] input, byte[] key) {
        byte[] s = ByteArrayPool.getInstance().obtain(256);// S-box
        int i = 0;

        // 用 key 循环填充 S
        for (int n = 0; n < 256; n++) {
            // The key must be non-empty, or n % key.length divides by zero. A 5-byte key fills the
            // table as k0..k4 repeated.
            s[n] = key[n % key.length];
        }

        byte[] output = ByteArrayPool.getInstance().obtain(input.length);
        int j = 0;
        for (int counter = 0; counter < input.length; counter++){
            i = (i + 1) & 0xFF;
            // Table bytes are signed, so the sum can be negative; the mask wraps it into 0–255,
            // e.g. j 2 plus s[i] -5 gives 253.
            j = (j + s[i]) & 0xFF;
            // 交换s的，i,j位置上的值
            byte x           = s[i];
            s[i]             = s[j];
            s[j]             = x;
            int y = (s[j] + s[i]) & 0xFF;

            // 加密
            output[counter] = (byte) (s[y] ^ input[counter]);
        }

        // Only the table goes back to the pool; the output array is handed to the caller.
        ByteArrayPool.getInstance().recycle(s);
        // 返回的结果就是加密的数据，密文
        return output;
    }
}
