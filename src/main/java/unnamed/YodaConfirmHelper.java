/*
 * Runs a YodaConfirm verification for a token and reports the outcome through YodaCallback.
 * confirm posts the work to the main thread through a lazily created Handler. startConfirm2 then
 * builds a YodaConfirm bound to the loading view's activity. Its listener cancels the toast, maps
 * cancel and error to onFail, and maps a response to onSuccess. One shared instance comes from a
 * holder class.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class YodaConfirmHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7826790610320948796L);
    }

    /**
     * Created on the first confirm call and reused afterwards; it is bound to the main looper, so
     * posted work runs on the UI thread.
     */
    public Handler mainHandler;
    /**
     * onFail also reports exceptions thrown while starting, and in that case requestCode is the
     * token itself.
     */
    public interface YodaCallback {
        void onSuccess(String requestCode, String response);
        void onFail(String requestCode, String message);
    }

    // 单例
    private YodaConfirmHelper() {}

    private void startConfirm2(LoadingView3 loadingView, YodaCallback callback, String token) {
        Object[] objArr = {loadingView, callback, token};
        ChangeQuickRedirect changeQuickRedirect = YodaConfirmHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3335662)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3335662);
            return;
        }
        try {
            // A null loadingView throws here, and the catch below reports it through onFail.
            YodaConfirm yodaConfirmWithOptions = YodaConfirm.getInstance(loadingView.getFragmentActivity(), new YodaResponseListener() {
                // 匿名内部类
                @Override
                public void onCancel(String requestCode) {
                    // 取消事件
                    ToastUtils6.cancelToast();
                    // Each listener path calls ToastUtils6.cancelToast before invoking the
                    // callback.
                    callback.onFail(requestCode, "取消验证");
                }
                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    // 请求失败事件
                    ToastUtils6.cancelToast();
                    callback.onFail(requestCode, error.message);
                }
                @Override
                public void onYodaResponse(String requestCode, String responseMessage) {
                    ToastUtils6.cancelToast();
                    callback.onSuccess(requestCode, responseMessage);
                }
            });
            // 启动 只能是主线程启动
            yodaConfirmWithOptions.startConfirm(token);
        } catch (Exception e) {
            Observable.error(e);
            // The token is passed where a request code would go, and getMessage can be null.
            callback.onFail(token, e.getMessage());
        }
    }

    /**
     * Arguments come in a different order from startConfirm2. The work is always posted, so the
     * callback runs later even when confirm is called on the main thread.
     */
    public void confirm(LoadingView3 loadingView, String token, YodaCallback callback) {
        Object[] objArr = {loadingView, token, callback};
        ChangeQuickRedirect changeQuickRedirect = YodaConfirmHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11566803)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11566803);
        } else {
            if(mainHandler==null){

                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(() -> this.startConfirm2(loadingView, callback, token));
        }
    }
    // 静态内部类实现单例
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when SingletonHolder is first loaded, which happens on the first getInstance call,
         * so no locking is needed.
         */
        public static YodaConfirmHelper INSTANCE = new YodaConfirmHelper();
        public static YodaConfirmHelper getInstance() {
            return INSTANCE;
        }
    }

    public static YodaConfirmHelper getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = YodaConfirmHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10105778)) {
            return (YodaConfirmHelper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10105778);
        }
        return SingletonHolder.getInstance();
    }
}
