/*
 * Indexes X.509 certificates by subject name so that, given a certificate, one whose subject
 * equals its issuer and whose public key verifies its signature can be found. The constructor
 * groups the certificates into per-subject lists, and findByIssuerAndSignature searches only the
 * list for the issuer's name.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements CertificateFinder {
  static {
    com.meituan.android.paladin.a.c(8568160253198501843L);
  }

  /**
   * Several certificates may share a subject, so each key holds a list in the order the
   * certificates were passed.
   */
  private final Map<X500Principal, List<X509Certificate>> certificatesBySubject =
      new LinkedHashMap<>();

  public CertificateIndex(X509Certificate... certificates) {
    for (X509Certificate certificate : certificates) {
      X500Principal subject = certificate.getSubjectX500Principal();
      List<X509Certificate> subjectCertificates = certificatesBySubject.get(subject);
      if (subjectCertificates == null) {
        subjectCertificates = new ArrayList<>(1);
        certificatesBySubject.put(subject, subjectCertificates);
      }
      subjectCertificates.add(certificate);
    }
  }

  @Override public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
    X500Principal issuer = cert.getIssuerX500Principal();
    List<X509Certificate> subjectCertificates = certificatesBySubject.get(issuer);
    // No certificate has a subject equal to this issuer, so null is returned without verifying
    // anything.
    if (subjectCertificates == null) return null;

    for (X509Certificate ca : subjectCertificates) {
      PublicKey publicKey = ca.getPublicKey();
      try {
        // verify throws on a key mismatch or a bad signature; any exception moves on to the next
        // candidate, so the first one that verifies is returned.
        cert.verify(publicKey);
        return ca;
      } catch (Exception ignored) {
      }
    }

    return null;
  }
}
