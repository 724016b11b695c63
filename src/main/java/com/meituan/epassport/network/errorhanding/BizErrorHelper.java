/*
 * Maps failures of requests to user feedback and to captcha-driven retries. handleThrowable and
 * getErrorMsg choose a dialog, toast or message string from a ServerException's code, and treat
 * any other throwable as a network problem. For codes 2001, 2003 and 2004, the two
 * captchaErrorResume overloads show a captcha dialog and wait for its input. They then rerun the
 * request through func with that input and the exception's captcha token, and feed any new failure
 * back into themselves, so another captcha error brings the dialog up again. Other errors are
 * re-emitted unchanged.
 */
package com.meituan.epassport.network.errorhanding;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.dialog.CaptchaDialogFragment;
import com.meituan.epassport.utils.AccountUtils;
import com.meituan.epassport.utils.ELog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class BizErrorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BizErrorHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a2d292e607b805070010d97b6016317", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a2d292e607b805070010d97b6016317", new Class[0], Void.TYPE);
        }
    }

    /**
     * Shows feedback on baseView for a failure, then logs it. Codes 1006 and 2015 get
     * showErrorDialog with a call-service string, 1007 gets showPhoneNoBindDialog, and other
     * server codes get a toast with the server message. A non-server throwable gets the
     * check-network toast. With a null throwable, a toast appears only when baseView reports no
     * connection; otherwise nothing is shown.
     */
    public static void handleThrowable(BaseView baseView, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{baseView, e}, null, changeQuickRedirect, true, "4db3a1643513655afb9790fd363f1a5b", 4611686018427387904L, new Class[]{BaseView.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseView, e}, null, changeQuickRedirect, true, "4db3a1643513655afb9790fd363f1a5b", new Class[]{BaseView.class, Throwable.class}, Void.TYPE);
            return;
        }
        if (e != null) {
            if (e instanceof ServerException) {
                ServerException serverException = (ServerException) e;
                if (serverException.code == 1006) {
                    baseView.showErrorDialog(serverException.getErrorMsg(), com.meituan.epassport.R.string.weak_pwd_call_service_to_unlock);
                } else if (serverException.code == 1007) {
                    baseView.showPhoneNoBindDialog();
                } else if (serverException.code == 2015) {
                    baseView.showErrorDialog(serverException.getErrorMsg(), com.meituan.epassport.R.string.account_risk_call_service_to_unlock);
                } else {
                    baseView.showToast(serverException.getErrorMsg());
                }
            } else {
                baseView.showToast(com.meituan.epassport.R.string.network_unavailable_please_check);
            }
        } else if (!baseView.isConnected()) {
            baseView.showToast(com.meituan.epassport.R.string.network_unavailable);
        }
        // Runs in every branch, including when e is null.
        ELog.e("Throwable", "Throwable", e);
    }

    /**
     * Same classification as handleThrowable, but returns text instead of showing it, and tests
     * connectivity through AccountUtils with the Context. The three codes that handleThrowable
     * sends to a dialog all map here to one shared fixed message. A non-server throwable, or a
     * null one while connected, falls through to the generic request-failure text at the end.
     */
    public static String getErrorMsg(Context context, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{context, e}, null, changeQuickRedirect, true, "4807b382bdc58ba8f678a276b4c43e17", 4611686018427387904L, new Class[]{Context.class, Throwable.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, e}, null, changeQuickRedirect, true, "4807b382bdc58ba8f678a276b4c43e17", new Class[]{Context.class, Throwable.class}, String.class);
        }
        if (e != null) {
            if (e instanceof ServerException) {
                ServerException serverException = (ServerException) e;
                return (serverException.code == 1006 || serverException.code == 1007 || serverException.code == 2015) ? "请拨打商服电话" : serverException.getErrorMsg();
            }
        } else if (!AccountUtils.isConnected(context)) {
            return "网络不可用";
        }
        return "数据请求异常";
    }

    /**
     * Variant driven by a BaseView, which both shows the captcha dialog and supplies the stream of
     * entered captcha text. func receives the entered text and the exception's captcha token, and
     * returns the retried request. Example: a ServerException with code 2004 shows the dialog with
     * the captcha-error title, and the entered text reruns the request through func. If that fails
     * with 2003, this method runs again and shows the dialog again. If it fails with some other
     * code, that error ends the stream.
     */
    public static <T> Observable<T> captchaErrorResume(final BaseView baseView, Throwable e, final int verifyEvent, final Func2<String, String, Observable<T>> func) {
        if (PatchProxy.isSupport(new Object[]{baseView, e, new Integer(verifyEvent), func}, null, changeQuickRedirect, true, "3f73f9d9d6878f5e0333d30849507b5c", 4611686018427387904L, new Class[]{BaseView.class, Throwable.class, Integer.TYPE, Func2.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{baseView, e, new Integer(verifyEvent), func}, null, changeQuickRedirect, true, "3f73f9d9d6878f5e0333d30849507b5c", new Class[]{BaseView.class, Throwable.class, Integer.TYPE, Func2.class}, Observable.class);
        }
        // Errors that are not ServerException, such as connection failures, pass on unchanged.
        if (!(e instanceof ServerException)) {
            return Observable.error(e);
        }
        final ServerException serverException = (ServerException) e;
        if (!(serverException.code == 2001 || serverException.code == 2004 || serverException.code == 2003)) {
            return Observable.error(e);
        }
        // Only code 2001 uses the safety-verify title; 2003 and 2004 share the captcha-error
        // title.
        baseView.showCaptchaDialogFragment(serverException.code == 2001 ? com.meituan.epassport.R.string.biz_account_safety_verify_click : com.meituan.epassport.R.string.biz_passport_captcha_error, verifyEvent, serverException.getCaptchaToken());
        // Each value from getCaptchaObservable triggers one retry. If it emits more than once,
        // flatMap runs the retries as separate inner streams and merges them.
        return baseView.getCaptchaObservable().flatMap(new Func1<String, Observable<? extends T>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Observable<? extends T> call(String str) {
                if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "d845693233cfb84b0683165394de5a6e", 4611686018427387904L, new Class[]{String.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "d845693233cfb84b0683165394de5a6e", new Class[]{String.class}, Observable.class);
                } else if (str == null || str.length() == 0) {
                    return Observable.empty();
                } else {
                    // The raw cast lets func's Observable<T> stand as Observable<? extends T>. A
                    // failed retry recurses through this method with the same view, event and
                    // func, so nothing limits how many times the dialog can come back.
                    return ((Observable) func.call(str, serverException.getCaptchaToken())).onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public Observable<? extends T> call(Throwable e1) {
                            if (PatchProxy.isSupport(new Object[]{e1}, this, changeQuickRedirect, false, "e33bb1b22f31d9d4598780c88317c71e", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                                return (Observable) PatchProxy.accessDispatch(new Object[]{e1}, this, changeQuickRedirect, false, "e33bb1b22f31d9d4598780c88317c71e", new Class[]{Throwable.class}, Observable.class);
                            }
                            return BizErrorHelper.captchaErrorResume(baseView, e1, verifyEvent, func);
                        }
                    });
                }
            }
        });
    }

    /**
     * Variant that builds CaptchaDialogFragment itself and adds it to a FragmentActivity, instead
     * of going through a BaseView. When the context is not a FragmentActivity, every error passes
     * through unchanged, captcha codes included.
     */
    public static <T> Observable<T> captchaErrorResume(Throwable e, final Context context, final int verifyEvent, final Func2<String, String, Observable<T>> func) {
        if (PatchProxy.isSupport(new Object[]{e, context, new Integer(verifyEvent), func}, null, changeQuickRedirect, true, "6868586943318282250444c829d2ef78", 4611686018427387904L, new Class[]{Throwable.class, Context.class, Integer.TYPE, Func2.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{e, context, new Integer(verifyEvent), func}, null, changeQuickRedirect, true, "6868586943318282250444c829d2ef78", new Class[]{Throwable.class, Context.class, Integer.TYPE, Func2.class}, Observable.class);
        }
        if (!(e instanceof ServerException) || !(context instanceof FragmentActivity)) {
            return Observable.error(e);
        }
        final ServerException serverException = (ServerException) e;
        final FragmentActivity fragmentActivity = (FragmentActivity) context;
        if (serverException.code == 2001 || serverException.code == 2004 || serverException.code == 2003) {
            int titleRes = com.meituan.epassport.R.string.biz_account_safety_verify_click;
            // titleRes starts as the safety-verify text for 2001. The switch swaps in the
            // captcha-error text for 2003 and 2004, the same choice as the other overload.
            switch (serverException.code) {
                case 2003:
                case 2004:
                    titleRes = com.meituan.epassport.R.string.biz_passport_captcha_error;
                    break;
            }
            final CaptchaDialogFragment newInstance = CaptchaDialogFragment.getInstance(titleRes, verifyEvent, serverException.getCaptchaToken());
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, where a plain commit would throw. The dialog is added under the tag
            // captcha.
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(newInstance, "captcha").commitAllowingStateLoss();
            // The input stream comes from the same fragment instance just added, so the text
            // entered in that dialog drives the retry.
            return newInstance.captchaObservable().flatMap(new Func1<String, Observable<? extends T>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public Observable<? extends T> call(String str) {
                    if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "b8abe6304ff4328f9cec1ad4cd1c2ff1", 4611686018427387904L, new Class[]{String.class}, Observable.class)) {
                        return (Observable) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "b8abe6304ff4328f9cec1ad4cd1c2ff1", new Class[]{String.class}, Observable.class);
                    } else if (TextUtils.isEmpty(str)) {
                        return Observable.empty();
                    } else {
                        return ((Observable) func.call(str, serverException.getCaptchaToken())).onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public Observable<? extends T> call(Throwable e1) {
                                if (PatchProxy.isSupport(new Object[]{e1}, this, changeQuickRedirect, false, "4bd98ad87d9b2d51ef207dfc96376350", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{e1}, this, changeQuickRedirect, false, "4bd98ad87d9b2d51ef207dfc96376350", new Class[]{Throwable.class}, Observable.class);
                                }
                                // The recursion reuses the same context, so any next dialog is
                                // added to the same activity.
                                return BizErrorHelper.captchaErrorResume(e1, context, verifyEvent, func);
                            }
                        });
                    }
                }
            });
        }
        // Reached for server codes other than 2001, 2003 and 2004.
        return Observable.error(e);
    }
}
