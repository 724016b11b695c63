/*
 * Forwards every IPlatformHelper call to whatever implementation is held in the static sTarget
 * field, so callers can use one shared wrapper before or without a platform implementation being
 * installed. Each method first asks PatchProxy whether a redirect is registered for it and, if so,
 * returns that result instead of running its own body. Otherwise it reads sTarget once, logs and
 * returns a fixed fallback when it is null, and delegates when it is not, logging and returning
 * the same fallback if the delegate throws. The wrapper holds no state of its own, so every
 * instance reads the same sTarget.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extend.IPlatformHelper;
import com.sankuai.xm.log.BaseLog;

/**
 * Implements IPlatformHelper itself, so it can be passed anywhere a helper is expected even while
 * the real helper is still unset.
 */
public class PlatformHelperWrapper implements IPlatformHelper {

    /**
     * Passed as the tag when logging exceptions caught from the delegate; the null-delegate
     * messages instead put the class and method name in the message text.
     */
    public static final String LOG_TAG = "PlatformHelperWrapper";
    /**
     * Static hook handed to every PatchProxy.isSupport and accessDispatch call below; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created by getInstance; volatile so that the unlocked read in the double-checked
     * pattern sees a fully constructed object once another thread has published it.
     */
    private static volatile PlatformHelperWrapper sInstance;
    /**
     * The delegate behind every method. It is public, starts null and is never written in this
     * class, so it has to be stored from outside; until then every method logs an error and
     * returns its fallback. Volatile makes a store from one thread visible to callers on other
     * threads without locking.
     */
    public static volatile IPlatformHelper sTarget = null;

    static {
        b.a("cdbe280a9edcdd80b75c099e5f2e3533");
    }

    /**
     * Double-checked locking: the unlocked null check keeps the common path free of
     * synchronization once the instance exists, and the second check inside the lock stops two
     * threads that both saw null from each creating one. The class declares no constructor, so the
     * implicit public one can also make instances; they behave the same because all state lives in
     * sTarget.
     */
    public static PlatformHelperWrapper getInstance() {
        // Unlike the instance methods, this passes null instead of this and true instead of false,
        // matching that getInstance is static; a supported redirect returns its own object and
        // skips the singleton logic.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "36e5064794dd61bba9508577df463740", 4611686018427387904L)) {
            return (PlatformHelperWrapper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "36e5064794dd61bba9508577df463740");
        }
        if (sInstance == null) {
            synchronized (PlatformHelperWrapper.class) {
                if (sInstance == null) {
                    sInstance = new PlatformHelperWrapper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Single read point for sTarget; each caller keeps the result in a local so its null check and
     * its call use the same reference even if sTarget is replaced concurrently.
     */
    private IPlatformHelper getTarget() {
        return sTarget;
    }

    /**
     * The pattern here repeats in every method below: a supported redirect short-circuits the
     * body, the delegate is read once, null yields an empty string, and any Exception from the
     * delegate is logged and also yields an empty string, so callers cannot tell a missing
     * delegate or a failure from a real empty id.
     */
    @Override
    public String getDXDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d1e6a0c2b5f4e8a9c7d0b1a2e3f4c5d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d1e6a0c2b5f4e8a9c7d0b1a2e3f4c5d");
        }
        // Only Exception is caught, so an Error thrown by the delegate still propagates to the
        // caller.
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getDXDeviceId sTarget null");
                return "";
            }
            return target.getDXDeviceId();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    @Override
    public String getRealDeviceId(boolean b) {
        // The boolean is boxed as a Byte before reaching PatchProxy, 1 for true and 0 for false;
        // for getRealDeviceId(true) the argument array is {(byte) 1}.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cf1cb8e4565ee6de38b3eb1d0459b455", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cf1cb8e4565ee6de38b3eb1d0459b455");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getRealDeviceId sTarget null");
                return "";
            }
            // The flag is forwarded unchanged; the wrapper attaches no meaning to it.
            return target.getRealDeviceId(b);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    /**
     * Same empty-string fallback for both the missing-delegate and the exception case.
     */
    @Override
    public String getDeviceModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09fc02143bc74d5728cb06452af1fdb5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09fc02143bc74d5728cb06452af1fdb5");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getDeviceModel sTarget null");
                return "";
            }
            return target.getDeviceModel();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    @Override
    public String getPackageName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0833ecb419af82b8a7c656da2a313e04", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0833ecb419af82b8a7c656da2a313e04");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getPackageName sTarget null");
                return "";
            }
            return target.getPackageName();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    /**
     * Unlike the string getters, the fallback here is null, so a caller must check the result
     * before calling start() on it; the name and runnable go to the delegate as given, and any
     * thread returned is created only by the delegate.
     */
    @Override
    public Thread newThread(String s, Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{s, runnable}, this, changeQuickRedirect, false, "374448512149fa2ecdd6f522bc3a23d1", 4611686018427387904L)) {
            return (Thread) PatchProxy.accessDispatch(new Object[]{s, runnable}, this, changeQuickRedirect, false, "374448512149fa2ecdd6f522bc3a23d1");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::newThread sTarget null");
                return null;
            }
            return target.newThread(s, runnable);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return null;
        }
    }

    /**
     * Void, so a missing delegate or a thrown exception leaves the thread's priority unchanged
     * with only a log line to show for it; the priority is forwarded without any range check here.
     */
    @Override
    public void setThreadPriority(Thread thread, int priority) {
        if (PatchProxy.isSupport(new Object[]{thread, Integer.valueOf(priority)}, this, changeQuickRedirect, false, "f7931407f06c3f3136e8cd91d370f40a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{thread, Integer.valueOf(priority)}, this, changeQuickRedirect, false, "f7931407f06c3f3136e8cd91d370f40a");
            // The dispatch result is discarded, and this explicit return keeps the body from also
            // running after the redirect has handled the call.
            return;
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::setThreadPriority sTarget null");
                return;
            }
            target.setThreadPriority(thread, priority);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    /**
     * getVersionName and getAppVersionName are forwarded to separate delegate methods; the wrapper
     * does not derive one from the other.
     */
    @Override
    public String getVersionName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b558608c4e469c0e237b1aa48884a805", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b558608c4e469c0e237b1aa48884a805");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getVersionName sTarget null");
                return "";
            }
            return target.getVersionName();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    /**
     * Numeric getters fall back to 0, which callers cannot tell apart from a delegate that really
     * returns 0.
     */
    @Override
    public int getVersionCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1faca043279d431631c34dcf3aad2f48", 4611686018427387904L)) {
            // The redirected result arrives as an Object and is unboxed through Integer, so a
            // redirect must return an Integer for this cast to succeed.
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1faca043279d431631c34dcf3aad2f48")).intValue();
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getVersionCode sTarget null");
                return 0;
            }
            return target.getVersionCode();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return 0;
        }
    }

    @Override
    public String getAppVersionName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d9eb145fb55e0c9d340c615a2d5661e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d9eb145fb55e0c9d340c615a2d5661e");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getAppVersionName sTarget null");
                return "";
            }
            return target.getAppVersionName();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    @Override
    public String getReleaseVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca6960fe2fc9be5f1f9398c8e56bfb58", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca6960fe2fc9be5f1f9398c8e56bfb58");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getReleaseVersion sTarget null");
                return "";
            }
            return target.getReleaseVersion();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    /**
     * Falls back to 0 on a missing delegate or an exception, like the other int getters.
     */
    @Override
    public int getIspReal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "018f12a4612c108fd085ab0d60c4bd7e", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "018f12a4612c108fd085ab0d60c4bd7e")).intValue();
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getIspReal sTarget null");
                return 0;
            }
            return target.getIspReal();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return 0;
        }
    }

    /**
     * Forwarded on every call with nothing cached, so each reading comes fresh from the delegate.
     */
    @Override
    public int getNetType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b425ec94e277b060f5d52966a76ffe71", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b425ec94e277b060f5d52966a76ffe71")).intValue();
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getNetType sTarget null");
                return 0;
            }
            return target.getNetType();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return 0;
        }
    }

    /**
     * Boolean queries fall back to false, so with no delegate the wrapper reports no network
     * rather than throwing.
     */
    @Override
    public boolean hasNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c69b89ff079bb2710e8e1eeec13b03b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c69b89ff079bb2710e8e1eeec13b03b")).booleanValue();
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::hasNetwork sTarget null");
                return false;
            }
            return target.hasNetwork();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return false;
        }
    }

    /**
     * Reaches the delegate afresh on each call; its result is not shared with getNetType or
     * hasNetwork.
     */
    @Override
    public int detectNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7956fb1a9a837bd35d5cdd3d796ee046", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7956fb1a9a837bd35d5cdd3d796ee046")).intValue();
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::detectNetwork sTarget null");
                return 0;
            }
            return target.detectNetwork();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return 0;
        }
    }

    /**
     * Falls back to false, so a missing delegate reads the same as a delegate answering no.
     */
    @Override
    public boolean isUseVpn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee7fc082271bfcb8b6e675c193c9d676", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee7fc082271bfcb8b6e675c193c9d676")).booleanValue();
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::isUseVpn sTarget null");
                return false;
            }
            return target.isUseVpn();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return false;
        }
    }

    /**
     * Same false fallback as isUseVpn; the result is returned exactly as the delegate gives it.
     */
    @Override
    public boolean isExistIpv6Address() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d2793d516b0dedededf77866fb2166f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d2793d516b0dedededf77866fb2166f")).booleanValue();
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::isExistIpv6Address sTarget null");
                return false;
            }
            return target.isExistIpv6Address();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return false;
        }
    }

    /**
     * The flag is boxed as a Byte for PatchProxy and forwarded unchanged to the delegate.
     */
    @Override
    public String getAPNName(boolean b) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "484a5e9ae06ada70993b0b247f8e1f38", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "484a5e9ae06ada70993b0b247f8e1f38");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getAPNName sTarget null");
                return "";
            }
            return target.getAPNName(b);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    /**
     * Synchronous counterpart of getLocalIpAsync; an empty string comes back when there is no
     * delegate or it throws.
     */
    @Override
    public String getLocalIP() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcdbcfbdd5750bb77bddeadd3c26712e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcdbcfbdd5750bb77bddeadd3c26712e");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getLocalIP sTarget null");
                return "";
            }
            return target.getLocalIP();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    /**
     * When no delegate is installed or it throws, this method returns without invoking
     * localIpCallback, so a caller that waits only on the callback gets no answer; any invocation
     * comes from the delegate.
     */
    @Override
    public void getLocalIpAsync(final LocalIpCallback localIpCallback) {
        if (PatchProxy.isSupport(new Object[]{localIpCallback}, this, changeQuickRedirect, false, "20d1b1e877a69b166af1196e69d52fdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{localIpCallback}, this, changeQuickRedirect, false, "20d1b1e877a69b166af1196e69d52fdf");
            return;
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getLocalIpAsync sTarget null");
                return;
            }
            target.getLocalIpAsync(localIpCallback);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    /**
     * An empty-string fallback is not a usable directory path, so callers building file paths from
     * the result should check for emptiness first.
     */
    @Override
    public String getFilesSaveDir() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf2f3c74f149f4c845adda757b720ff8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf2f3c74f149f4c845adda757b720ff8");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getFilesSaveDir sTarget null");
                return "";
            }
            return target.getFilesSaveDir();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    /**
     * The bytes go to the delegate untouched, including null; the wrapper supplies an empty string
     * only when there is no delegate or it throws.
     */
    @Override
    public String encodeBase64(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "e5d2ada689340895c26cdc6163886d30", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "e5d2ada689340895c26cdc6163886d30");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::encodeBase64 sTarget null");
                return "";
            }
            return target.encodeBase64(bytes);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    /**
     * Falls back to null rather than an empty array, unlike encodeBase64's empty-string fallback,
     * so callers need a null check before reading the result.
     */
    @Override
    public byte[] decodeBase64(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "7a3e7a33147886441e6b43bac84aef70", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "7a3e7a33147886441e6b43bac84aef70");
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::decodeBase64 sTarget null");
                return null;
            }
            return target.decodeBase64(s);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return null;
        }
    }

    /**
     * The fallback literal is cast to short to match the return type; it is 0 in both the
     * missing-delegate and exception cases.
     */
    @Override
    public short getServerOSType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bf37b19037ddbbc08a540835d23f5d0", 4611686018427387904L)) {
            // Unboxed through Short, so a redirect must return a Short here, not an Integer.
            return ((Short) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bf37b19037ddbbc08a540835d23f5d0")).shortValue();
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getServerOSType sTarget null");
                return (short) 0;
            }
            return target.getServerOSType();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return (short) 0;
        }
    }

    /**
     * Same short 0 fallback and Short unboxing as getServerOSType.
     */
    @Override
    public short getServerDeviceType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cba879a409d7cd875fbda7019df8d15", 4611686018427387904L)) {
            return ((Short) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cba879a409d7cd875fbda7019df8d15")).shortValue();
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::getServerDeviceType sTarget null");
                return (short) 0;
            }
            return target.getServerDeviceType();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return (short) 0;
        }
    }

    /**
     * Returns 0L when no delegate is present, so a caller measuring elapsed time from two readings
     * gets 0L - 0L = 0 rather than an error.
     */
    @Override
    public long currentThreadTimeMillis() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b903c150c70bae4cd33975d70992f66c", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b903c150c70bae4cd33975d70992f66c")).longValue();
        }
        try {
            IPlatformHelper target = getTarget();
            if (target == null) {
                BaseLog.e("PlatformHelperWrapper::currentThreadTimeMillis sTarget null");
                return 0L;
            }
            return target.currentThreadTimeMillis();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return 0L;
        }
    }
}
