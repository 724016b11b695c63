/*
 * Lazily created singleton that looks up script files through JsStore and asks PicassoClient for
 * script content. hasJsValue and getJsValue answer from JsStore at once. On a miss, getJsValue
 * posts a fetch to the main thread and returns before it finishes. preloadJs starts an
 * asynchronous fetch and ignores its outcome.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;

import com.dianping.picassoclient.model.PicassoJsResultModel;
import com.dianping.picassoclient.model.PicassoRequestParameter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import rx.functions.Action1;

@Deprecated
public class PicassoJsBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(611352198119564026L);
    }

    /**
     * volatile makes a thread that reads a non-null instance also see its fully constructed state,
     * which the double-checked lock in getInstance relies on.
     */
    public volatile static PicassoJsBridge instance = null;

    public Handler mainHandler;

    public PicassoJsBridge() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6968339)) {
            PatchProxy.accessDispatch(args, this, redirect, 6968339);
        } else {
            // Runnables posted to this handler run on the main thread, which fetchJsValue
            // requires.
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static PicassoJsBridge getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patch for getInstance supplies the returned object itself and bypasses the lazy
        // creation.
        if (PatchProxy.isSupport(args, null, redirect, 368971)) {
            return (PicassoJsBridge) PatchProxy.accessDispatch(args, null, redirect, 368971);
        }
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (PicassoJsBridge.class) {
                if (instance == null) {
                    instance = new PicassoJsBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Both arguments are ignored, so calling this has no effect.
     */
    public static void initialize(Context context, MApiService2 apiService) {
    }

    public boolean hasJsValue(String uri) {
        Object[] args = {uri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4935994)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 4935994)).booleanValue();
        }
        // True when JsStore holds an entry under the uri, without any network request.
        return JsStore.instance.getJsFile(uri) != null;
    }

    @Deprecated
    public String getJsValue(final String uri, final String jsKey) {
        Object[] args = {uri, jsKey};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9042301)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 9042301);
        }
        // The lookup uses jsKey, not uri. A hit returns the stored path synchronously.
        LoadConfig2 loadConfig = JsStore.instance.getJsFile(jsKey);
        if (loadConfig != null) {
            return loadConfig.path;
        }
        final ArrayList<String> values = new ArrayList<>();
        // On a miss the fetch runs later on the main thread and this call returns "" at once. A
        // caller therefore gets "" for any key not yet in JsStore.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PicassoJsBridge.this.fetchJsValue(uri, jsKey, values);
            }
        });
        return "";
    }

    @MainThread
    private void fetchJsValue(final String uri, final String jsKey, final ArrayList<String> values) {
        Object[] args = {uri, jsKey, values};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, 13212094)) {
            PicassoClient.getInstance().getPicassoJs(new PicassoRequestParameter(uri, jsKey, null)).subscribe(new Action1<PicassoJsResultModel>() {
                @Override
                public void call(PicassoJsResultModel model) {
                    // A value is added only when the model, its js map and the requested key are
                    // all present. The error action below discards any failure.
                    if (model != null && model.js != null && model.js.containsKey(jsKey)) {
                        values.add(model.js.get(jsKey));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable th) {
                }
            });
        } else {
            PatchProxy.accessDispatch(args, this, redirect, 13212094);
        }
    }

    @Deprecated
    public void preloadJs(String uri, PatchHolder patchHolder) {
        Object[] args = {uri, patchHolder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5717967)) {
            PatchProxy.accessDispatch(args, this, redirect, 5717967);
        } else {
            // The request has no jsKey. Both the result and any error are discarded, so this call
            // only triggers the fetch.
            PicassoClient.getInstance().getPicassoJsAsync(new PicassoRequestParameter(uri, null, null)).subscribe(new Action1<PicassoJsResultModel>() {
                @Override
                public void call(PicassoJsResultModel model) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable th) {
                }
            });
        }
    }

    public static class PatchHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
