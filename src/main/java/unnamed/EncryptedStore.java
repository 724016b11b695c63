/*
 * Encrypts and decrypts strings as single-line Base64 of MTGuard AES output under fixed key bytes,
 * and at construction derives value from the device id and a token. Each method and constructor
 * first offers the call to PatchProxy; when isSupport reports a patch, accessDispatch handles the
 * call instead.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AppInfo;

public class EncryptedStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;

    public String value;

    static {
        com.meituan.android.paladin.a.c(-1970584405016155761L);
    }

    /**
     * Runs the token constructor with an empty token first, so key is empty and value comes from
     * the device id alone.
     */
    public EncryptedStore() {
        this("");
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EncryptedStore.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10043958)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10043958);
        }
    }

    public String decrypt(String str) {
        Object[] args = {str};
        ChangeQuickRedirect changeQuickRedirect = EncryptedStore.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8290373)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8290373);
        }
        // Null or empty input returns an empty string without decrypting.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Reverses encrypt: Base64 decode, AES decrypt, then a String in the platform default
            // charset. Any failure, including malformed Base64, is logged and returns an empty
            // string, the same as empty input.
            byte[] decrypted = MTGuard.decryptAES(Base64.decode(str, Base64.NO_WRAP), "aesKey".getBytes(), "AES");
            return new String(decrypted);
        } catch (Exception e) {
            Logger7.logException(e);
            return "";
        }
    }

    public String encrypt(String str) {
        Object[] args = {str};
        ChangeQuickRedirect changeQuickRedirect = EncryptedStore.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1465463)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1465463);
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Failures are logged and return an empty string.
            return Base64.encodeToString(MTGuard.encryptAES(str.getBytes(), "aesKey".getBytes(), "AES"), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger7.logException(e);
            return "";
        }
    }

    public EncryptedStore(String token) {
        Object[] args = {token};
        ChangeQuickRedirect changeQuickRedirect = EncryptedStore.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15750313)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15750313);
            return;
        }
        this.value = "";
        this.key = token;
        // If the digest comes back empty, value keeps the raw concatenation instead, e.g. device
        // id "abc" and token "t1" give "abct1".
        String temp = Logger7.digest(AppInfo.getInstance().getDeviceId() + token);
        if (!TextUtils.isEmpty(temp)) {
            this.value = temp;
        } else {
            this.value = AppInfo.getInstance().getDeviceId() + token;
        }
    }
}
