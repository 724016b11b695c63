/*
 * Gives static entry points that open the account-management screens (add account, modify account,
 * name and password, find password, find manager, bind phone) and registers the password navigator
 * with AccountManagerHolder. Most launchers build an Intent, sometimes through createIntent so a
 * caller-chosen flag set can be applied, and start it from the given context. fetchAccountInfo is
 * the one asynchronous path: it loads the current account on an IO thread, then on the main thread
 * opens the bind-phone screen (prefilled when the login phone is valid) or shows the server error
 * text. init should run before anything that reads the navigator back from AccountManagerHolder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.PasswordNavigatorProvider;
import com.meituan.epassport.manage.addaccount.EPassportAddAccountActivity;
import com.meituan.epassport.manage.bindphone.EPassportBindPhoneActivity;
import com.meituan.epassport.manage.customerv2.CustomerFindManagerActivity;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;
import com.meituan.epassport.manage.forgot.view.EPassportFindPasswordActivity;
import com.meituan.epassport.manage.modifyaccount.EPassportModifyAccountActivity;
import com.meituan.epassport.manage.modifyname.EPassportModifyNameActivity;
import com.meituan.epassport.manage.modifypassword.EPassportModifyPasswordActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountNavigator {
    /**
     * Shared by every method in this class: when PatchProxy.isSupport accepts the method's
     * argument array and id, the method returns PatchProxy.accessDispatch's result (or just
     * returns) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(279634708693121285L);
    }

    /**
     * Returns the live Subscription so the caller can unsubscribe, for example when the screen
     * goes away, and stop the callbacks from touching a finished context.
     */
    public static rx.Subscription fetchAccountInfo(@NonNull final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 5648672)) {
            return (Subscription) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 5648672);
        }
        // The request is built from the stored SDK token, passed through LoginResultHelper's
        // response transformer, run on the IO scheduler and delivered on the main thread, so both
        // callbacks below may touch UI and start activities.
        return ManagerApiService.getInstance().getCurrentAccountInfo(EPassportSdkManager.getToken()).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EPassportApiResponse<BizAccountInfo>>() {
            @Override
            public void call(final EPassportApiResponse<BizAccountInfo> epPassportApiResponse) {
                // Success path: opens the bind-phone screen using the returned account data.
                onAccountInfoLoaded(context, epPassportApiResponse);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                // Failure path: only server-side errors produce a message; other throwables end
                // here with no visible effect.
                onAccountInfoError(context, throwable);
            }
        });
    }

    /**
     * A flags value of -1 means "keep the Intent's default flags"; any other value replaces all
     * flags through setFlags rather than adding to them. Example: startModifyNameDefault passes
     * -1, so EPassportModifyNameActivity starts with a plain Intent.
     */
    private static Intent createIntent(@NonNull final Context context, final Class<? extends Activity> clazz, final int flags) {
        final Object[] array = {context, clazz, flags};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 2865755)) {
            return (Intent) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 2865755);
        }
        final Intent intent = new Intent(context, clazz);
        if (flags != -1) {
            intent.setFlags(flags);
        }
        return intent;
    }

    private static void onAccountInfoError(final Context context, final Throwable throwable) {
        final Object[] array = {context, throwable};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 15172684)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 15172684);
            return;
        }
        // Only ServerException carries a message to show; the application context is used for the
        // toast so it does not depend on the activity that asked.
        if (throwable instanceof ServerException) {
            ToastUtils6.showTextSafely(context.getApplicationContext(), ((ServerException) throwable).message);
        }
    }

    private static void onAccountInfoLoaded(final Context context, final EPassportApiResponse<BizAccountInfo> epPassportApiResponse) {
        final Object[] array = {context, epPassportApiResponse};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 4879922)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 4879922);
            return;
        }
        // The bind-phone screen always opens; the phone extras are added only when the login phone
        // passes PasswordValidator.isValidPhone. The response must carry data and a biz account
        // here, since the chain dereferences them without checks.
        final boolean validPhone = PasswordValidator.isValidPhone(epPassportApiResponse.getData().getBizAccount().getLoginPhone());
        final Intent intent = new Intent(context, EPassportBindPhoneActivity.class);
        if (validPhone) {
            // These extras tell the bind-phone screen that a phone is already bound and show it
            // masked with its international code.
            intent.putExtra("inter_code", epPassportApiResponse.getData().getBizAccount().getLoginPhoneInterCode());
            intent.putExtra("phone_num", epPassportApiResponse.getData().getBizAccount().getMaskMobile());
            intent.putExtra("current_account_already_binded", true);
        }
        context.startActivity(intent);
    }

    public static void startAddAccount(@NonNull final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 6680118)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 6680118);
            return;
        }
        context.startActivity(new Intent(context, EPassportAddAccountActivity.class));
    }

    /**
     * No flags or extras are set, unlike the modify-* launchers.
     */
    public static void startCustomerFindManager(final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 6851939)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 6851939);
            return;
        }
        context.startActivity(new Intent(context, CustomerFindManagerActivity.class));
    }

    /**
     * launchType is passed through unchanged under the "launch_type" extra for the find-password
     * screen to read.
     */
    public static void startFindPassword(@NonNull final Context context, final int launchType) {
        final Object[] array = {context, launchType};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 3052107)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 3052107);
            return;
        }
        final Intent intent = new Intent(context, EPassportFindPasswordActivity.class);
        intent.putExtra("launch_type", launchType);
        // The screen starts for a result with request code 100, so the result comes back to that
        // activity's onActivityResult; when context is not a FragmentActivity, nothing is started.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).startActivityForResult(intent, 100);
        }
    }

    /**
     * flags follows createIntent's rule: -1 keeps the defaults, anything else replaces them.
     */
    public static void startModifyAccount(@NonNull final Context context, final int flags) {
        final Object[] array = {context, flags};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 13022297)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 13022297);
            return;
        }
        context.startActivity(createIntent(context, EPassportModifyAccountActivity.class, flags));
    }

    /**
     * Shorthand for startModifyAccount with the -1 "no flags" value.
     */
    public static void startModifyAccountDefault(@NonNull final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 5356080)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 5356080);
            return;
        }
        startModifyAccount(context, -1);
    }

    /**
     * flags follows createIntent's rule: -1 keeps the defaults, anything else replaces them.
     */
    public static void startModifyName(@NonNull final Context context, final int flags) {
        final Object[] array = {context, flags};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 2521576)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 2521576);
            return;
        }
        context.startActivity(createIntent(context, EPassportModifyNameActivity.class, flags));
    }

    public static void startModifyNameDefault(@NonNull final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 16425663)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 16425663);
            return;
        }
        startModifyName(context, -1);
    }

    /**
     * The two tip strings are put as "first_tips" and "second_tips" extras even when they are
     * null, as they are on the default and with-type paths.
     */
    public static void startModifyPassword(@NonNull final Context context, final int flags, final String firstTips, final String secondTips) {
        final Object[] array = {context, flags, firstTips, secondTips};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 11192426)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 11192426);
            return;
        }
        final Intent intent = createIntent(context, EPassportModifyPasswordActivity.class, flags);
        intent.putExtra("first_tips", firstTips);
        intent.putExtra("second_tips", secondTips);
        context.startActivity(intent);
    }

    /**
     * Goes through startModifyPasswordWithType, so both tips end up null and no flags are set.
     */
    public static void startModifyPasswordDefault(@NonNull final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 3295371)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 3295371);
            return;
        }
        startModifyPasswordWithType(context, -1);
    }

    /**
     * Same as startModifyPassword with both tip strings left null.
     */
    public static void startModifyPasswordWithType(@NonNull final Context context, final int flags) {
        final Object[] array = {context, flags};
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 11650112)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 11650112);
            return;
        }
        startModifyPassword(context, flags, null, null);
    }

    /**
     * Sets up the account SDK wiring; it should run before code that reads the account manager
     * from AccountManagerHolder.
     */
    public static void init() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 11289524)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 11289524);
            return;
        }
        initAccountSdk();
    }

    private static void initAccountSdk() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 7134069)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 7134069);
            return;
        }
        // Installs the navigator built by PasswordNavigatorProvider as the shared account manager;
        // each call replaces the one set before.
        AccountManagerHolder.setAccountManager(PasswordNavigatorProvider.createNavigator());
    }
}
