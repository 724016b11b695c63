/*
 * Base activity for merchant pages. On creation it registers itself with AccountManager2 and logs
 * launches opened from a push. It then either starts a shop picker, when needSelectShop() is true
 * and no shop id is set, or calls onSetContentView, which subclasses override to build the page.
 * Subclasses tune behaviour through hook methods with fixed defaults (needCheckLogin,
 * needSelectShop, needInnerPush, canBack), and fragments are stacked on android.R.id.content so
 * onBackPressed pops them before leaving the page. onDestroy undoes onCreate: it aborts the page's
 * request manager, deregisters the activity and push receiver, and clears InputMethodManager
 * fields still holding this page's views.
 */
package com.dianping.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.dianping.accountservice.AccountService;
import com.dianping.app.ShopConfigManager;
import com.dianping.archive.DPObject;
import com.dianping.base.app.NovaActivity;
import com.dianping.base.fragment.MerchantFragment;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.gc.push.AppInnerPushReceiver;
import com.dianping.widget.view.GAHelper;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.router.MCPageRouterUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;

import unnamed.ActivityTrace;
import unnamed.MApiService;
import unnamed.SharedPrefsUtil2;
import unnamed.AccountManager2;
import unnamed.DeviceInfo3;
import unnamed.ShopConfig;
import unnamed.RequestProgressListener;
import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.IntentLauncher;
import unnamed.MsgResponse;
import unnamed.DialogHelper;
import unnamed.WebViewCookieUtils;
import unnamed.AccountNavigator2;
import unnamed.DialogTracker;

/**
 * Also acts as a request listener whose four callbacks are empty here, and as the PushHost handed
 * to its own AppInnerPushReceiver.
 */
public class MerchantActivity extends NovaActivity implements RequestProgressListener<CacheableResource, MsgResponse>, AppInnerPushReceiver.PushHost {

    public static final String SERVICE_STATISTICS_NEW = "statistics_new";
    public static final String SERVICE_MAPI = "mapi";
    /**
     * Request code for the shop picker started in onCreate; onActivityResult builds the content on
     * RESULT_OK and finishes the page otherwise.
     */
    public static final int SELECT_SHOP = 1102;
    /**
     * Request code for the overlay-permission settings screen opened from checkOverlayEnabled and
     * checked again in onActivityResult.
     */
    public static final int FloatingPermissionRequest_CODE = 4321;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String TAG;
    /**
     * When set through setPageName it overrides getPageName; null falls back to the parent's page
     * name.
     */
    public String pageName;
    /**
     * Created in the constructor so it exists before onCreate registers it and onDestroy
     * unregisters it, both only when needInnerPush() is true.
     */
    public AppInnerPushReceiver mAppInnerPushReceiver;

    static {
        Paladin.record(2928494522788438074L);
    }

    public MerchantActivity() {
        // Most methods open with this guard: if PatchProxy reports a handler for the call's id,
        // accessDispatch runs instead and the method returns at once. Here that would also skip
        // setting TAG and creating the receiver.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12465676)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12465676);
            return;
        }
        TAG = MerchantActivity.class.getName();
        mAppInnerPushReceiver = new AppInnerPushReceiver(this);
    }

    public void addFramgent(Class<?> cls, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{cls, bundle}, this, changeQuickRedirect, 8709120)) {
            PatchProxy.accessDispatch(new Object[]{cls, bundle}, this, changeQuickRedirect, 8709120);
        } else {
            // Adds to the whole-window content container with a null tag; use the String overload
            // to get an entry that popFragment(String) can find by name.
            addFramgent(android.R.id.content, null, cls, bundle);
        }
    }

    /**
     * 页面检查，权限检查
     */
    public void checkLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13726321)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13726321);
            return;
        }
        // Both conditions are needed, so a page that overrides needCheckLogin to false stays open
        // without a token. Otherwise the page's own intent is handed to the login launcher and
        // this page finishes at once.
        if (needCheckLogin() && !isLogined()) {
            AccountNavigator2.launchUnifyLoginWithIntent(this, getIntent());
            finish();
        }
    }

    public void checkOverlayEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1557598)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1557598);
            return;
        }
        // Runs only in debuggable builds whose hide_debug_window preference is false. Below API 23
        // nothing happens, since overlay permission needs no runtime grant there.
        if (DeviceInfo3.isDebuggable(this) && !SharedPrefsUtil2.getBoolean3(this, "hide_debug_window")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    // OK opens the system overlay settings, and the result comes back under
                    // FloatingPermissionRequest_CODE. Cancel gets showAlert's default listener,
                    // which only dismisses.
                    showAlert("debug悬浮窗", "悬浮窗权限未打开，无法debug app环境，是否打开？", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            startActivityForResult(intent, FloatingPermissionRequest_CODE);
                        }
                    }, null);
                    return;
                }
            }

        }

    }

    @Override
    public void dealWithIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 1148820)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 1148820);
            return;
        }
        // The intent is normalized before the parent handles it, so the parent only ever sees the
        // rewritten form.
        IntentLauncher.normalizeIntent(this, intent);
        super.dealWithIntent(intent);
    }

    @Override
    public boolean enableMessageCenterPushView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1680963)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1680963);
        }
        // True only for a class whose simple name is MerchantMainActivity, that is also a
        // MerchantTabActivity, and that shows tab index 0. A tab activity under any other class
        // name gets false.
        if (getClass().getSimpleName().equals("MerchantMainActivity") && this instanceof MerchantTabActivity
                && ((MerchantTabActivity) this).getCurrentIndex() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Clears InputMethodManager fields that still reference views of destContext, so the system
     * service does not hold the destroyed page's view tree.
     */
    public void fixInputMethodManagerLeak(Context destContext) {
        if (PatchProxy.isSupport(new Object[]{destContext}, this, changeQuickRedirect, 1490538)) {
            PatchProxy.accessDispatch(new Object[]{destContext}, this, changeQuickRedirect, 1490538);
            return;
        }
        if (destContext == null) {
            return;
        }

        // 判断InputMethodManager是否为空
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // 要泄露的参数
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                // 暴力反射 获取InputMethodManager 中对应的参数
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // A null or non-View value is left alone and the loop continues with the next
                // field.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // 判断这个View是否属于当前Context
                    if (v_get.getContext() == destContext) {
                        // 主动置空
                        f.set(imm, null);
                    } else {
                        // A field holding a view from another context ends the whole loop, so the
                        // names after it in arr are not checked.
                        break;
                    }
                }
            } catch (Throwable t) {
                // Any reflection failure, including a refusal from setAccessible, is only printed,
                // and iteration continues.
                t.printStackTrace();
            }
        }
    }

    /**
     * 获取字符串参数
     *
     * @param key       参数名
     * @param valueTemp 默认值
     * @return 参数值
     */
    public String getStringParam(String key, String valueTemp) {
        if (PatchProxy.isSupport(new Object[]{key, valueTemp}, this, changeQuickRedirect, 16515271)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, valueTemp}, this, changeQuickRedirect, 16515271);
        }
        // Null and empty both count as missing. For example, a key present with value "" returns
        // valueTemp.
        String value = getStringParam(key);
        if (TextUtils.isEmpty(value)) {
            return valueTemp;
        }
        return value;
    }

    @Override
    public void onAccountChanged(AccountService accountService) {
        if (PatchProxy.isSupport(new Object[]{accountService}, this, changeQuickRedirect, 11653476)) {
            PatchProxy.accessDispatch(new Object[]{accountService}, this, changeQuickRedirect, 11653476);
            return;
        }
        // The clear-cache broadcast is sent only when a token is present after the change, not
        // when it became empty. onAccountSwitched then runs in both cases, and the WebView cookie
        // is refreshed last.
        if (isLogined()) {
            AccountNavigator2.sendClearCacheBroadcast(this);
        }
        onAccountSwitched(accountService);
        WebViewCookieUtils.getInstance().updateDefaultCookie(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // start is paired with an end call on both the PatchProxy path and the normal path, so any
        // new early return must call end first.
        ActivityTrace.start();
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 15287672)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 15287672);
            ActivityTrace.end();
            return;
        }
        // The router hook sees the result before the parent's own handling.
        MCPageRouterUtil.onPreActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // onCreate skipped onSetContentView while no shop was chosen, so a cancelled or failed
        // picker leaves nothing to show and the page finishes.
        if (requestCode == SELECT_SHOP) {
            if (resultCode == RESULT_OK) {
                onSetContentView();
            } else {
                finish();
            }
        } else if (requestCode == FloatingPermissionRequest_CODE) {
            // The permission is read again rather than trusting resultCode. The toast appears only
            // in debuggable builds on API 23+ where it is still denied.
            if (DeviceInfo3.isDebuggable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                showShortToast("悬浮窗权限授予失败，无法开启悬浮窗");
            }
        }
        ActivityTrace.end();
    }

    /**
     * 监听返回事件
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13211598)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13211598);
            return;
        }
        // Fragments on the back stack are popped first. If the top MerchantFragment refuses
        // through canBack, nothing else happens. With an empty stack, the page closes only if it
        // is not already finishing and canBack() allows it.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popFragment(android.R.id.content);
        } else if (!isFinishing() && canBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3228710)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3228710);
            return;
        }
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so the two calls must stay paired.
        AccountManager2.getInstance().addActivity(this);
        // Launches marked with the isFromPush extra and carrying a data URI log a pushopen tap
        // event with that URI; without a URI nothing is logged.
        if (getIntent() != null && getIntent().getBooleanExtra("isFromPush", false)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                gaExtra.url = uri.toString();
                GAHelper.instance().contextStatisticsEvent(this, "pushopen", gaExtra, "tap");
            }
        }
        // A shop id of -1 means no shop is chosen. When the page needs one, building content waits
        // until the picker returns RESULT_OK.
        if (needSelectShop() && shopConfig().shopId() == -1) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://selectshop")),
                    SELECT_SHOP);
        } else {
            onSetContentView();
        }
        // Push registration happens whichever branch ran above, including while the shop picker is
        // open.
        if (needInnerPush()) {
            mAppInnerPushReceiver.register(this);
        }
    }

    /**
     * 设置页面内容，子类可覆写此方法
     */
    public void onSetContentView() {
    }

    /**
     * Created lazily by getMApiRequestManager. It stays null if nothing asks for it, and then
     * onDestroy has nothing to abort.
     */
    private MApiService mapiRequestManager;

    /** This page's request manager: what is registered with it is aborted when the page is destroyed. */
    public MApiService getMApiRequestManager() {
        // Wraps mapiService() on first use; later calls return the same instance.
        if (mapiRequestManager == null) {
            mapiRequestManager = new MApiService(mapiService());
        }
        return mapiRequestManager;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2274755)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2274755);
            return;
        }
        // The parent's teardown runs before this class releases its own registrations.
        super.onDestroy();
        // Requests this page registered are dropped with it.
        if (mapiRequestManager != null) {
            mapiRequestManager.abortAll();
        }
        AccountManager2.getInstance().removeActivity(this);
        // This page is passed as the context, so only IMM fields holding this page's own views are
        // cleared.
        fixInputMethodManagerLeak(this);
        // An exception from unregistering is printed instead of escaping onDestroy.
        try {
            if (needInnerPush()) {
                mAppInnerPushReceiver.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses, called from onAccountChanged after any cache-clear broadcast and before
     * the cookie update; empty here.
     */
    public void onAccountSwitched(AccountService accountService) {
    }

    /**
     * 弹出content容器中的fragment
     */
    public boolean popFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11406486)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11406486);
        }
        return popFragment(android.R.id.content);
    }

    public void showAlert(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 4304482)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 4304482);
            return;
        }
        // Goes to the parent's showAlertDialog with a fixed title, not to the showAlert overload
        // below.
        showAlertDialog("提示", message);
    }

    public void showBeautifulAlertDialog(String message, final ClickCallback cb) {
        if (PatchProxy.isSupport(new Object[]{message, cb}, this, changeQuickRedirect, 3701688)) {
            PatchProxy.accessDispatch(new Object[]{message, cb}, this, changeQuickRedirect, 3701688);
            return;
        }
        // The message fills the dialog's title text. Confirm runs cb, while cancel only dismisses
        // because its callback is null.
        showBeautifulAlertDialog(message, "确定", "取消", cb, null);
    }

    public void addFramgent(String name, Class<?> cls, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{name, cls, bundle}, this, changeQuickRedirect, 14483911)) {
            PatchProxy.accessDispatch(new Object[]{name, cls, bundle}, this, changeQuickRedirect, 14483911);
        } else {
            addFramgent(android.R.id.content, name, cls, bundle);
        }
    }

    public boolean popFragment(int viewId) {
        if (PatchProxy.isSupport(new Object[]{viewId}, this, changeQuickRedirect, 7800514)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{viewId}, this, changeQuickRedirect, 7800514);
        }
        // Looks up whatever fragment sits in viewId now. If there is none, popFragment(Fragment)
        // gets null, which is not a MerchantFragment, so the back stack is popped anyway.
        return popFragment(getSupportFragmentManager().findFragmentById(viewId));
    }

    /**
     * Default lets the page close; a subclass returns false to keep it open once the fragment
     * stack is empty.
     */
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 11665449)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 11665449);
        }
        return super.dispatchTouchEvent(event);
    }

    public String edper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1670711)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1670711);
        }
        // Returns the account token as is, which may be null or empty when logged out.
        return accountService().token();
    }

    /**
     * 弹出fragment
     */
    public boolean popFragment(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, 4955988)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, 4955988);
        }
        // Only a MerchantFragment can veto the pop; any other fragment or null falls through.
        // popBackStackImmediate removes the top back-stack entry and returns false if the stack
        // was empty.
        if (fragment instanceof MerchantFragment && !((MerchantFragment) fragment).canBack()) {
            return false;
        }
        return getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Default true, so every page registers the in-app push receiver unless a subclass overrides
     * this.
     */
    public boolean needInnerPush() {
        return true;
    }

    /**
     * Default false, so onCreate goes straight to onSetContentView.
     */
    public boolean needSelectShop() {
        return false;
    }

    /**
     * The listener callbacks are empty; subclasses that pass this page as a listener override the
     * ones they need.
     */
    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse result) {
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse error) {
    }

    @Override
    public void onRequestProgress(CacheableResource request, int current, int total) {
    }

    @Override
    public void onRequestStart(CacheableResource request) {
    }

    public DPObject getDPObjectParam(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 8553327)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 8553327);
        }
        return getObjectParam(key);
    }

    @Override
    public String getPageName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13737099)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13737099);
        }
        return pageName == null ? super.getPageName() : pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public boolean isLogined() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5925596)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5925596);
        }
        // Login is judged only by the token: null or empty means logged out.
        return !TextUtils.isEmpty(accountService().token());
    }

    @Override
    @Deprecated
    public void onProfileChanged(AccountService accountService) {
        if (PatchProxy.isSupport(new Object[]{accountService}, this, changeQuickRedirect, 4393725)) {
            PatchProxy.accessDispatch(new Object[]{accountService}, this, changeQuickRedirect, 4393725);
            return;
        }
        // Routes to onAccountChanged, so profile and account notifications run the same steps.
        onAccountChanged(accountService);
    }

    public ShopConfig shopConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3203898)) {
            return (ShopConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3203898);
        }
        // Reads the process-wide shop config on each call; onCreate compares its shopId with -1.
        return ShopConfigManager.getInstance().getShopConfig();
    }

    public void showProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13192288)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13192288);
            return;
        }
        showProgressDialog("请稍候...");
    }

    /**
     * No-argument callback for the buttons of showBeautifulAlertDialog.
     */
    public interface ClickCallback {

        void onClick();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, 3801298)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, 3801298);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds a mapi GET for the page; the page runs it (mapiService().exec) with the listener that
     * is to hear its answer.
     */
    public CacheableResource mapiGet(RequestProgressListener<CacheableResource, MsgResponse> listener, String url, CacheType cacheType) {
        return DataRequest.createGetWithType(url, cacheType);
    }

    /** Builds a mapi form POST of the name/value pairs in contents; the page runs it. */
    public CacheableResource mapiPost(RequestProgressListener<CacheableResource, MsgResponse> listener, String url, String... contents) {
        return DataRequest.createPostWithParams(url, contents);
    }

    /**
     * mapi get 请求
     */
    public final CacheableResource mapiGet(String url,
            RequestProgressListener<CacheableResource, MsgResponse> listener,
            CacheType cacheType) {
        if (PatchProxy.isSupport(new Object[]{url, listener, cacheType}, this, changeQuickRedirect, 9589098)) {
            return (CacheableResource) PatchProxy
                    .accessDispatch(new Object[]{url, listener, cacheType}, this, changeQuickRedirect, 9589098);
        }
        // Final entry point that only reorders arguments; subclasses change behaviour by
        // overriding the listener-first overload.
        return mapiGet(listener, url, cacheType);
    }

    /**
     * mapi post 请求
     */
    public final CacheableResource mapiPost(String url, RequestProgressListener<CacheableResource, MsgResponse> listener,
            String... contents) {
        if (PatchProxy.isSupport(new Object[]{url, listener, contents}, this, changeQuickRedirect, 2368166)) {
            return (CacheableResource) PatchProxy
                    .accessDispatch(new Object[]{url, listener, contents}, this, changeQuickRedirect, 2368166);
        }
        // Final entry point that only reorders arguments into the overridable listener-first
        // overload.
        return mapiPost(listener, url, contents);
    }

    /**
     * Default true, so checkLogin sends logged-out users to login unless a page overrides this.
     */
    public boolean needCheckLogin() {
        return true;
    }

    public void showBeautifulAlertDialog(String title, String submitText, final String cancelText,
            final ClickCallback submitCb, final ClickCallback cancelCb) {
        if (PatchProxy
                .isSupport(new Object[]{title, submitText, cancelText, submitCb, cancelCb}, this, changeQuickRedirect,
                        14761801)) {
            PatchProxy.accessDispatch(new Object[]{title, submitText, cancelText, submitCb, cancelCb}, this,
                    changeQuickRedirect, 14761801);
            return;
        }
        // Not cancelable, so back presses and outside taps cannot close it; only the two buttons
        // dismiss it. The dialog is shown before its window content is replaced, so the custom
        // layout takes the place of the default one.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(Paladin.trace(R.layout.alert_two_button_content_view));
        // The layout's status view is hidden, and the first argument fills title_text_view.
        window.findViewById(R.id.status).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.title_text_view)).setText(title);
        Button cancelBtn = (Button) window.findViewById(R.id.cancel);
        cancelBtn.setText(cancelText);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button dismisses first, then runs its callback if one was given.
                alertDialog.dismiss();
                if (null != cancelCb) {
                    cancelCb.onClick();
                }
            }
        });
        Button submitBtn = (Button) window.findViewById(R.id.submit);
        submitBtn.setText(submitText);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (null != submitCb) {
                    submitCb.onClick();
                }
            }
        });

    }

    public void showAlert(String title, String message,
            boolean showCanelButton, DialogInterface.OnClickListener onOkClickListener, DialogInterface.OnClickListener onCancelClickListener) {
        if (PatchProxy
                .isSupport(new Object[]{title, message, new Byte(showCanelButton ? (byte) 1 : (byte) 0), onOkClickListener, onCancelClickListener},
                        this, changeQuickRedirect, 3750901)) {
            PatchProxy.accessDispatch(
                    new Object[]{title, message, new Byte(showCanelButton ? (byte) 1 : (byte) 0), onOkClickListener, onCancelClickListener}, this,
                    changeQuickRedirect, 3750901);
            return;
        }
        // A null listener for either button falls back to this plain dismiss.
        DialogInterface.OnClickListener defaultOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        };
        if (onOkClickListener == null) {
            onOkClickListener = defaultOnClickListener;
        }
        if (onCancelClickListener == null) {
            onCancelClickListener = defaultOnClickListener;
        }
        // managedDialog is the inherited field, so this replaces any dialog tracked before. It is
        // cleared first, so a null from DialogHelper leaves nothing to show.
        managedDialog = null;
        // false gives a one-button dialog; true adds a cancel button wired to
        // onCancelClickListener.
        if (!showCanelButton) {
            managedDialog = DialogHelper
                    .createOneButtonDialog(this, message, title, "确定", false, onOkClickListener);
        } else {
            managedDialog = DialogHelper
                    .createTwoButtonDialog(this, message, title, "确定", "取消", false, onOkClickListener,
                            onCancelClickListener);
        }
        if (managedDialog != null) {
            managedDialog.show();
            // Each dialog is reported to DialogTracker only after it is shown.
            DialogTracker.getInstance().showDialog(managedDialog);
        }
    }

    public void addFramgent(int viewId, String name, Class<?> cls, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{viewId, name, cls, bundle}, this, changeQuickRedirect, 176412)) {
            PatchProxy.accessDispatch(new Object[]{viewId, name, cls, bundle}, this, changeQuickRedirect, 176412);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A new instance is made from the class name with bundle as its arguments on every call,
        // so adding the same class twice stacks two fragments.
        Fragment frag = Fragment.instantiate(this, cls.getName(), bundle);
        ft.add(viewId, frag, name);
        // Each add is one back-stack entry, which onBackPressed and popFragment undo.
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets this run even after state is saved, though the change may
        // be lost on restore. executePendingTransactions then applies it at once, so the fragment
        // can be found as soon as this returns.
        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    public boolean popFragment(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 10793583)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 10793583);
        }
        // Finds the fragment by the tag given to addFramgent. An unknown tag yields null, and the
        // top entry is still popped.
        return popFragment(getSupportFragmentManager().findFragmentByTag(name));
    }

}
