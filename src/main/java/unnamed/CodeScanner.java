/*
 * Sends a camera picture to a remote image-scan service and reports the outcome through a
 * Listener2 callback. requestScan Base64-encodes the bytes and builds an ImageScanRequest with
 * fixed project, group and extra fields plus a trace id. It then subscribes to ImageScanClient's
 * observable and keeps the resulting Subscription so that cancel can drop a pending request. The
 * cancelled flag is shared state: cancel sets it and unsubscribes, resume clears it, and
 * requestScan checks it just before subscribing. The context and the callback are held only
 * through weak references, so callbacks are skipped once the listener has been collected.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.GsonBuilder;
import com.meituan.android.edfu.mbar.netservice.bean.BaseResult;
import com.meituan.android.edfu.mbar.netservice.bean.CodeResult;
import com.meituan.android.edfu.mbar.netservice.bean.ImageScanRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

import java.lang.ref.WeakReference;

import rx.Observer;
import rx.Subscription;

public class CodeScanner {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String TAG;

    /**
     * Weak so the scanner does not keep the Context alive; get() may return null, and that null is
     * then passed on when the trace id is fetched.
     */
    public WeakReference<Context> contextRef;
    /**
     * While true, requestScan builds its request but returns without sending it.
     */
    public boolean cancelled;
    /**
     * Holds only the latest request; a second requestScan overwrites it, so cancel unsubscribes
     * just the most recent one.
     */
    public Subscription subscription;

    static {
        com.meituan.android.paladin.a.c(-3992365778198180977L);
        TAG = CodeScanner.class.getSimpleName();
    }

    public CodeScanner(Context context) {
        // When PatchProxy reports a redirect for this method, the call is dispatched there and the
        // body below is skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7661096)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7661096);
            return;
        }
        this.contextRef = new WeakReference<>(context);
    }


    public void requestScan(final int channel, final int index, byte[] picData, final Listener2 callback) {
        if (PatchProxy.isSupport(new Object[]{channel, index, picData, callback}, this, changeQuickRedirect, 8080614)) {
            PatchProxy.accessDispatch(new Object[]{channel, index, picData, callback}, this, changeQuickRedirect, 8080614);
            return;
        }
        // The observer below keeps only this weak reference, so it does not keep the listener
        // reachable; each callback checks for null before use.
        final WeakReference<Listener2> callbackRef = new WeakReference<>(callback);

        // If encoding throws, base64Data stays null and the request is still built and sent with a
        // null image value.
        String base64Data = null;
        try {
            base64Data = Base64.encodeToString(picData, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageScanRequest request = new ImageScanRequest();
        ImageScanRequest.b image = new ImageScanRequest.b();
        image.a(base64Data);
        request.setImage(image);
        request.setProjectId("10");
        request.setGroupId("edfucardscanner");
        request.setClientId("");
        request.setChannel("" + channel);

        ImageScanRequest.a extra = new ImageScanRequest.a();
        extra.a("arscan");
        request.setExtra(new GsonBuilder().create().toJson(extra));
        String traceID = GetUUID.getInstance().getSyncUUID(contextRef.get(), null);
        // The trace id is the device id followed by the current time in milliseconds, e.g. id "u1"
        // at time 123 gives "u1123"; with an empty id it is just "123".
        String appends = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(traceID)) {
            appends = traceID + appends;
        }
        request.setTraceId(appends);
        // Checked after the request is built but before subscribing, so a cancel made in the
        // meantime stops the network call.
        if (cancelled) {
            return;
        }
        subscription = ImageScanClient.getInstance().scanImage(request).subscribe(new Observer<BaseResult<CodeResult>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callbackRef.get() != null) {
                    // Only the error message and the caller's index reach the listener.
                    callbackRef.get().onFailure(e.getMessage(), index);
                }

            }

            @Override
            public void onNext(BaseResult<CodeResult> codeResultBaseResult) {
                String msg = codeResultBaseResult.getCode() + " : " + codeResultBaseResult.getMessage();

                getTag();
                new StringBuilder().append(" 服务返回结果：").append(msg);
                // A result counts as a hit only when the code is 0, the result is present, the
                // card list is non-empty and its first entry's b() is not empty; e.g. code 0 with
                // an empty list calls onProgress(0, message, index) instead of onSuccess.
                if (codeResultBaseResult.getCode() != 0
                        || codeResultBaseResult.getResult() == null
                        || CollectionUtils4.isEmptyList(codeResultBaseResult.getResult().getCodeReaderCards().a().a())
                        || codeResultBaseResult.getResult().getCodeReaderCards().a().a().get(0).b().equals("")) {
                    if (callbackRef.get() != null) {
                        callbackRef.get().onProgress(codeResultBaseResult.getCode(), codeResultBaseResult.getMessage(), index);
                    }
                } else {
                    if (callbackRef.get() != null) {
                        callbackRef.get().onSuccess(codeResultBaseResult);
                    }

                }
            }
        });

    }

    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13161507)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13161507);
            return;
        }
        // The flag blocks later requestScan calls until resume; unsubscribing stops delivery of
        // any result for the request in flight.
        cancelled = true;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static String getTag() {
        return TAG;
    }
    
    public void resume() {
        cancelled = false;
    }
}
