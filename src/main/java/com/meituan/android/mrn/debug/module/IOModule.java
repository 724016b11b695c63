/*
 * Exposes two promise-based calls to JavaScript under the name MRNIOModule. One opens the system
 * document picker and resolves with the chosen file's URI string. The other reads an asset file
 * holding a JSON array and resolves with a map from each entry's name to its version. selectFile
 * binds its promise to a new SelectFileHandler, registers that handler as an activity event
 * listener, then starts the picker with READ_REQUEST_CODE, and the handler settles the promise
 * when that request code comes back. Each method first asks PatchProxy whether a patch applies
 * and, if so, runs PatchProxy.accessDispatch instead of its own body.
 */
package com.meituan.android.mrn.debug.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * The module keeps no per-call state of its own; each picker request carries its promise inside
 * its own SelectFileHandler, so overlapping requests do not share a promise.
 */
public class IOModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MODULE_NAME = "MRNIOModule";
    /**
     * Passed to startActivityForResult and compared in SelectFileHandler.onActivityResult; results
     * carrying any other request code leave the handler registered and the promise unsettled.
     */
    public static final int READ_REQUEST_CODE = 42;

    static {
        b.a(969220004156314288L);
    }

    public IOModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        Object[] objArr = {reactApplicationContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is present the patched constructor logic also runs; super has already been
        // called either way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6020244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6020244);
        }
    }

    @ReactMethod
    public void selectFile(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14871629)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14871629);
            return;
        }
        SelectFileHandler handler = null;
        try {
            // From API 19 (KITKAT) on, the OPEN_DOCUMENT action is used, and older devices fall
            // back to GET_CONTENT; both branches then set the same type and category, only in a
            // different order.
            Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new Intent("android.intent.action.OPEN_DOCUMENT") : new Intent("android.intent.action.GET_CONTENT");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
            } else {
                intent.setType("*/*");
                intent.addCategory("android.intent.category.OPENABLE");
            }
            // The listener is registered before the picker starts so the result cannot arrive
            // unheard. It settles this promise and unregisters itself once READ_REQUEST_CODE
            // returns.
            handler = new SelectFileHandler(getReactApplicationContext(), promise);
            getReactApplicationContext().addActivityEventListener(handler);
            // READ_REQUEST_CODE is the only code SelectFileHandler reacts to.
            getReactApplicationContext().startActivityForResult(intent, READ_REQUEST_CODE, null);
        } catch (Exception e) {
            // handler is non-null only once it was built, so a failure in addActivityEventListener
            // or startActivityForResult also unregisters it before rejecting, and no listener is
            // left holding an already rejected promise.
            if (handler != null) {
                getReactApplicationContext().removeActivityEventListener(handler);
            }
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getAssetsContent(String str, Promise promise) {
        Object[] objArr = {str, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 535110)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 535110);
        } else if (TextUtils.isEmpty(str)) {
            promise.reject("ILLEGAL_ARGUMENT", "文件名为空");
        } else {
            try {
                String contentFromAssets = FileUtil.getContentFromAssets(getReactApplicationContext(), str, false);
                // Empty content rejects with EMPTY_RESULT and parsing is never attempted.
                if (TextUtils.isEmpty(contentFromAssets)) {
                    promise.reject("EMPTY_RESULT", "文件内容为空");
                    return;
                }
                WritableMap createMap = Arguments.createMap();
                // The asset must parse as a JSON array of objects with string fields name and
                // version; a non-array root, a non-object entry or a missing field throws, and the
                // catch rejects the promise. Example:
                // [{"name":"a","version":"1.0"},{"name":"b","version":"2.1"}] resolves to {a:
                // "1.0", b: "2.1"}, and a repeated name takes the later entry's version.
                Iterator<JsonElement> it = new JsonParser().parse(contentFromAssets).getAsJsonArray().iterator();
                while (it.hasNext()) {
                    JsonElement element = it.next();
                    createMap.putString(element.getAsJsonObject().get("name").getAsString(), element.getAsJsonObject().get("version").getAsString());
                }
                promise.resolve(createMap);
            } catch (Exception e) {
                promise.reject(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The name returned here is the one JavaScript uses to look the module up, equal to
        // MODULE_NAME.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2668228) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2668228) : "MRNIOModule";
    }

    private static class SelectFileHandler implements ActivityEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The context is held weakly; if it has been collected, the handler cannot unregister
         * itself but still settles the promise.
         */
        public WeakReference<ReactApplicationContext> context;
        public Promise promise;

        /**
         * New intents are ignored; only activity results matter to this listener.
         */
        @Override
        public void onNewIntent(Intent intent) {
        }

        public SelectFileHandler(ReactApplicationContext reactApplicationContext, Promise promise2) {
            Object[] objArr = {reactApplicationContext, promise2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2205866)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2205866);
                return;
            }
            this.context = new WeakReference<>(reactApplicationContext);
            this.promise = promise2;
        }

        @Override
        public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
            Object[] objArr = {activity, new Integer(i), new Integer(i2), intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16439641)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16439641);
            } else if (i == READ_REQUEST_CODE) {
                WeakReference<ReactApplicationContext> weakReference = this.context;
                if (!(weakReference == null || weakReference.get() == null)) {
                    // The listener unregisters before settling, so a later result with READ_REQUEST_CODE
                    // cannot reach this promise again.
                    this.context.get().removeActivityEventListener(this);
                }
                // -1 is Activity.RESULT_OK; a cancelled picker (RESULT_CANCELED) or a null result
                // intent rejects with FAIL.
                if (i2 != -1 || intent == null) {
                    this.promise.reject("FAIL", "打开文件失败！");
                    return;
                }
                // Resolves with the picked document's URI in string form, not with the file
                // contents.
                this.promise.resolve(intent.getData().toString());
            }
        }
    }
}
