/*
 * Drives a face-verification flow between a view callback and a VerifyPresenter. startVerify
 * stores the request id and token and asks the inner presenter to look the verification up, using
 * the account id and access token read from storage. When that lookup fails with server error code
 * 2031, YodaConfirm is started with the exception's request code, and a successful Yoda response
 * is submitted through the inner presenter together with the stored id and token. Other server
 * errors are shown as toasts, and a submit failure with code 2002 is passed to the view as a
 * success. Activity access and the loading indicators are delegated to the view callback.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 人脸验证presenter
 */
public class FaceVerifyPresenter implements VerifyContract {

    /**
     * Static hook checked at the start of most methods; when PatchProxy reports support for the
     * method's id and arguments, the call is dispatched through it and the normal body does not
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3133932899643122983L);
    }

    /**
     * Supplies the activity and the loading UI; it is set once in the constructor, and every
     * activity lookup in this class goes through it.
     */
    public VerifyInfoCallback view;
    /**
     * requestId and requestToken are set by startVerify and read back by the Yoda success handler,
     * so startVerify must run before a submit can carry them.
     */
    public String requestId;
    public String requestToken;
    /**
     * Inner presenter built by initPresenter with this object as its contract; it stays null until
     * the constructor has run initPresenter.
     */
    public VerifyOperations presenter;

    public FaceVerifyPresenter(VerifyInfoCallback callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12001945)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12001945);
            return;
        }
        view = callback;
        // Runs after view is assigned; if it is skipped, presenter stays null and startVerify or
        // submitVerify would throw.
        initPresenter();
    }

    public void startVerify(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7121362)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7121362);
            return;
        }
        requestId = str;
        requestToken = str2;
        // Account id and access token are read from storage through the current activity on each
        // call, not cached in this object.
        presenter.findVerify(AccountInfoStorage.getAccountId(getFragmentActivity()), AccountInfoStorage.getAccessToken(getFragmentActivity()), requestId, requestToken);
    }

    @Override
    public void onFindVerifyFailed(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14518642)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14518642);
            return;
        }
        // Only a ServerException is acted on; any other Throwable is ignored, with no toast and no
        // report.
        if (th instanceof ServerException) {
            ServerException serverException = (ServerException) th;
            // 2031: 需要人脸验证
            if (serverException.getErrorCode() == 2031) {
                // Any exception while building or starting the confirmation is caught and shown
                // with the same message that onError uses.
                try {
                    // The listener reaches back to this presenter for the activity and, on
                    // success, for the stored request id, token and inner presenter.
                    YodaConfirm.getInstance(getFragmentActivity(), new YodaResponseListener() {
                        public void onCancel(String str) {
                            ToastUtils6.showText(getFragmentActivity(), "\u53d6\u6d88\u4eba\u8138\u9a8c\u8bc1");
                        }

                        public void onError(String str, com.meituan.android.yoda.retrofit.Error error) {
                            ToastUtils6.showText(getFragmentActivity(), "\u4eba\u8138\u9a8c\u8bc1\u5f02\u5e38");
                        }

                        public void onYodaResponse(String str, String str2) {
                            // The two strings from Yoda become the last two arguments of
                            // submitVerifyInfo, after the request id and token saved by
                            // startVerify.
                            FaceVerifyPresenter.getPresenter(FaceVerifyPresenter.this).submitVerifyInfo(AccountInfoStorage.getAccountId(getFragmentActivity()), AccountInfoStorage.getAccessToken(getFragmentActivity()), getRequestId(FaceVerifyPresenter.this), getRequestToken(FaceVerifyPresenter.this), str, str2);
                        }
                    }).startConfirm(((ServerException) th).getRequestCode());
                } catch (Exception e) {
                    ToastUtils6.showText(getFragmentActivity(), "\u4eba\u8138\u9a8c\u8bc1\u5f02\u5e38");
                }
            } else {
                ToastUtils6.showText(getFragmentActivity(), serverException.getErrorMsg());
            }
            // Runs for every ServerException, whether or not it was 2031, and reports the
            // exception's code field.
            CustomerEventReporter.reportClickWithResult(getFragmentActivity(), "42252051", "c_merchant_040rjogi", "b_merchant_o25s5p8l_mc", serverException.code);
        }
    }

    @Override
    public void onSubmitVerifiyInfoFailed(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7547312)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7547312);
            return;
        }
        if (th instanceof ServerException) {
            ServerException serverException = (ServerException) th;
            // Code 2002 from the submit is treated as success and forwarded to the view; any other
            // ServerException shows its message.
            if (serverException.getErrorCode() == 2002) {
                view.onSubmitVerifiyInfoSuccess();
            } else {
                ToastUtils6.showText(getFragmentActivity(), serverException.getErrorMsg());
            }
        }
    }

    /**
     * These static accessors let the anonymous listener read this presenter's fields.
     */
    public static String getRequestId(FaceVerifyPresenter faceVerifyPresenter) {
        return faceVerifyPresenter.requestId;
    }

    public static String getRequestToken(FaceVerifyPresenter faceVerifyPresenter) {
        return faceVerifyPresenter.requestToken;
    }

    public static VerifyOperations getPresenter(FaceVerifyPresenter faceVerifyPresenter) {
        return faceVerifyPresenter.presenter;
    }

    private void initPresenter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3539913)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3539913);
            return;
        }
        VerifyPresenter verifyPresenter = new VerifyPresenter(this);
        presenter = verifyPresenter;
    }

    public void submitVerify() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7110835)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7110835);
        } else {
            // Looks the verification up by category using only the account id and access token,
            // without the request id or token.
            presenter.findVerifyByCategory(AccountInfoStorage.getAccountId(getFragmentActivity()), AccountInfoStorage.getAccessToken(getFragmentActivity()));
        }
    }

    /**
     * The storage reads, toasts and Yoda launch above all take their activity from here.
     */
    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9560709)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9560709);
        }
        return view.getFragmentActivity();
    }

    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10113504)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10113504);
        } else {
            // The view owns the loading state; this presenter only forwards the show and hide
            // calls.
            view.hideLoading();
        }
    }

    @Override
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8960429)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8960429);
        } else {
            view.showLoading();
        }
    }
}
