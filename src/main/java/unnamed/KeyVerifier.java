package unnamed;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a server key of an NVTLS key change comes from the server: the signature sent with
 * it must verify (SHA256withECDSA) under the verify key that the app ships (an X.509-encoded
 * prime256v1 public key).
 */
public final class KeyVerifier {
    private KeyVerifier() {
    }

    /** False for a bad signature and for key material that can't be read. */
    public static boolean verify(byte[] serverKey, byte[] signature, byte[] verifyKey) {
        if (serverKey == null || signature == null || verifyKey == null) {
            return false;
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(verifyKey));
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(publicKey);
            verifier.update(serverKey);
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }
}
