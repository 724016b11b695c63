/*
 * Single entry point for speech calls, backed by a SpeechProxy implementation whose class name
 * comes from the app's manifest metadata. init finds the metadata entry whose key equals the
 * xm_sdk_speech_proxy string resource, builds that class by reflection through its no-argument
 * constructor, and calls onInit with the given map. startSpeaking, stopSpeaking and recognize
 * forward to the proxy and do nothing while none is set. release calls onDestroy and clears the
 * proxy, so isAvailable reads false until init finds an implementation again.
 */
package com.sankuai.xm.imui.controller.speech;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.integration.speech.IRecognizeListener;

import java.util.Iterator;
import java.util.Map;

/**
 * function:  语音入口类
 */
public class SpeechController {
    /**
     * Hook read by PatchProxy.isSupport in each guarded method; when a call is supported there,
     * accessDispatch handles it instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null before init, when no manifest entry matches, and after release; every forwarding method
     * checks it first.
     */
    private SpeechProxy mSpeechProxy;

    public SpeechController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "457964be12ee56942ff38e34ce6cf8b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "457964be12ee56942ff38e34ce6cf8b0", new Class[0], Void.TYPE);
        }
    }

    /**
     * Initialized on the first getInstance call, creating the one controller lazily.
     */
    private static final class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final SpeechController instance = new SpeechController();

        public Holder() {
        }
    }

    public static SpeechController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ab330ec0cbce45bac55b4b8a7326042a", 4611686018427387904L, new Class[0], SpeechController.class)) {
            return (SpeechController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ab330ec0cbce45bac55b4b8a7326042a", new Class[0], SpeechController.class);
        }
        return Holder.instance;
    }

    /**
     * Unlike the other methods, this has no PatchProxy check.
     */
    public boolean isAvailable() {
        return this.mSpeechProxy != null;
    }

    /**
     * Exceptions from resolving the implementation propagate out of init as runtime exceptions. If
     * a proxy is already set, parseSpeechProxy returns it unchanged and onInit runs on it a second
     * time. If the manifest has no matching entry, the proxy stays null and later speech calls do
     * nothing.
     */
    public void init(Context context, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{context, map}, this, changeQuickRedirect, false, "9a7ea98c958e29fe06d6ccd76c65215e", 4611686018427387904L, new Class[]{Context.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, map}, this, changeQuickRedirect, false, "9a7ea98c958e29fe06d6ccd76c65215e", new Class[]{Context.class, Map.class}, Void.TYPE);
            return;
        }
        this.mSpeechProxy = parseSpeechProxy(context);
        if (this.mSpeechProxy != null) {
            this.mSpeechProxy.onInit(context, map);
        }
    }

    /**
     * After this, a later init reads the manifest again and creates a fresh instance instead of
     * reusing the old one.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b39ff6188188bf9742670e4c55ec7d52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b39ff6188188bf9742670e4c55ec7d52", new Class[0], Void.TYPE);
        } else if (this.mSpeechProxy != null) {
            this.mSpeechProxy.onDestroy();
            this.mSpeechProxy = null;
        }
    }

    public void startSpeaking(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "9e90349f486c10a101d375847e90d413", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "9e90349f486c10a101d375847e90d413", new Class[]{String.class}, Void.TYPE);
        } else if (this.mSpeechProxy != null) {
            this.mSpeechProxy.startSpeaking(str);
        }
    }

    public void stopSpeaking() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c46f166282ffc29938274118d17db00b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c46f166282ffc29938274118d17db00b", new Class[0], Void.TYPE);
        } else if (this.mSpeechProxy != null) {
            this.mSpeechProxy.stopSpeaking();
        }
    }

    /**
     * With no proxy set the listener is never called, so a caller waiting on it gets no result.
     */
    public void recognize(String str, IRecognizeListener iRecognizeListener) {
        if (PatchProxy.isSupport(new Object[]{str, iRecognizeListener}, this, changeQuickRedirect, false, "26ba3823a3699ad87794c7df34226853", 4611686018427387904L, new Class[]{String.class, IRecognizeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, iRecognizeListener}, this, changeQuickRedirect, false, "26ba3823a3699ad87794c7df34226853", new Class[]{String.class, IRecognizeListener.class}, Void.TYPE);
        } else if (this.mSpeechProxy != null) {
            this.mSpeechProxy.recognize(str, iRecognizeListener);
        }
    }

    /**
     * Returns the existing proxy when one is set, so the manifest is read only while none exists;
     * returns null when the app has no metadata or no matching key.
     */
    private SpeechProxy parseSpeechProxy(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "92604c358224b6d5580493b04f298673", 4611686018427387904L, new Class[]{Context.class}, SpeechProxy.class)) {
            return (SpeechProxy) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "92604c358224b6d5580493b04f298673", new Class[]{Context.class}, SpeechProxy.class);
        } else if (this.mSpeechProxy != null) {
            return this.mSpeechProxy;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                // 128 is PackageManager.GET_META_DATA; without it the platform leaves metaData
                // unset.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo.metaData == null) {
                    return null;
                }
                // The metadata key is not fixed here; the manifest entry's name must equal this
                // resource's value.
                String string = context.getString(R.string.xm_sdk_speech_proxy);
                Iterator<String> iterator = applicationInfo.metaData.keySet().iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    // Returns on the first key equal to the resource value; the value is cast to
                    // String, so a non-string value throws ClassCastException.
                    if (TextUtils.equals(string, str)) {
                        return createSpeechProxy((String) applicationInfo.metaData.get(str));
                    }
                }
                return null;
            } catch (PackageManager.NameNotFoundException e) {
                // A missing own package is turned into an unchecked exception, so init fails
                // instead of leaving the proxy null.
                throw new RuntimeException("Unable to find metadata to parse Speech Proxy", e);
            }
        }
    }

    /**
     * str must name a class with an accessible no-argument constructor. A missing class gives
     * IllegalArgumentException; a class that cannot be instantiated, or builds an object that is
     * not a SpeechProxy, gives RuntimeException.
     */
    private static SpeechProxy createSpeechProxy(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "ba6312e756e68a27a6ef51255644ffcf", 4611686018427387904L, new Class[]{String.class}, SpeechProxy.class)) {
            return (SpeechProxy) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "ba6312e756e68a27a6ef51255644ffcf", new Class[]{String.class}, SpeechProxy.class);
        }
        try {
            Class<?> cls = Class.forName(str);
            try {
                Object newInstance = cls.newInstance();
                if (newInstance instanceof SpeechProxy) {
                    return (SpeechProxy) newInstance;
                }
                throw new RuntimeException("Expected instanceof SpeechProxy, but found: " + newInstance);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Unable to instantiate SpeechProxy implementation for " + cls, e);
            } catch (InstantiationException e2) {
                throw new RuntimeException("Unable to instantiate SpeechProxy implementation for " + cls, e2);
            }
        } catch (ClassNotFoundException e3) {
            throw new IllegalArgumentException("Unable to find SpeechProxy implementation", e3);
        }
    }
}
