/*
 * Post-processes login and mobile-switch API responses and decides whether the caller may go on
 * with the login. The handle* entry points return false when the LoadingView3 is null or
 * ActivityUtils5 reports its activity invalid, and true when there is no response data. Otherwise
 * they delegate to checkNeedChange or checkPasswordChange, which may hide the loading view, pass
 * the token model to the datastore and show a dialog instead of continuing. Dialog buttons lead
 * back into the caller's Action1 or into the change-password dialog. Separately,
 * responseTransformer flat-maps each response so that successes pass through as a one-item
 * Observable and failures become a ServerException error. Most methods first ask PatchProxy
 * whether a replacement is registered and, if so, return its dispatched result instead of running
 * their body.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.DataBaseModel;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NeedChangeModel;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import com.meituan.epassport.utils.ResourceUtils;

public class LoginResultHelper {
    /**
     * Shared by every patchable method below and handed to each PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7809721126132570260L);
    }

    /**
     * True tells the caller to continue the normal login; false means the view is gone or a
     * need-change dialog has taken over. Example: data whose isNeedChangeName() is true hides
     * loading, shows the dialog and returns false.
     */
    public static boolean handleTokenResponse(LoadingView3 loadingView3, EPassportApiResponse<TokenBaseModel> ePassportApiResponse, final Action1<TokenBaseModel> action1) {
        Object[] objArr = {loadingView3, ePassportApiResponse, action1};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1945159)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1945159)).booleanValue();
        } else if (loadingView3 == null || ActivityUtils5.isInvalid(loadingView3.getFragmentActivity())) {
            return false;
        } else {
            // A missing response or missing data is treated as nothing to change, so the caller
            // continues.
            if (ePassportApiResponse == null || ePassportApiResponse.getData() == null) {
                return true;
            }
            return checkNeedChange(loadingView3, ePassportApiResponse.getData(), action1);
        }
    }

    private static boolean checkNeedChange(final LoadingView3 loadingView3, TokenBaseModel tokenBaseModel, final Action1<TokenBaseModel> action1) {
        Object[] objArr = {loadingView3, tokenBaseModel, action1};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2736448)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 2736448)).booleanValue();
        }
        // The negated condition holds when the model and its NeedChangeModel exist and at least
        // one of the contact, name, login or repetition flags is set.
        if (!(tokenBaseModel == null || tokenBaseModel.getNeedChange() == null || !(tokenBaseModel.getNeedChange().isNeedChangeContact() || tokenBaseModel.getNeedChange().isNeedChangeName() || tokenBaseModel.getNeedChange().isNeedChangeLogin() || tokenBaseModel.getNeedChange().isNeedChangeRepetition()))) {
            loadingView3.hideLoading();
            com.meituan.epassport.base.datastore.a.v(tokenBaseModel);
            com.meituan.epassport.base.datastore.a.D(tokenBaseModel);
            Bundle bundle = new Bundle();
            // The dialog supplied by the account manager gets the token model under the key
            // "user", and action1::call is handed to DialogShower as its callback.
            bundle.putSerializable("user", tokenBaseModel);
            try {
                com.meituan.epassport.base.DialogShower.showDialog(loadingView3.getFragmentActivity().getSupportFragmentManager(), AccountManagerHolder.getAccountManager().getNeedChangeDialog(), action1::call, bundle);
            } catch (EpassportException e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    /**
     * Like handleTokenResponse, but runs only the password checks, and in remind mode.
     */
    public static boolean handleTokenResponseWithPasswordCheck(LoadingView3 loadingView3, EPassportApiResponse<TokenBaseModel> ePassportApiResponse, Action1<TokenBaseModel> action1) {
        Object[] objArr = {loadingView3, ePassportApiResponse, action1};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11214858)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11214858)).booleanValue();
        } else if (loadingView3 == null || ActivityUtils5.isInvalid(loadingView3.getFragmentActivity())) {
            return false;
        } else {
            if (ePassportApiResponse == null || ePassportApiResponse.getData() == null) {
                return true;
            }
            return checkPasswordChange(loadingView3, ePassportApiResponse.getData(), action1, true);
        }
    }

    /**
     * z selects remind mode. With z true, isNeedChangePasswordRemind shows a dialog whose negative
     * button continues the login through action1; otherwise a required password change shows a
     * dialog with only the go-change button. With z false the remind flag is ignored and a
     * required change opens the change-password dialog directly. Every path that shows something
     * returns false; if neither flag applies the result is true.
     */
    public static boolean checkPasswordChange(LoadingView3 loadingView3, TokenBaseModel tokenBaseModel, Action1<TokenBaseModel> action1, boolean z) {
        Object[] objArr = {loadingView3, tokenBaseModel, action1, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15207454)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 15207454)).booleanValue();
        } else if (loadingView3 == null || ActivityUtils5.isInvalid(loadingView3.getFragmentActivity())) {
            return false;
        } else {
            if (tokenBaseModel == null || tokenBaseModel.getNeedChange() == null) {
                return true;
            }
            NeedChangeModel needChange = tokenBaseModel.getNeedChange();
            if (z && needChange.isNeedChangePasswordRemind()) {
                showPasswordRemindDialog(loadingView3, tokenBaseModel, action1, R.string.epassport_weak_password_remind_message, R.string.epassport_weak_password_remind_go_change, R.string.epassport_weak_password_remind_continue_login, true);
                return false;
            } else if (!needChange.isNeedChangePassword()) {
                return true;
            } else {
                if (z) {
                    // Passing 0 as the negative text leaves the dialog with no way out except
                    // changing the password.
                    showPasswordRemindDialog(loadingView3, tokenBaseModel, action1, R.string.epassport_weak_password_remind_message, R.string.epassport_weak_password_remind_go_change, 0, false);
                } else {
                    proceedLogin(loadingView3, tokenBaseModel, action1);
                }
                return false;
            }
        }
    }

    /**
     * Meant for Observable.compose: upstream errors pass through unchanged, while each emitted
     * response is replaced by the Observable that toObservable builds for it.
     */
    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> responseTransformer() {
        return new Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>>() {

            public Observable call(Observable observable) {
                return LoginResultHelper.applyFlatMap(observable);
            }
        };
    }

    private static Observable applyFlatMap(Observable observable) {
        Object[] objArr = {observable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1149680)) {
            return (Observable) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 1149680);
        }
        return observable.flatMap(new Func1<EPassportApiResponse, Observable>() {

            @Override
            public Observable call(EPassportApiResponse ePassportApiResponse) {
                return LoginResultHelper.toObservable(ePassportApiResponse);
            }
        });
    }

    /**
     * Same checks as handleTokenResponse, for a mobile-switch response whose data is passed where
     * a TokenBaseModel is expected.
     */
    public static boolean handleMobileSwitchResponse(LoadingView3 loadingView3, EPassportApiResponse<MobileSwitchResponse> ePassportApiResponse, Action1<TokenBaseModel> action1) {
        Object[] objArr = {loadingView3, ePassportApiResponse, action1};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8617073)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8617073)).booleanValue();
        } else if (loadingView3 == null || ActivityUtils5.isInvalid(loadingView3.getFragmentActivity())) {
            return false;
        } else {
            if (ePassportApiResponse == null || ePassportApiResponse.getData() == null) {
                return true;
            }
            return checkNeedChange(loadingView3, ePassportApiResponse.getData(), action1);
        }
    }

    public static boolean handleMobileSwitchResponseWithPasswordCheck(LoadingView3 loadingView3, EPassportApiResponse<MobileSwitchResponse> ePassportApiResponse, Action1<TokenBaseModel> action1) {
        Object[] objArr = {loadingView3, ePassportApiResponse, action1};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8020404)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8020404)).booleanValue();
        } else if (loadingView3 == null || ActivityUtils5.isInvalid(loadingView3.getFragmentActivity())) {
            return false;
        } else {
            if (ePassportApiResponse == null || ePassportApiResponse.getData() == null) {
                return true;
            }
            // false: no remind dialog is offered here, and a required password change goes
            // straight to the change-password dialog.
            return checkPasswordChange(loadingView3, ePassportApiResponse.getData(), action1, false);
        }
    }

    /**
     * i, i2 and i3 are string resources for the message, positive and negative texts; an i3 of 0
     * means no negative button. z picks whether the negative button hands tokenBaseModel to
     * action1 or only closes the dialog.
     */
    private static void showPasswordRemindDialog(final LoadingView3 loadingView3, final TokenBaseModel tokenBaseModel, final Action1<TokenBaseModel> action1, int i, int i2, int i3, final boolean z) {
        Object[] objArr = {loadingView3, tokenBaseModel, action1, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16097113)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 16097113);
            return;
        }
        loadingView3.hideLoading();
        com.meituan.epassport.base.datastore.a.v(tokenBaseModel);
        com.meituan.epassport.base.datastore.a.D(tokenBaseModel);
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so the
        // user must pick a button.
        AlertDialog.Builder cancelable = new AlertDialog.Builder(loadingView3.getFragmentActivity()).setMessage(i).setPositiveButton(i2, new DialogInterface.OnClickListener() {

            public final void onClick(DialogInterface dialogInterface, int i) {
                LoginResultHelper.onPositiveClick(loadingView3, action1, dialogInterface, i);
            }
        }).setCancelable(false);
        if (i3 != 0) {
            if (z) {
                cancelable.setNegativeButton(i3, new DialogInterface.OnClickListener() {

                    public final void onClick(DialogInterface dialogInterface, int i) {
                        LoginResultHelper.onNegativeClick(action1, tokenBaseModel, dialogInterface, i);
                    }
                });
            } else {
                // A null listener still closes the dialog on click but runs nothing else.
                cancelable.setNegativeButton(i3, (DialogInterface.OnClickListener) null);
            }
        }
        cancelable.create().show();
    }

    private static void proceedLogin(LoadingView3 loadingView3, TokenBaseModel tokenBaseModel, Action1<TokenBaseModel> action1) {
        Object[] objArr = {loadingView3, tokenBaseModel, action1};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11346833)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 11346833);
            return;
        }
        // Same preparation as the dialog paths, but the change-password dialog opens with no
        // prompt first.
        loadingView3.hideLoading();
        com.meituan.epassport.base.datastore.a.v(tokenBaseModel);
        com.meituan.epassport.base.datastore.a.D(tokenBaseModel);
        startLoginFlow(loadingView3, action1);
    }

    private static void startLoginFlow(LoadingView3 loadingView3, final Action1<TokenBaseModel> action1) {
        Object[] objArr = {loadingView3, action1};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8161808)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 8161808);
            return;
        }
        try {
            // No bundle is passed, and a failure to show the dialog is ignored without any
            // logging.
            com.meituan.epassport.base.DialogShower.showDialog(loadingView3.getFragmentActivity().getSupportFragmentManager(), AccountManagerHolder.getAccountManager().getChangePasswordDialog(), action1::call, null);
        } catch (EpassportException e) {
        }
    }

    /**
     * Called once per response by the flatMap. A successful response is re-emitted as is; any
     * other status becomes an error Observable carrying a ServerException whose message falls back
     * to the data-load error string.
     */
    private static Observable toObservable(EPassportApiResponse ePassportApiResponse) {
        DataBaseModel dataBaseModel;
        Object[] objArr = {ePassportApiResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14162707)) {
            return (Observable) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 14162707);
        }
        EPassportLogger.logInfo("RxTransformer", "response code:" + ePassportApiResponse.getStatusCode() + " ,response message:" + ePassportApiResponse.getStatusMessage("null"));
        if (ePassportApiResponse.isSuccess()) {
            return justOrError(ePassportApiResponse);
        }
        ServerException serverException = new ServerException(ePassportApiResponse.getStatusCode(), ePassportApiResponse.getStatusMessage(ResourceUtils.getString(R.string.epassport_error_data_load)));
        // Extra fields are copied from the data; both instanceof checks can apply to the same
        // object. When there is no data, or no NeedVerity, the request code is set to the empty
        // string.
        if (ePassportApiResponse.getData() != null) {
            if (ePassportApiResponse.getData() instanceof TokenBaseModel) {
                TokenBaseModel tokenBaseModel2 = (TokenBaseModel) ePassportApiResponse.getData();
                if (!(tokenBaseModel2 == null || tokenBaseModel2.getBizAcct() == null || TextUtils.isEmpty(tokenBaseModel2.getBizAcct().getMaskMobile()))) {
                    serverException.setMaskMobile(tokenBaseModel2.getBizAcct().getMaskMobile());
                }
            }
            if ((ePassportApiResponse.getData() instanceof DataBaseModel) && (dataBaseModel = (DataBaseModel) ePassportApiResponse.getData()) != null) {
                serverException.setExceptionData(dataBaseModel);
                if (dataBaseModel.getNeedVerity() != null) {
                    if (!TextUtils.isEmpty(dataBaseModel.getNeedVerity().getVerifyRequestCode())) {
                        serverException.setRequestCode(dataBaseModel.getNeedVerity().getVerifyRequestCode());
                        // The same verify request code is stored as both the request code and the
                        // captcha token.
                        serverException.setCaptchaToken(dataBaseModel.getNeedVerity().getVerifyRequestCode());
                    }
                    serverException.setVerifyType(dataBaseModel.getNeedVerity().getVerifyType());
                    serverException.setSecondVerify(dataBaseModel.getNeedVerity().isSecondVerify());
                    // The ticket is copied only when NeedVerity is present.
                    serverException.setTicket(dataBaseModel.getTicket());
                } else {
                    serverException.setRequestCode("");
                }
            }
        } else {
            serverException.setRequestCode("");
        }
        return Observable.error(serverException);
    }

    /**
     * Builds a cold Observable: each subscriber receives t followed by completion at the moment it
     * subscribes.
     */
    private static <T> Observable<T> justOrError(final T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12836990)) {
            return (Observable) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 12836990);
        }
        return Observable.create(new Observable.OnSubscribe<T>() {

            public void call(Subscriber<? super T> subscriber) {
                LoginResultHelper.emitValue(t, subscriber);
            }
        });
    }

    private static void emitValue(Object t, Subscriber subscriber) {
        Object[] objArr = {t, subscriber};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10194701)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 10194701);
            return;
        }
        // An exception thrown from the subscriber's onNext or onCompleted is delivered to that
        // subscriber's onError instead of escaping.
        try {
            subscriber.onNext(t);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    private static void onPositiveClick(LoadingView3 loadingView3, Action1 action1, DialogInterface dialogInterface, int i) {
        Object[] objArr = {loadingView3, action1, dialogInterface, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5062313)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 5062313);
            return;
        }
        // The positive button always opens the change-password dialog, whichever mode the dialog
        // was shown in.
        startLoginFlow(loadingView3, action1);
    }

    private static void onNegativeClick(Action1 action1, TokenBaseModel tokenBaseModel, DialogInterface dialogInterface, int i) {
        Object[] objArr = {action1, tokenBaseModel, dialogInterface, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7591280)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 7591280);
            return;
        }
        // Continuing the login hands the already stored token model to the caller's action.
        action1.call(tokenBaseModel);
    }
}
