/*
 * Produces an HTTP-style GMT date string and an MWS Authorization header value signed with
 * HMAC-SHA1. buildAuthorization joins the method, date and URI into one string, signs it with the
 * app secret from SsoEnvironment's config via hmacSha1Base64, and prefixes the app id.
 */
package com.meituan.ssologin.utils;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoEnvironment;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MwsSignUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("6eb1002c1896694a37547e7b4204c2bf");
    }

    public static String getGmtDate() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "04502cee72f533ad929854cba1398d70", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "04502cee72f533ad929854cba1398d70");
        }
        // A new formatter per call avoids sharing SimpleDateFormat state across threads;
        // Locale.ENGLISH keeps day and month names in English whatever the device locale, and the
        // GMT time zone makes the hour independent of local time.
        Date dateNow = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(dateNow);
    }

    public static String buildAuthorization(String method, String date, String uri) {
        if (PatchProxy.isSupport(new Object[]{method, date, uri}, null, changeQuickRedirect, true, "5f1fb7a9af6be8f3f53c406e0e4656cf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{method, date, uri}, null, changeQuickRedirect, true, "5f1fb7a9af6be8f3f53c406e0e4656cf");
        }
        // The string to sign is the method, a space, the date, a newline and the URI; for method
        // GET and URI /path it reads GET and the date on the first line, then /path on a second
        // line.
        String stringToSign = String.format("%s %s\n%s",method, date, uri);
        String signature = hmacSha1Base64(SsoEnvironment.getConfig().getAppSecret(), stringToSign);
        return "MWS " + SsoEnvironment.getConfig().getAppId() + ":" + signature;
    }

    private static String hmacSha1Base64(String key, String stringToSign) {
        if (PatchProxy.isSupport(new Object[]{key, stringToSign}, null, changeQuickRedirect, true, "e086394496f69e7e2237f5806d524d53", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, stringToSign}, null, changeQuickRedirect, true, "e086394496f69e7e2237f5806d524d53");
        }
        // A null key or message gives null instead of a signature.
        if (null == stringToSign || null == key) {
            return null;
        }
        String encodeString;
        try {
            // Key and message bytes use the platform default charset; the 20-byte SHA-1 HMAC
            // becomes 28 Base64 characters, and NO_WRAP keeps them free of line breaks for use in
            // a header.
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(stringToSign.getBytes());
            encodeString = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            encodeString = null;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            encodeString = null;
        }
        return encodeString;
    }
}
