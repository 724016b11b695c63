package unnamed;

/**
 * Static helpers only. The key is fetched from the provider on every call, and a null provider
 * throws.
 */
public class StringCrypto {
    private StringCrypto() {}

    /**
     * 加密指定字符串
     *
     * @param content 待加密字符串
     * @param keyProvider 密钥提供者
     * @return 加密结果
     */
    public static String encrypt(String content, KeyProvider keyProvider) {
        return AesUtil2.encrypt(content, keyProvider.getKey());
    }

    /**
     * 解密指定字符串
     *
     * @param content 密文
     * @param keyProvider 密钥提供者
     * @return 解密结果
     */
    public static String decrypt(String content, KeyProvider keyProvider) {
        return AesUtil2.decrypt(content, keyProvider.getKey());
    }
}
