/*
 * Hosts a web page in a single fragment and relays the activity's lifecycle, back-key, result and
 * permission callbacks to it. onCreate sets the theme and layout, creates the container adapter
 * and, when fragmentEnabled is set, calls initFragment. initFragment merges intent extras and URI
 * query parameters through buildArguments, then reads the title-bar and back-button flags. Each
 * method first asks PatchProxy whether a replacement is registered under its numeric id; if so it
 * delegates and returns without running its own body. The fragment and progressDialog fields hold
 * the state shared across callbacks, and needResult decides whether finish reports RESULT_OK.
 */
package com.sankuai.merchant.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.UriUtil;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.LoadingDialogFactory;
import com.sankuai.titans.base.Titans;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

import java.lang.reflect.Field;

import unnamed.ActivityTrace;
import unnamed.MerchantContainerAdapter;
import unnamed.ViewUtils6;

/**
 * Acts as the container provider, so the web framework reaches the adapter built in onCreate
 * through getIContainerAdapter.
 */
public class NewMerchantKNBActivity extends AppCompatActivity implements IContainerProvider {
    /**
     * Static patch hook checked at the start of every method. When it is null,
     * PatchProxy.isSupport is expected to report no patch and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only true once the constructor has run. onCreate skips initFragment when it is false,
     * leaving the container layout empty.
     */
    public boolean fragmentEnabled;

    // finish 时是否 setResult(RESULT_OK)
    public boolean needResult;

    /**
     * At most one loading dialog is referenced at a time; showProgressDialog hides the previous
     * one before creating another.
     */
    public BaseDialog progressDialog;

    /**
     * Target of every forwarded callback; each forwarding site checks it for null, since it stays
     * null until initFragment runs.
     */
    public NewMerchantKNBFragment fragment;

    /**
     * Assigned in onCreate before initFragment reads it, so it is null if getIContainerAdapter is
     * called earlier.
     */
    public MerchantContainerAdapter knbConfig;

    static {
        com.meituan.android.paladin.a.c(5456393521552908967L);
    }

    /**
     * Both flags default to true here, but buildArguments later overwrites needResult from the
     * intent, defaulting to false.
     */
    public NewMerchantKNBActivity() {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2986687)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2986687);
            return;
        }
        this.needResult = true;
        this.fragmentEnabled = true;
    }

    @Override
    @NonNull
    public IContainerAdapter getIContainerAdapter() {
        // Despite the NonNull annotation, this returns null before onCreate has assigned
        // knbConfig.
        return knbConfig;
    }

    /**
     * Looks a key up in the bundle first, then in the intent URI's query string, and otherwise
     * returns the empty string. For example, a Boolean true stored under "showback" yields "true".
     * When the bundle is null the result is always "", and a URI without the key yields null.
     */
    private String getParam(Bundle paramBundle, String paramString) {
        Object[] arrayOfObject = {paramBundle, paramString};
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 15553647)) {

            return (String) PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 15553647);
        }
        if (paramBundle != null && paramBundle.containsKey(paramString))
            return String.valueOf(paramBundle.get(paramString));
        if (paramBundle != null && getIntent() != null && getIntent().getData() != null)
            return getIntent().getData().getQueryParameter(paramString);
        return "";
    }

    /**
     * 处理 onResume 异常：通过反射将 mCalled 置为 true
     */
    private void handleOnResumeException() {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7806658)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7806658);
            return;
        }

        try {
            // The framework sets Activity.mCalled when the superclass lifecycle method runs and
            // throws if it is still false afterwards. Forcing it to true lets an onResume whose
            // superclass call threw pass that check.
            Field mCalledField = Activity.class.getDeclaredField("mCalled");
            mCalledField.setAccessible(true);
            mCalledField.setBoolean(this, true);
        } catch (Throwable exception) {
            exception.printStackTrace();
            Titans.serviceManager().getStatisticsService().reportClassError("TitansWebActivity",
                    "handleOnResumeException",
                    exception);
        }
    }

    /**
     * Always returns false, so onRequestPermissionsResult forwards every result to the fragment
     * whenever one exists.
     */
    private boolean handlePermissionResult(int paramInt, @NonNull String[] paramArrayOfString, @NonNull int[] paramArrayOfint) {
        return false;
    }

    /**
     * 检查当前 Activity 所在 Task 是否可用
     *
     * @param paramActivity 任意 Activity
     * @param paramString   标志
     */
    public static boolean isTaskAvailable(Activity paramActivity, String paramString) {
        Object[] arrayOfObject = {paramActivity, paramString};
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, null, changeQuickRedirect, 14469816))
            return (Boolean) PatchProxy.accessDispatch(arrayOfObject, null, changeQuickRedirect, 14469816);
        if (paramActivity == null)
            return false;
        // A task id of -1 means the activity is not attached to a task. On API levels above 23 the
        // whole process is killed; on older levels only this activity is finished, and both paths
        // report false.
        if (paramActivity.getTaskId() == -1) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Process.killProcess(Process.myPid());
                return false;
            }
            paramActivity.finish();
            return false;
        }
        return true;
    }

    /**
     * Must run after knbConfig is assigned, because the fresh-start branch writes the page URL and
     * flags into it.
     */
    public void initFragment(@Nullable Bundle paramBundle) {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{paramBundle}, this, changeQuickRedirect, 3019470)) {
            PatchProxy.accessDispatch(new Object[]{paramBundle}, this, changeQuickRedirect, 3019470);
            return;
        }
        Bundle bundle = buildArguments();
        android.support.v4.app.FragmentTransaction fragmentTransactionBase = getSupportFragmentManager().beginTransaction();
        Fragment fragment1 = getSupportFragmentManager().findFragmentByTag(NewMerchantKNBFragment.class.getName());
        // After recreation the fragment manager has already restored the fragment under its
        // class-name tag, so it is reused instead of adding a second one.
        if (fragment1 instanceof NewMerchantKNBFragment) {
            fragment = (NewMerchantKNBFragment) fragment1;
        } else {
            // bool means "hide the title bar": it is true when showTitleBar is "false", or when
            // notitlebar is "1" or "true". For example, notitlebar=1 gives bool=true, so
            // setTitleBarVisible(false) is applied.
            if (paramBundle == null) {
                boolean bool2 = true;
                boolean bool = bool2;
                if (!"false".equals(getParam(bundle, "showTitleBar")))
                    if ("1".equals(getParam(bundle, "notitlebar")))
                        bool = bool2;
                    else
                        bool = "true".equals(getParam(bundle, "notitlebar")) ? bool2 : false;
                // The back button stays enabled unless showback is exactly "false"; for example,
                // showback=false gives bool2=false and navigation is disabled.
                bool2 = "false".equals(getParam(bundle, "showback")) ^ true;
                knbConfig.setPageUrl(bundle.getString("url"));
                knbConfig.setTitleBarVisible(!bool);
                knbConfig.setNavigationEnabled(bool2);
                this.fragment = NewMerchantKNBFragment.newInstance(bundle, knbConfig);
            } else {
                boolean bool2 = true;
                boolean bool = bool2;
                if (!"false".equals(getParam(paramBundle, "showTitleBar")))
                    if ("1".equals(getParam(paramBundle, "notitlebar")))
                        bool = bool2;
                    else
                        bool = "true".equals(getParam(paramBundle, "notitlebar")) ? bool2 : false;
                bool2 = "false".equals(getParam(paramBundle, "showback")) ^ true;
                // With saved state present, flags and URL come from the saved bundle, and a new
                // adapter is built for the fragment instead of knbConfig.
                this.fragment = NewMerchantKNBFragment.newInstance(paramBundle, new MerchantContainerAdapter(
                        this, paramBundle.getString("url"), bool, bool2));
            }
            fragmentTransactionBase.replace(R.id.fragment_container, this.fragment, NewMerchantKNBFragment.class.getName());
            // Allowing state loss lets the commit go through even if state has already been saved,
            // rather than throwing.
            fragmentTransactionBase.commitAllowingStateLoss();
        }
    }

    public Bundle buildArguments() {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5009783)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5009783);
        }

        Bundle bundle = new Bundle();
        // Extras that fail to copy are skipped, so the bundle may lack them, but creation
        // continues.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                bundle.putAll(extras);
            } catch (Exception ignored) {
                // 忽略无法复制的 extras
            }
        }
        // Query parameters from the launch URI are added to the same bundle, which lets getParam
        // find them there.
        Uri uri = getIntent().getData();
        if (uri != null)
            UriUtil.fillQueryParameterInBundle(uri, bundle);
        // Reset on every call from the launching intent, defaulting to false when the extra is
        // absent.
        this.needResult = getIntent().getBooleanExtra("needResult", false);
        return bundle;
    }

    @Override
    public void finish() {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8829173)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8829173);
            return;
        }
        // The result has to be set before super.finish() for the caller to receive RESULT_OK.
        if (this.needResult)
            setResult(Activity.RESULT_OK);
        super.finish();
        ViewUtils6.fixInputMethodLeak(this);
    }

    public void hideProgressDialog() {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11737042)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11737042);
            return;
        }
        // Skipped while finishing; the field is cleared so the next show creates a fresh dialog.
        if (!isFinishing() && this.progressDialog != null) {
            this.progressDialog.dismissAllowingStateLoss();
            this.progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // ActivityTrace.start is paired with end on both the patched and normal exits.
        ActivityTrace.start();
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramIntent}, this, changeQuickRedirect, 1974521)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramIntent}, this, changeQuickRedirect, 1974521);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        if (this.fragment != null)
            this.fragment.onActivityResult(paramInt1, paramInt2, paramIntent);
        ActivityTrace.end();
    }

    @Override
    public void onBackPressed() {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10657571)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10657571);
            return;
        }
        // The fragment can consume back presses, for example for in-page navigation; the default
        // behaviour runs only when there is no fragment or it returns false.
        if (this.fragment == null || !this.fragment.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle paramBundle) {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{paramBundle}, this, changeQuickRedirect, 11402858)) {
            PatchProxy.accessDispatch(new Object[]{paramBundle}, this, changeQuickRedirect, 11402858);
            return;
        }
        // The theme has to be set before super.onCreate and setContentView for the inflated views
        // to use it.
        setTheme(R.style.MerchantConfigTheme);
        super.onCreate(paramBundle);
        setContentView(com.meituan.android.paladin.a.d(R.layout.h5_activity_newweb));
        // Starts with no URL and both flags true; initFragment fills in the real values on a fresh
        // start.
        knbConfig = new MerchantContainerAdapter(this, null, true, true);
        if (this.fragmentEnabled) {
            initFragment(paramBundle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int paramInt, @NonNull String[] paramArrayOfString, @NonNull int[] paramArrayOfint) {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(paramInt), paramArrayOfString, paramArrayOfint}, this, changeQuickRedirect, 6566138)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(paramInt), paramArrayOfString, paramArrayOfint}, this, changeQuickRedirect, 6566138);
            return;
        }
        super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfint);
        // The superclass runs first so any fragments it dispatches to still get the result, then
        // the hosted fragment receives it directly.
        if (!handlePermissionResult(paramInt, paramArrayOfString, paramArrayOfint) && this.fragment != null)
            this.fragment.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfint);
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2501269)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2501269);
            return;
        }
        // When the task is gone, the method returns before calling super.onResume, because the
        // process is killed or the activity is finishing.
        if (!isTaskAvailable(this, "onResume"))
            return;

        try {
            super.onResume();
        } catch (Throwable throwable) {
            Titans.serviceManager().getStatisticsService().reportClassError("TitansWebActivity",
                    "onResume",
                    throwable);
            // Only on API 24 through 28 is mCalled forced, so the framework's check does not fail
            // after the swallowed exception; on other levels the error is only reported.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                handleOnResumeException();
                throwable.printStackTrace();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{paramBundle}, this, changeQuickRedirect, 12098419)) {
            PatchProxy.accessDispatch(new Object[]{paramBundle}, this, changeQuickRedirect, 12098419);
            return;
        }
        super.onSaveInstanceState(paramBundle);
        if (paramBundle != null)
            paramBundle.putBoolean("needResult", this.needResult);
    }

    public void showProgressDialog(String paramString) {
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{paramString}, this, changeQuickRedirect, 11809757)) {
            PatchProxy.accessDispatch(new Object[]{paramString}, this, changeQuickRedirect, 11809757);
            return;
        }
        showProgressDialog(paramString, false);
    }

    public void showProgressDialog(String paramString, boolean paramBoolean) {
        Object[] arrayOfObject = {paramString, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NewMerchantKNBActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 4419355)) {
            PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 4419355);
            return;
        }
        if (!isFinishing()) {
            // Dismissing first keeps only one loading dialog visible; nothing is created once the
            // activity is finishing.
            hideProgressDialog();
            this.progressDialog = LoadingDialogFactory.createLoadingDialog(this, paramString, paramBoolean);
        }
    }
}
