/*
 * Test-only bridge module, registered as IntegrationTestModule, whose methods each exercise one
 * way a JavaScript call can come back from native code. The paths covered are a resolved promise,
 * a rejected promise, a thrown exception, a pair of callbacks, a call with no reply, and a
 * blocking synchronous call. The methods share no state and build any reply from their string
 * argument alone. Each method first lets PatchProxy dispatch to a patch and skips its own body
 * when one applies.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public class IntegrationTestModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MODULE_NAME = "IntegrationTestModule";

    static {
        b.a(-5436400956032644469L);
    }

    public IntegrationTestModule(@Nonnull ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        Object[] objArr = {reactApplicationContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2107989)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2107989);
        }
    }

    @ReactMethod
    public void testNativeModuleBridge(String str, Promise promise) {
        Object[] objArr = {str, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16101251)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16101251);
            return;
        }
        try {
            // %s inserts str as is, so "abc" gives "Hi abc, This is from NativeModule message" and
            // a null str gives "Hi null, ...".
            promise.resolve(String.format("Hi %s, This is from NativeModule message", new Object[]{str}));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void testNativeModuleExceptionBridge(String str, Promise promise) {
        Object[] objArr = {str, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 260403)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 260403);
            return;
        }
        try {
            String format = String.format("Hi %s, This is from NativeModule message", new Object[]{str});
            // get(3) on a new, empty list throws IndexOutOfBoundsException, so resolve is not
            // reached and the promise is rejected with that exception; this is the rejection path
            // the method exercises.
            new ArrayList().get(3);
            promise.resolve(format);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void testMakeCrash() throws Exception {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Without a patch, the exception is thrown straight to the bridge, because this method has
        // no promise to reject.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13164827)) {
            throw new Exception("devuser MRN 崩溃测试");
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13164827);
    }

    @ReactMethod
    public void testNativeModuleBridgeCallback(String str, Callback callback, Callback callback2) throws Exception {
        Object[] objArr = {str, callback, callback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3625324)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3625324);
            return;
        }
        // For str "abc" this builds "Hello abc This is callback from NativeModule".
        String str2 = "Hello " + str + " This is callback from NativeModule";
        // Only str equal to "error" invokes the first callback, with the text built above; any
        // other value invokes the second callback with a fixed message, and each call invokes
        // exactly one of the two.
        if (str.equals("error")) {
            callback.invoke(str2);
        } else {
            callback2.invoke("Hello This is callback error from NativeModule");
        }
    }

    @ReactMethod
    public void testNativeModuleBridgeNoCallback(String str) throws Exception {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3065611)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3065611);
            return;
        }
        // The text goes only to standard output; nothing is sent back to JavaScript.
        System.out.println("这里找个跟NSlog等同的方法" + ("Hello " + str + " This is from NativeModule NoCallback"));
    }

    /**
     * isBlockingSynchronousMethod makes the JavaScript caller wait for this call to finish on the
     * calling thread; with a void return it receives no value.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void testNativeModuleBridgeBlockingSync(String str) throws Exception {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11561214)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11561214);
            return;
        }
        System.out.println("这里找个跟NSlog等同的方法" + ("Hello " + str + " This is Synchronous method"));
    }

    @Override
    @Nonnull
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unless a patch answers, JavaScript finds this module under MODULE_NAME.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8537102) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8537102) : MODULE_NAME;
    }
}
