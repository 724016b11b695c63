/*
 * Checks a package directory against the signature manifest META-INF/CERT.json inside it. verify
 * reads the manifest as a map from relative path to signature string. For each entry it requires
 * the file to exist and decrypt to accept it. decrypt computes the file's SHA-1 with DigestUtils,
 * decrypts the signature with the embedded RSA public key, and passes if the decrypted text
 * contains that digest. An empty manifest, a missing listed file or any exception makes the whole
 * check return false.
 */
package com.meituan.doraemon.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.mrn.monitor.MRNLogan;
import com.meituan.doraemon.api.utils.DigestUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.a;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * 文件签名的校验器
 */
public final class MCVerifier {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String META_INF = "META-INF";

    private static final String CERT_JSON = "CERT.json";

    /**
     * The public key as text. decryptByPublicKey passes it through a.a and parses the result as an
     * X.509-encoded RSA key.
     */
    private static final String RSA_PUBLIC_KEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA56BpHxJVJKFtEdyZl/9c+t+7rhmPIe8fAxNwjfIBbbr0fMMYBXu40d/fLlV7vi29owthFKJtrzfZ+R5ogEX1r3GWVKK/MDppjwxq7N4YnOU14/3RfUjcy9o5ar7du4WlLxYCWk4Gd4i7eNs22tl6pCTCpUqTkreJ2jZudjr5lpPmr91KO2T7ev4fumI5uEqNsiTstqc5KarG06JCP4eBCxcestBXIXiBnbsk0GaDdbVvcPTOz9blRV2KwVjBedwRor7ofGWbbiJsBbjpQgjWkB96JIf4g1RPwcDt+rvuH7jLeWUFlPoO0QVLvNcfF8sq1uezFDja7fLhjaA8DQJGqC7rvbxn8KFhK4EE35vFTPG5w3p5siLOpTzOVO7eZsaUVZnVD5ubicG9LCaiZMsVv0uTjWw0NLYo9M10guibdFPKZmiOmudhzF6Rdj34RaxiYD+I3J6o+AuScQAveorCIwuGQLDLrOTr2V2w/ZedmWh+Xbg7m0LNnms3vcv2zH6YliHF7jnFW27H52/MBXoOMZ6bKRzO8DJYAJtfhhTMCWwxQ0K5fzsY4ft7Kndpkns9HYEx4dxO/cnZdk5eIcnn5dWKD5+/jtTjEifx+RpsQiSts1BbZapZ4qm6zJbndQs7dAF2mF6kV1pP9XyhZoBnuFXfWtR5azb8xoOs3QsVrm8CAwEAAQ==";
    private static final String RSA = "RSA";
    private static final Charset CHARSET = Charset.forName("UTF-8");


    /**
     * 校验方法
     */
    public static boolean verify(String basePath) {
        if (PatchProxy.isSupport(new Object[] {basePath}, null, changeQuickRedirect, true, "1a4593755ecb64e42ecc9ce07fb08935", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {basePath}, null, changeQuickRedirect, true, "1a4593755ecb64e42ecc9ce07fb08935");
        }
        try {
            // A null or empty path fails at once.
            if (TextUtils.isEmpty(basePath)) {
                return false;
            }
            // Adds a trailing separator so both forms of the path work. Example: "/data/pkg"
            // becomes "/data/pkg/", and the manifest path becomes "/data/pkg/META-INF/CERT.json".
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            String certPath = basePath + META_INF + File.separator + CERT_JSON;
            // A missing or unreadable manifest throws inside getSign; the catch below turns that
            // into false.
            Map<String, String> sign = getSign(certPath);
            if (sign == null || sign.isEmpty()) {
                return false;
            }
            // Every entry must pass. The first missing file or bad signature returns false without
            // checking the rest.
            for (String path : sign.keySet()) {
                File file = new File(basePath + path);
                if (!file.exists()) {
                    return false;
                }
                if (!decrypt(file, sign.get(path))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            MRNLogan.e("MCVerifier", e, "");
            return false;
        }
    }

    /**
     * 获取签名的Map
     */
    private static Map<String, String> getSign(String path) throws Exception {
        if (PatchProxy.isSupport(new Object[] {path}, null, changeQuickRedirect, true, "56a9177424c5c7976de8286b8e69caaf", 4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[] {path}, null, changeQuickRedirect, true, "56a9177424c5c7976de8286b8e69caaf");
        }
        // Gson fills a raw Map. If a value is not a JSON string, passing sign.get(path) as a
        // String throws a ClassCastException, and verify catches it.
        return readObject(path, Map.class);
    }

    /**
     * 通过公钥验证签名
     */
    private static boolean decrypt(File file, String sign) throws Exception {
        if (PatchProxy.isSupport(new Object[] {file, sign}, null, changeQuickRedirect, true, "e01580a8aceb404e1dbf4b9cd440a774", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {file, sign}, null, changeQuickRedirect, true, "e01580a8aceb404e1dbf4b9cd440a774");
        }

        // Null file or empty signature counts as a failed check, not an exception.
        if (file == null) {
            return false;
        }

        if (TextUtils.isEmpty(sign)) {
            return false;
        }

        String localSign = DigestUtils.getFileSHA1(file);

        byte[] signBytes = a.a(sign);
        String result = decryptByPublicKey(signBytes, RSA_PUBLIC_KEY);
        // Uses contains rather than equals, so the digest only has to appear somewhere in the
        // decrypted text. An empty decrypted result always fails.
        if (!TextUtils.isEmpty(result) && result.contains(localSign)) {
            return true;
        }
        return false;

    }

    /**
     * 通过公钥解密
     */
    private static String decryptByPublicKey(byte[] data, String publicKey)
            throws Exception {
        if (PatchProxy.isSupport(new Object[] {data, publicKey}, null, changeQuickRedirect, true, "f0bfc1ece5350ebb65797e62d11889ce", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[] {data, publicKey}, null, changeQuickRedirect, true, "f0bfc1ece5350ebb65797e62d11889ce");
        }
        byte[] keyBytes = a.a(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        RSAPublicKey keyPublic = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
        // Plain "RSA" leaves mode and padding to the provider's default. DECRYPT_MODE with a
        // public key recovers data that was processed with the matching private key.
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.DECRYPT_MODE, keyPublic);
        byte[] decryptedData = cipher.doFinal(data);
        // The decrypted bytes are read as UTF-8 so they can be compared as text with the local
        // digest.
        return new String(decryptedData, CHARSET);
    }

    /**
     * 将json转成对应的对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T readObject(String path, Class<T> className)
            throws Exception {
        if (PatchProxy.isSupport(new Object[] {path, className}, null, changeQuickRedirect, true, "9762aecdbc671311c873913594a9d3c1", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[] {path, className}, null, changeQuickRedirect, true, "9762aecdbc671311c873913594a9d3c1");
        }
        // Gson gets the file's lines joined with no separators, which is harmless for JSON.
        String str = readString(path);
        return new Gson().fromJson(str, className);
    }

    /**
     * 读取String
     */
    private static String readString(String path) throws Exception {
        if (PatchProxy.isSupport(new Object[] {path}, null, changeQuickRedirect, true, "4eed181338b42a6e1e28c3fddf528221", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[] {path}, null, changeQuickRedirect, true, "4eed181338b42a6e1e28c3fddf528221");
        }
        // FileReader decodes with the platform default charset, not the UTF-8 constant above.
        FileReader fileReader = new FileReader(path);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        StringBuilder builder = new StringBuilder();

        String tempString;
        try {
            // readLine drops line terminators, so lines are appended back to back.
            while ((tempString = bufferedReader.readLine()) != null) {
                builder.append(tempString);
            }
        } finally {
            // Closing the BufferedReader also closes the wrapped FileReader, even if reading
            // throws.
            bufferedReader.close();
        }
        return builder.toString();
    }

}
