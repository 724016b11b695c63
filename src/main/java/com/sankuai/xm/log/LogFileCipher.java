/*
 * Encrypts and decrypts log text with AES, choosing per call between a built-in default key and a
 * key built from the phone's device ID. It also converts length fields between ints, little-endian
 * bytes and hex text. init(Context) must run before the device-ID key can be used: it reads the ID
 * once into static state, and getAESKey later derives and caches 128-bit key bytes from whichever
 * key string is asked for. Until then, or when no ID could be read, device-ID encrypt and decrypt
 * return empty strings, while getDecryptKey falls back to the default key string. All state is
 * static; the singleton instance only gives access to encrypt and decrypt.
 */
package com.sankuai.xm.log;

import android.content.Context;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.utils.AESUtils;
import com.sankuai.xm.log.utils.HexByteConvertUtils;

import java.nio.ByteBuffer;

public class LogFileCipher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance; volatile, so a thread that sees it non-null also sees a fully
     * built object.
     */
    private static volatile LogFileCipher sInstance = null;
    //AES默认秘钥
    private static final String sDefaultAesKey = "YOUR_DEFAULT_AES_KEY";
    /**
     * Key bytes derived from the default key string the first time getAESKey needs them, then
     * reused.
     */
    private static byte[] sByteDefaultAesKey = null;
    /**
     * Key bytes derived from sDeviceIdAesKey; stays null while that string is empty, so it can
     * only be filled after init has stored an ID.
     */
    private static byte[] sByteDeviceIdAesKey = null;
    /**
     * Device ID read by init; empty before init, and empty or null if the ID could not be read.
     */
    private static String sDeviceIdAesKey = "";
    /**
     * Set by the first init call; later calls keep that first result, even an empty one.
     */
    private static volatile boolean sInit = false;

    static {
        b.a("5824454a16f265e278cfdf6d5fa90a74");
    }
    
    public static LogFileCipher getInstance(){
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect, the result comes from accessDispatch and
        // the body below is skipped; most methods here open the same way.
        if (PatchProxy.isSupport(args, null, redirect, true, "1fd0f33fcb0339b0727dd3cbdab2560e", 4611686018427387904L)) {
            return (LogFileCipher) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "1fd0f33fcb0339b0727dd3cbdab2560e");
        }
        // Double-checked locking: the outer check avoids the lock once the instance exists, and
        // the inner check stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (LogFileCipher.class) {
                if (sInstance == null) {
                    sInstance = new LogFileCipher();
                }
            }
        }
        return sInstance;
    }

    public static void init(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b2879b528c959c8bb8cff1f92bcac10d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "b2879b528c959c8bb8cff1f92bcac10d");
        } else if (sInit) {
            // 初始化过就不需要再次初始化
        } else {
            sDeviceIdAesKey = getRealDeviceId(context);
            sInit = true;
        }
    }

    /**
     * Returns a key string, not the derived bytes: the device ID after a successful init,
     * otherwise the default key string.
     */
    public static String getDecryptKey() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e68885a2890b25341e703c26102bf5c9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "e68885a2890b25341e703c26102bf5c9");
        } else {
            String deviceIdAesKey = getDeviceIdAesKey();
            if (!TextUtils.isEmpty(deviceIdAesKey)) {
                return deviceIdAesKey;
            }
            return getDefaultAesKey();
        }
    }

    public static String getDeviceIdAesKey() {
        return sDeviceIdAesKey;
    }

    /**
     * Empty input, or a key that cannot be derived (the device-ID key before init), yields an
     * empty string instead of an exception.
     */
    public String encrypt(String str, boolean useDefaultKey) {
        Object[] args = {str, new Byte(useDefaultKey ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7c080191d49be8ffbcc45a6171d12090", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7c080191d49be8ffbcc45a6171d12090");
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            byte[] aesKey = getAESKey(useDefaultKey);
            if (aesKey == null || aesKey.length <= 0) {
                return "";
            }
            return AESUtils.encrypt(getAESKey(useDefaultKey), str);
        }
    }

    /**
     * Decrypting needs the same useDefaultKey flag as the matching encrypt call, because each flag
     * selects a different derived key; the empty-string rules match encrypt.
     */
    public String decrypt(String str, boolean useDefaultKey) {
        Object[] args = {str, new Byte(useDefaultKey ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "34551f4a45999e3e2e9e0d8041f48ab2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "34551f4a45999e3e2e9e0d8041f48ab2");
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            byte[] aesKey = getAESKey(useDefaultKey);
            if (aesKey == null || aesKey.length <= 0) {
                return "";
            }
            return AESUtils.decrypt(getAESKey(useDefaultKey), str);
        }
    }

    /**
     * 数据长度字段所占的字节数
     */
    public static int getDataLenBytesCount() {
        return 8;
    }

    /**
     * 数据长度最大值是 10485760 10M
     */
    public static int getMaxDataLenBytesCount() {
        return 10485760;
    }

    public static String getDefaultAesKey() {
        return sDefaultAesKey;
    }

    /**
     * Expects a buffer that has just been written to: flip moves the limit to the write position
     * and reading starts at index 0. Bytes are decoded with the platform default charset.
     */
    public static String convertByteBufferToString(ByteBuffer buffer) {
        Object[] args = {buffer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "5af47284b23d39da4809e815b9b2b3e9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "5af47284b23d39da4809e815b9b2b3e9");
        } else if (buffer == null) {
            return "";
        } else {
            buffer.flip();
            if (buffer.remaining() <= 0) {
                return "";
            }
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            return new String(bytes);
        }
    }

    /**
     * Reads a length field stored as hex text; null input, or anything other than exactly
     * getDataLenBytesCount() bytes after flip, yields 0.
     */
    public static int convertByteBufferToInt(ByteBuffer buffer) {
        Object[] args = {buffer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "fd90fd3fb711a86a0c0e929ad2ed8413", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "fd90fd3fb711a86a0c0e929ad2ed8413")).intValue();
        } else if (buffer == null) {
            return 0;
        } else {
            buffer.flip();
            if (buffer.remaining() != getDataLenBytesCount()) {
                return 0;
            }
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            return convertHexToInt(new String(bytes));
        }
    }

    public static String convertIntToHex(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f4296522d6d24eac4022c2c973f6cd38", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "f4296522d6d24eac4022c2c973f6cd38");
        }
        // Hex text of the little-endian bytes from intToBytes; convertHexToInt undoes both steps.
        return HexByteConvertUtils.toHex(intToBytes(i));
    }

    public static int convertHexToInt(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "93e8d8cfd97947ebc2eaa1f99b494317", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "93e8d8cfd97947ebc2eaa1f99b494317")).intValue();
        }
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return byteToInt(HexByteConvertUtils.toByte(str));
    }

    public static byte[] intToBytes(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e121a27a64cf63e71308d116836ade6f", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "e121a27a64cf63e71308d116836ade6f");
        }
        // Little-endian, lowest byte first. For example, 300 (0x12C) gives {0x2C, 0x01, 0x00,
        // 0x00}; negative values keep their two's-complement bits.
        byte[] bytes = new byte[4];
        bytes[3] = (byte) ((i >> 24) & 255);
        bytes[2] = (byte) ((i >> 16) & 255);
        bytes[1] = (byte) ((i >> 8) & 255);
        bytes[0] = (byte) (i & 255);
        return bytes;
    }

    public static int byteToInt(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "afe65d2d71358a3641d3de367ca4855b", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "afe65d2d71358a3641d3de367ca4855b")).intValue();
        } else if (bytes == null || bytes.length != 4) {
            return 0;
        } else {
            // Masking with 255 stops sign extension: 0x2C plus 0x01 shifted by 8 gives 44 + 256 =
            // 300, while an unmasked byte 0xFF would read as -1 and set every higher bit.
            return (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
        }
    }

    private static byte[] getAESKey(boolean useDefaultKey) {
        Object[] args = {new Byte(useDefaultKey ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a94a8749e75ceeaf9e36453392a35ac4", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "a94a8749e75ceeaf9e36453392a35ac4");
        } else if (useDefaultKey) {
            // Derived at most once under the class lock; the outer check avoids taking the lock
            // after the first derivation.
            if (sByteDefaultAesKey == null && !TextUtils.isEmpty(sDefaultAesKey)) {
                synchronized (LogFileCipher.class) {
                    if (sByteDefaultAesKey == null) {
                        // The key string becomes bytes with the platform default charset and is
                        // passed to AESUtils.generateKey with a size of 128.
                        sByteDefaultAesKey = AESUtils.generateKey(sDefaultAesKey.getBytes(), 128);
                    }
                }
            }
            return sByteDefaultAesKey;
        } else {
            // An empty device ID (before init, or unreadable) skips derivation and returns null,
            // which encrypt and decrypt turn into an empty string.
            if (sByteDeviceIdAesKey == null && !TextUtils.isEmpty(sDeviceIdAesKey)) {
                synchronized (LogFileCipher.class) {
                    if (sByteDeviceIdAesKey == null) {
                        sByteDeviceIdAesKey = AESUtils.generateKey(sDeviceIdAesKey.getBytes(), 128);
                    }
                }
            }
            return sByteDeviceIdAesKey;
        }
    }

    /**
     * Returns an empty string for a null context, when READ_PHONE_STATE is not granted, or when
     * the lookup throws.
     */
    private static String getRealDeviceId(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c7aeaf749880f522bc7b1b596eb0f477", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "c7aeaf749880f522bc7b1b596eb0f477");
        } else if (context == null) {
            return "";
        } else {
            String str = "";
            try {
                if (checkSelfPermission(context, "android.permission.READ_PHONE_STATE")) {
                    // "phone" is the telephony system service name; getDeviceId may itself return
                    // null, and init would then store that null.
                    str = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
                }
                return str;
            } catch (Exception e) {
                return str;
            }
        }
    }

    private static boolean checkSelfPermission(Context context, String str) {
        Object[] args = {context, str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c0a1d1d34693b4e09aae5e36eadef578", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "c0a1d1d34693b4e09aae5e36eadef578")).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            // checkPermission returns 0 (PackageManager.PERMISSION_GRANTED) when this process's
            // pid and uid hold the permission.
            return context.checkPermission(str, Process.myPid(), Process.myUid()) == 0;
        } else {
            // Empty names are rejected; getRealDeviceId passes a fixed name, and its catch would
            // swallow this exception anyway.
            throw new IllegalArgumentException("permission is null");
        }
    }
}
