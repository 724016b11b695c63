/*
 * Keeps X.509 certificates in two thread-safe maps keyed by string id, reached through
 * getInstance, which returns whatever instanceHolder yields. getCertificate consults only
 * trustedCertificates. Every method first lets PatchProxy run a replacement when
 * changeQuickRedirect supplies one.
 */
package com.meituan.android.bizpaysdk.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.cert.X509Certificate;
import java.util.concurrent.ConcurrentHashMap;


public class CertificateCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-183986045122681253L);
    }

    /**
     * create() builds a fresh cache with both maps empty; when and how often it is called is left
     * to LazySingleton.get.
     */
    public static final LazySingleton<CertificateCache> instanceHolder = new LazySingleton<CertificateCache>() {

        @Override
        protected CertificateCache create() {
            return new CertificateCache();
        }
    };

    public ConcurrentHashMap<String, X509Certificate> certificateCache;

    /**
     * The map getCertificate reads from; an id resolves only if a certificate was put here under
     * that exact key.
     */
    public ConcurrentHashMap<String, X509Certificate> trustedCertificates;

    public CertificateCache() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CertificateCache.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 22924)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 22924);
            return;
        }
        certificateCache = new ConcurrentHashMap<>();
        trustedCertificates = new ConcurrentHashMap<>();
    }

    public static CertificateCache getInstance() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CertificateCache.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 9434642)) {
            return (CertificateCache) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 9434642);
        }
        return instanceHolder.get();
    }

    /**
     * 获取证书
     *
     * @param keyId 证书ID
     * @return 证书
     */
    @NonNull
    public X509Certificate getCertificate(String keyId) {
        Object[] params = {keyId};
        ChangeQuickRedirect changeQuickRedirect = CertificateCache.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 1084573)) {
            return (X509Certificate) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 1084573);
        }
        try {
            // The emptiness check also rules out null, which ConcurrentHashMap would reject with a
            // NullPointerException. For example, keyId "" or an id that is not present falls
            // through to the null return.
            if (!TextUtils.isEmpty(keyId) && trustedCertificates.containsKey(keyId)) {
                return trustedCertificates.get(keyId);
            }
        } catch (Throwable e){
            e.getLocalizedMessage();
        }
        return null;
    }
}
