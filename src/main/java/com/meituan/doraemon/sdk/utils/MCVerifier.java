/*
 * Checks a package directory against the signatures listed in its META-INF/CERT.json. verify loads
 * that file through readObject and readString into a map from relative file name to Base64
 * signature. Every listed file must then exist and pass decrypt, which hashes the file and
 * compares the hash with the signature as decrypted by decryptByPublicKey. Any exception along the
 * way is logged and turned into false.
 */
package com.meituan.doraemon.sdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.mrn.monitor.MRNLogan;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.utils.DigestUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;

import unnamed.Base64Helper;

public final class MCVerifier {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CERT_JSON = "CERT.json";
    public static final String META_INF = "META-INF";
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public static final String RSA = "RSA";
    /**
     * Base64 text of an X.509-encoded RSA public key, decoded and parsed in decryptByPublicKey.
     */
    public static final String RSA_PUBLIC_KEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA56BpHxJVJKFtEdyZl/9c+t+7rhmPIe8fAxNwjfIBbbr0fMMYBXu40d/fLlV7vi29owthFKJtrzfZ+R5ogEX1r3GWVKK/MDppjwxq7N4YnOU14/3RfUjcy9o5ar7du4WlLxYCWk4Gd4i7eNs22tl6pCTCpUqTkreJ2jZudjr5lpPmr91KO2T7ev4fumI5uEqNsiTstqc5KarG06JCP4eBCxcestBXIXiBnbsk0GaDdbVvcPTOz9blRV2KwVjBedwRor7ofGWbbiJsBbjpQgjWkB96JIf4g1RPwcDt+rvuH7jLeWUFlPoO0QVLvNcfF8sq1uezFDja7fLhjaA8DQJGqC7rvbxn8KFhK4EE35vFTPG5w3p5siLOpTzOVO7eZsaUVZnVD5ubicG9LCaiZMsVv0uTjWw0NLYo9M10guibdFPKZmiOmudhzF6Rdj34RaxiYD+I3J6o+AuScQAveorCIwuGQLDLrOTr2V2w/ZedmWh+Xbg7m0LNnms3vcv2zH6YliHF7jnFW27H52/MBXoOMZ6bKRzO8DJYAJtfhhTMCWwxQ0K5fzsY4ft7Kndpkns9HYEx4dxO/cnZdk5eIcnn5dWKD5+/jtTjEifx+RpsQiSts1BbZapZ4qm6zJbndQs7dAF2mF6kV1pP9XyhZoBnuFXfWtR5azb8xoOs3QsVrm8CAwEAAQ==";

    static {
        a.c(7185979749682584299L);
    }

    /**
     * 校验文件签名
     * 用公钥解密签名，并检查其中是否包含文件的SHA1
     *
     * @param file 待校验的文件
     * @param sign Base64编码的签名
     * @return
     * @throws Exception
     */
    private static boolean decrypt(File file, String sign) throws Exception {
        if(PatchProxy.isSupport(new Object[]{file,sign},null,changeQuickRedirect,11378097)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{file,sign},null,changeQuickRedirect,11378097);
        }

        if (file == null) {
            return false;
        }
        if (TextUtils.isEmpty(sign)) {
            return false;
        }

        // The match below is on substrings, so the decrypted text may carry other content around
        // this digest string.
        final String sha1 = DigestUtils.getFileSHA1(file);
        // A malformed signature or one not made for this key throws here, and verify's catch turns
        // that into false.
        final String d = decryptByPublicKey(Base64Helper.decode(sign), RSA_PUBLIC_KEY);
        if (TextUtils.isEmpty(d)) {
            return false;
        }
        return d.contains(sha1);
    }

    /**
     * 解密
     * 用公钥解密
     *
     * @return
     * @throws Exception
     */
    private static String decryptByPublicKey(byte[] data, String key) throws Exception {
        if(PatchProxy.isSupport(new Object[]{data,key},null,changeQuickRedirect,15281466)){
            return (String) PatchProxy.accessDispatch(new Object[]{data,key},null,changeQuickRedirect,15281466);
        }
        // 对公钥进行Base64解码
        byte[] keyBytes = Base64Helper.decode(key);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] decryptedBytes = cipher.doFinal(data);
        // The decrypted bytes are read as UTF-8 text for the match in decrypt.
        return new String(decryptedBytes, CHARSET);
    }

    /**
     * Reads the whole file and lets Gson bind it to outClass; a missing file throws to the caller.
     */
    public static <T> T readObject(String path, Class<T> outClass) throws Exception {
        if(PatchProxy.isSupport(new Object[]{path,outClass},null,changeQuickRedirect,7698495)){
            return (T) PatchProxy.accessDispatch(new Object[]{path,outClass},null,changeQuickRedirect,7698495);
        }
        String jsonString = readString(path);
        return new Gson().fromJson(jsonString, outClass);
    }

    private static String readString(String path) throws Exception {
        if(PatchProxy.isSupport(new Object[]{path},null,changeQuickRedirect,6858788)){
            return (String) PatchProxy.accessDispatch(new Object[]{path},null,changeQuickRedirect,6858788);
        }

        // FileReader decodes with the platform default charset, not CHARSET.
        FileReader file = new FileReader(path);
        BufferedReader in = new BufferedReader(file);
        StringBuilder stringBuilder = new StringBuilder();
        String line ;
        try {
            // readLine strips line terminators, so lines are joined with nothing between them,
            // which JSON tolerates since its line breaks are whitespace.
            while ((line = in.readLine()) != null) {
                stringBuilder.append(line);
            }
        } finally {
            // Closing the BufferedReader also closes the FileReader, even when reading throws.
            in.close();
        }
        return stringBuilder.toString();
    }

    public static boolean verify(String packageDir) {
        if(PatchProxy.isSupport(new Object[]{packageDir},null,changeQuickRedirect,1972208)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{packageDir},null,changeQuickRedirect,1972208);
        }
        try {
            if (TextUtils.isEmpty(packageDir)) {
                return false;
            }
            // The separator is needed for both the CERT.json path and each packageDir + fileName.
            // For example, /data/pkg becomes /data/pkg/, and /data/pkg/META-INF/CERT.json is read.
            if (!packageDir.endsWith(File.separator)) {
                packageDir += File.separator;
            }
            final String jsonPath = packageDir + META_INF + File.separator + CERT_JSON;
            final Map<String, String> signMap = getSign(jsonPath);
            // A missing or empty signature list counts as failure, not as nothing to check.
            if (signMap == null || signMap.isEmpty()) {
                return false;
            }
            // Only files named in CERT.json are checked; the first missing or failing one ends the
            // loop with false.
            for (String fileName : signMap.keySet()) {
                File file = new File(packageDir + fileName);
                if (!file.exists()) {
                    return false;
                }
                if (!decrypt(file, signMap.get(fileName))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Catches JSON, I/O and crypto failures, and a ClassCastException if a CERT.json value
            // is not a string.
            MRNLogan.e("MCVerifier", e, "");
        }
        return false;
    }

    /**
     * Gson binds to a raw Map, so values are whatever the JSON holds; the String type is enforced
     * only when verify passes a value to decrypt.
     */
    private static Map<String,String> getSign(String certJsonPath) throws Exception {
        if(PatchProxy.isSupport(new Object[]{certJsonPath},null,changeQuickRedirect,6677951)){
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{certJsonPath},null,changeQuickRedirect,6677951);
        }
        return readObject(certJsonPath, Map.class);
    }


}
