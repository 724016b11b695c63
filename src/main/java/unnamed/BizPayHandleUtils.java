/*
 * Delivers resource-load failures and pay bundles to registered callbacks on the Android main
 * thread, whatever thread the caller is on. Each notify method, and sendPayBundle, builds a
 * Message with a type code and sends it to mainHandler. The codes are 256 for core resources, 257
 * for normal resources, 258 for the main frame and 259 for a pay bundle. mainHandler's
 * handleMessage routes codes 256 to 258 to resourceLoadFailedDelegate and code 259 to the static
 * payCallback, dropping the message when the target is null. getInstance creates the singleton and
 * runs init, which starts a HandlerThread and builds both handlers; setDelegates must have run for
 * messages to reach anyone.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meituan.android.bizpaysdk.delegate.MTBizPayResourceLoadFailedDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class BizPayHandleUtils {
    /**
     * Passed to the PatchProxy.isSupport and accessDispatch checks at the top of each method
     * except setDelegates and getPayCallback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read on the main thread when codes 256 to 258 arrive; while it is null, those messages are
     * consumed and discarded.
     */
    public MTBizPayResourceLoadFailedDelegate resourceLoadFailedDelegate;
    public HandlerThread handlerThread;
    public Handler mainHandler;
    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully published
     * object.
     */
    public static volatile BizPayHandleUtils instance;
    public Handler backgroundHandler;
    /**
     * Static, so every instance shares it; setDelegates overwrites it and the handler for code 259
     * reads it.
     */
    public static ErrorReporter2 payCallback = null;
    /**
     * Bundle key under which createMessage stores raw data and extractRawData reads it back.
     */
    public static String rawDataKey = "rawData";

    static {
        com.meituan.android.paladin.a.c(4439741510119763262L);
        instance = null;
    }

    public static BizPayHandleUtils getInstance() {
        Object[] args = new Object[0];
        // When PatchProxy reports support, the call goes through accessDispatch and its result is
        // returned instead of running the body; later methods use the same pattern.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3708866)) {
            return (BizPayHandleUtils) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3708866);
        }
        // Double-checked locking, so only the first callers take the lock and exactly one instance
        // is created.
        if (instance == null) {
            synchronized (BizPayHandleUtils.class) {
                if (instance == null) {
                    BizPayHandleUtils created = new BizPayHandleUtils();
                    // init runs before the object is assigned to instance, so no caller of
                    // getInstance sees null handlers.
                    created.init();
                    instance = created;
                }
            }
        }
        return instance;

    }

    private Message createMessage(String rawData, int messageType) {
        Object[] args = {rawData, new Integer(messageType)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 946750)) {
            return (Message) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 946750);
        }
        // A null from obtain returns null here, and both notify callers then skip sending.
        Message msg = Message.obtain();
        if (msg == null) {
            return null;
        }
        Bundle data = new Bundle();
        // rawData may be null; extractRawData then returns null for this key.
        data.putString(rawDataKey, rawData);
        msg.what = messageType;
        msg.setData(data);
        return msg;
    }

    private String extractRawData(Message msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2850929)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2850929);
        }
        // Returns null when the message carries no bundle or the key is absent.
        Bundle data = msg.getData();
        if (data != null) {
            return data.getString(rawDataKey);
        }
        return null;
    }

    public void sendPayBundle(Bundle bundle) {
        Object[] args = {bundle};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 523087)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 523087);
            return;
        }
        Message msg = Message.obtain();
        // Code 259 is routed to payCallback; without a bundle, msg.getData() supplies an empty one
        // when handled.
        msg.what = 259;
        if (bundle != null) {
            msg.setData(bundle);
        }
        mainHandler.sendMessage(msg);
    }

    public void notifyCoreResourceLoadFailed(ArrayList<String> resources, String rawData) {
        Object[] args = {resources, rawData};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8512165)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8512165);
            return;
        }
        if (mainHandler != null) {
            // The resource list travels in obj and rawData in the bundle, and case 256 reassembles
            // both for coreResourceLoadFailed.
            Message msg = createMessage(rawData, 256);
            if (msg != null) {
                msg.obj = resources;
                mainHandler.sendMessage(msg);
            }
        }
    }

    //init HandlerThread with Handler
    public void init() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7628753)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7628753);
            return;
        }
        handlerThread = new HandlerThread("MTBizPayHandleUtils");
        handlerThread.start();
        // Bound to the main looper, so every delegate and payCallback call runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // core resource load failed
                    case 256:
                        if (resourceLoadFailedDelegate != null) {
                            // The delegate gets the same list object the caller passed in, not a
                            // copy made here.
                            resourceLoadFailedDelegate.coreResourceLoadFailed((ArrayList<String>) msg.obj, extractRawData(msg));
                        }
                        break;
                    // normal resource load failed
                    case 257:
                        if (resourceLoadFailedDelegate != null) {
                            resourceLoadFailedDelegate.normalResourceLoadFailed((ArrayList<String>) msg.obj, extractRawData(msg));
                        }
                        break;
                    // main frame load failed
                    case 258:
                        if (resourceLoadFailedDelegate != null) {
                            resourceLoadFailedDelegate.mainFrameLoadFailed((String) msg.obj);
                        }
                        break;
                    // bundle forwarded to the pay callback
                    case 259:
                        if (payCallback != null) {
                            // Only the bundle reaches reportError; its other three arguments are
                            // always null from this path.
                            payCallback.reportError(null, null, null, msg.getData());
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        backgroundHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        };
    }

    public void notifyMainFrameLoadFailed(String url) {
        Object[] args = {url};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9689785)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9689785);
            return;
        }
        if (mainHandler != null) {
            Message msg = Message.obtain();
            msg.what = 258;
            // No bundle is attached; case 258 casts obj back to String and passes it alone.
            msg.obj = url;
            mainHandler.sendMessage(msg);
        }
    }

    public void notifyNormalResourceLoadFailed(ArrayList<String> resources, String rawData) {
        Object[] args = {resources, rawData};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9007325)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9007325);
            return;
        }
        if (mainHandler != null) {
            Message msg = createMessage(rawData, 257);
            if (msg != null) {
                msg.obj = resources;
                mainHandler.sendMessage(msg);
            }
        }
    }

    public void postDelayedTask(Runnable r, int delay) {
        Object[] args = {r, new Integer(delay)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11228648)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11228648);
            return;
        }
        // A null runnable returns without posting anything.
        if (r == null) {
            return;
        }

        if (mainHandler != null) {
            try {
                // delay is in milliseconds, so 500 runs r about half a second later on the main
                // thread.
                mainHandler.postDelayed(r, delay);
            } catch (Exception ignore) {
            }
        }
    }

    public void setDelegates(MTBizPayResourceLoadFailedDelegate resourceLoadFailedDelegate, ErrorReporter2 reportError) {
        this.resourceLoadFailedDelegate = resourceLoadFailedDelegate;
        // payCallback is static, so this replaces the callback for every instance, not just this
        // one.
        payCallback = reportError;
    }

    /**
     * Returns null until setDelegates has stored a callback.
     */
    public static ErrorReporter2 getPayCallback() {

        return payCallback;
    }
}
