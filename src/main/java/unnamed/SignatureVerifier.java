/*
 * Checks a SHA1WithRSA signature over a string against a Base64-encoded X.509 RSA public key. It
 * reports any failure as false rather than throwing.
 */
package unnamed;

import com.dianping.nvnetwork.tunnel.tool.SecureTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2707987564934505789L);
    }

    public static boolean verify(String data, String signature, String publicKey) {
        Object[] objArr = {data, signature, publicKey};
        ChangeQuickRedirect changeQuickRedirect = SignatureVerifier.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11965668)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11965668);
        }
        // Stays false unless verification runs to completion and the signature matches. A
        // malformed key, bad Base64, a null argument or a wrong signature all end as false, after
        // the stack trace is printed.
        boolean flag = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(SecureTools.decryptBASE64(publicKey)));
            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initVerify(key);
            // Uses the bytes of data in the platform default charset, so for non-ASCII text the
            // signer must have encoded the string the same way.
            sig.update(data.getBytes());
            flag = sig.verify(SecureTools.decryptBASE64(signature));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
