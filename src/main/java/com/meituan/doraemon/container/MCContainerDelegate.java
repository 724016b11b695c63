/*
 * Hosts a mini app inside an AppCompatActivity. The activity forwards its lifecycle, permission,
 * result, intent and key events here, and the delegate builds a full-screen FrameLayout that holds
 * a loading view and an error view. Once that layout is attached to a window, the intent's data
 * URI goes to a BusinessLauncher. Its callback either shows the error view or, on the UI thread,
 * turns the returned MCBundle into an engine fragment added under android.R.id.primary.
 * currentRunningMiniAppId and engineFragment record what is showing, and reload, onNewIntent and
 * the back and key handlers route through them. Each method first asks PatchProxy whether to
 * dispatch the call elsewhere, and skips its own body when it does.
 */
package com.meituan.doraemon.container;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.mrn.R;
import com.meituan.doraemon.container.mrn.MCCommonFragment;
import com.meituan.doraemon.debug.MCDebug;
import com.meituan.doraemon.launcher.BusinessLauncher;
import com.meituan.doraemon.launcher.MCBundle;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.monitor.MCMetricsData;
import com.meituan.doraemon.permission.MCPermissionManager;
import com.meituan.doraemon.process.MCMiniAppBaseUI;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

//Activity代理类
public class MCContainerDelegate implements View.OnAttachStateChangeListener, IMimiAppPage {
    /**
     * Static and shared by all instances; every PatchProxy.isSupport and accessDispatch call in
     * this class receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = MCContainerDelegate.class.getSimpleName();

    /**
     * Held strongly for the delegate's lifetime; getContext and getActivity both return it, and
     * the constructor requires it to be non-null.
     */
    private AppCompatActivity activity;
    /**
     * True between onResume and onPause; decides whether a permission result is delivered at once
     * or deferred to the next onResume.
     */
    private boolean isResumed;

    /**
     * Replaced by launchMimiApp on every launch, after the previous one is cancelled; onDestroy
     * cancels whatever is still held.
     */
    protected BusinessLauncher launcher;
    /**
     * Built once in the constructor and passed to every BusinessLauncher this delegate creates, so
     * reloads report through the same object.
     */
    private BusinessLauncher.ILaunchCallback launchCallback;
    /**
     * Set at the end of onCreate and cleared in onDestroy, so pageExit runs at most once per
     * pageEnter; reload refuses to run while it is false.
     */
    private boolean isCreated;
    /**
     * Null until the first engine launch; launchEngineByBundle sets it from the bundle config, and
     * checkReload and onNewIntent compare against it.
     */
    protected String currentRunningMiniAppId;

    protected View errorView;
    protected View progressView;
    /**
     * Null whenever no engine page is attached; closeEnginePageIfNeed removes the fragment and
     * resets this to null.
     */
    private Fragment engineFragment;
    /**
     * Root of the activity's content; the progress view, error view and the engine's primary
     * container are all its children.
     */
    protected ViewGroup contentView;
    /**
     * Holds one permission result that arrived while paused. A new runnable is created only when
     * this is null, so results arriving later in the same paused period are not stored.
     */
    private Runnable mPermissionsCallback;

    /**
     * Wall-clock time in milliseconds taken at construction; set to 0 after the first successful
     * launch so the launch-time metric is sent at most once.
     */
    private long startTime;

    public MCContainerDelegate(@NonNull AppCompatActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "fcc5da9925ff49964d975553f0c26893", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "fcc5da9925ff49964d975553f0c26893");
            return;
        }
        startTime = System.currentTimeMillis();
        launchCallback = new BusinessLauncher.ILaunchCallback() {

            // The UI-thread runnables below reach the delegate only through this reference and
            // re-check get() for null before each use.
            public WeakReference<MCContainerDelegate> delegateReference = new WeakReference<>(MCContainerDelegate.this);

            @Override
            public void onLaunchFail(int errorCode, final String msg) {
                // errorCode and msg are only written to the log; the user sees the fixed text
                // passed to showErrorView below.
                if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, "95768a5ecd40bb92c372f5de89fb45bd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, "95768a5ecd40bb92c372f5de89fb45bd");
                    return;
                }
                //设置错误信息
                MCLog.logan(TAG, "onLaunchFail, errorCode: " + errorCode + "  msg: " + msg);
                // The error view is changed only inside this runnable, which MCThreadUtil runs on
                // the UI thread.
                MCThreadUtil.executeOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "635eefd2e7d26326e9c69efcc9969d98", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "635eefd2e7d26326e9c69efcc9969d98");
                            return;
                        }
                        if (delegateReference.get() != null) {
                            delegateReference.get().showErrorView("不好意思，出错了...");
                        }
                    }
                });
            }

            @Override
            public void onLaunchSuccess(final MCBundle bundle) {
                // Work is split: engine start-up and the task label are posted to the UI thread,
                // while the launch-time metric below runs on the thread that delivered this
                // callback.
                if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "417de83ea8d646b84e8bb866d9d50b8c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "417de83ea8d646b84e8bb866d9d50b8c");
                    return;
                }
                MCLog.logan(TAG, "onLaunchSuccess:" + (bundle == null ? "" : bundle.toString()));
                //启动引擎页面
                MCThreadUtil.executeOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a7ebeefc50157cbc0e3120a31900508", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a7ebeefc50157cbc0e3120a31900508");
                            return;
                        }
                        // A null bundle starts nothing here, and the same check further down also
                        // skips the metric, so startTime stays set for a later success.
                        if (bundle == null) {
                            return;
                        }

                        if (delegateReference.get() != null) {
                            // Null scheme and authority leave those parts unset in the URI that
                            // buildMrnUri builds for the MRN fragment.
                            delegateReference.get().launchEngineByBundle(null, null, bundle);
                        }

                        if (delegateReference.get() != null && delegateReference.get().getActivity() != null) {
                            // ActivityManager.TaskDescription exists only from API 21, so the
                            // label is set only on Lollipop and later, and only when the config
                            // has a non-empty name.
                            if (bundle.bundleConfig != null && !TextUtils.isEmpty(bundle.bundleConfig.name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                delegateReference.get().getActivity().setTaskDescription(new ActivityManager.TaskDescription(bundle.bundleConfig.name));
                            }
                        }
                    }
                });

                if (bundle == null) {
                    return;
                }

                // Example: constructed at 1000 ms and succeeding at 9500 ms gives launchCost 8500.
                // That value is always sent as MCLaunchTime, and because it exceeds 8000 it is
                // also code-logged when not in debug mode.
                if (startTime != 0) {
                    int launchCost = (int) (System.currentTimeMillis() - startTime);
                    MCMetricsData.obtain().addValue("MCLaunchTime", launchCost).setMiniAppKey(bundle.bundleConfig.miniAppId).send();
                    if (launchCost > 8000 && !MCDebug.isDebug()) {
                        MCLog.codeLog("MINI_APP_LAUNCH_TIME", "花费时间：" + launchCost);
                    }
                    startTime = 0;
                }
            }
        };
        this.activity = activity;
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "76c200730d8c0d2b38730001eec7ec78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "76c200730d8c0d2b38730001eec7ec78");
            return;
        }
        //隐藏标题栏
        hideTitleBar();

        // A fresh FrameLayout replaces the activity's content view, so any layout the activity set
        // earlier is discarded.
        contentView = new FrameLayout(getContext());
        getActivity().setContentView(contentView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressView = createProgressView(getContext());
        errorView = createErrorView(getContext());

        // Order matters: the error view is added after the progress view and draws above it, and
        // loadMRNPage later inserts the engine container at index 0, beneath both.
        contentView.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // If the window is already attached, the attach callback will not fire for this view, so
        // loading starts directly; otherwise it waits for onViewAttachedToWindow.
        if (contentView.getWindowToken() != null) {  //Activity已经attach上了Window
            loadBundleWhenAttached();
        } else {
            contentView.addOnAttachStateChangeListener(this);
        }
        // Paired with pageExit in onDestroy through the isCreated flag set just below.
        MCContainerManager.shareInstance().pageEnter(this);
        isCreated = true;
    }

    private void loadBundleWhenAttached() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a9a42ba475c79e81e021fbb3a557e21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a9a42ba475c79e81e021fbb3a557e21");
            return;
        }
        // In debug builds an intent recognised by MCDebug is served by a local debug bundle under
        // the "mrn_internal" scheme and "mrn" authority. This skips the launcher and the loading
        // view.
        if (MCDebug.isDebug() && MCDebug.checkLoadDebugBundle(getActivity().getIntent())) {
            launchEngineByBundle("mrn_internal", "mrn", MCDebug.createDebugBundle(getActivity().getIntent()));
        } else {
            showLoadingView();
            launchMimiApp();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "77a90ed0bb58b15032bc08a33cf7322b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "77a90ed0bb58b15032bc08a33cf7322b");
            return;
        }
        MCLog.logan(TAG, "onViewAttachedToWindow");
        // Reached when onCreate ran before contentView had a window token.
        loadBundleWhenAttached();
    }

    /**
     * Detach is ignored; nothing started on attach is undone here.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    @Override
    @CallSuper
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc57c0eccab904c64ce90799f5a41dcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc57c0eccab904c64ce90799f5a41dcc");
            return;
        }
        isResumed = true;
        // Delivers a permission result deferred while paused, then clears it so it is delivered
        // only once.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.run();
            mPermissionsCallback = null;
        }
    }

    @Override
    @CallSuper
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c323bb036c1be886620e33a7625422d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c323bb036c1be886620e33a7625422d");
            return;
        }
        isResumed = false;
    }

    @Override
    @CallSuper
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18169180d5cf04991dd1e1adbf6a48bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18169180d5cf04991dd1e1adbf6a48bc");
            return;
        }
        // Cancels any launcher still held, so that launch does not go on for a page that is gone.
        if (launcher != null) {
            launcher.cancel();
        }
        // Skipped when onCreate never finished, so the manager only sees an exit for a page it saw
        // enter.
        if (isCreated) {
            MCContainerManager.shareInstance().pageExit(this);
            isCreated = false;
        }
        MCLog.logan(TAG, "onDestroy");
    }

    @Override
    @CallSuper
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edd26a65d0c335ff2f7494ceca9b99ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edd26a65d0c335ff2f7494ceca9b99ce");
            return;
        }
        // Skips finish when the activity is already finishing, so repeated close calls finish it
        // only once.
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    @CallSuper
    public void reload(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "9b918800d428a13df27812fdda13aa91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "9b918800d428a13df27812fdda13aa91");
            return;
        }
        MCLog.logan(TAG, "reload:" + bundle);
        // Needs checkReload to accept the bundle, onCreate to have completed, and the activity not
        // finishing. Example: {"force": true} passes for any current id; the old engine fragment
        // is removed before the loading view shows and a new launch reads the activity's current
        // intent.
        if (checkReload(bundle) && isCreated && !getActivity().isFinishing()) {
            closeEnginePageIfNeed();
            showLoadingView();
            launchMimiApp();
        } else {
            MCLog.logan(TAG, "Activity now is closed !!!");
        }
    }

    /**
     * 隐藏标题栏
     */
    @Override
    public void hideTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "346043ca46e66920708b66f1e97114f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "346043ca46e66920708b66f1e97114f6");
            return;
        }
        // requestWindowFeature only takes effect before content is set; onCreate calls this before
        // its setContentView.
        if (getActivity().getWindow() == null) {
            getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // With an AppCompat action bar present, it is hidden rather than removed.
        if (getActivity().getSupportActionBar() != null) {
            getActivity().getSupportActionBar().hide();
        }
    }

    @Override
    @CallSuper
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "9b24b2fc50cc0fcf377176a12cae5d89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "9b24b2fc50cc0fcf377176a12cae5d89");
            return;
        }
        // While resumed the result goes straight to MCPermissionManager; otherwise it is wrapped
        // in a runnable that onResume runs.
        if (isResumed) {
            MCPermissionManager.instance().onRequestSystemPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        } else {
            // Only the first result received while paused is kept; later ones in the same paused
            // period are not stored.
            if (mPermissionsCallback == null) {
                mPermissionsCallback = new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c86783b7d5685dd4da81b67c15be841", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c86783b7d5685dd4da81b67c15be841");
                            return;
                        }
                        // The runnable captures the original arguments, so the values delivered on
                        // resume are the ones the system reported.
                        MCPermissionManager.instance().onRequestSystemPermissionsResult(MCContainerDelegate.this.getActivity(), requestCode, permissions, grantResults);
                    }
                };
            }
        }
    }

    @Override
    @CallSuper
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "49caa8ef0c2210e16fb9088f055b29d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "49caa8ef0c2210e16fb9088f055b29d7");
            return;
        }
        MCLog.logan(TAG, "onActivityResult: " + requestCode + " intent:" + data);
        // Forwarded only to the current engine fragment; with no engine page the result is dropped
        // after logging.
        if (getEngineFragment() != null) {
            getEngineFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @CallSuper
    public final boolean onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "3cd62cd95942e155a3b4ed7837664cf4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "3cd62cd95942e155a3b4ed7837664cf4");
        }
        MCLog.logan(TAG, "onNewIntent: " + intent + " current: " + currentRunningMiniAppId);
        if (intent == null) {
            return false;
        }
        // The new intent replaces the activity's, so a following launchMimiApp and buildMrnUri
        // read its URI.
        getActivity().setIntent(intent);
        //处理scheme跳转，若是相同miniAppid的跳转则交给当前引擎处理
        if (intent.getData() != null) {
            // Example: running "a" with a new URI carrying miniappid=b triggers a forced reload
            // and returns true. miniappid=a, or no miniappid at all, falls through to the
            // fragment.
            String id = intent.getData().getQueryParameter("miniappid");
            if (!TextUtils.equals(id, currentRunningMiniAppId)) {
                if (!TextUtils.isEmpty(id)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("force", true);
                    // Returns true even if reload declines because the activity is finishing.
                    reload(bundle);
                    return true;
                }
            }
        }
        // Only an MCCommonFragment engine receives the intent; any other fragment, or none, yields
        // false.
        if (getEngineFragment() instanceof MCCommonFragment) {
            return ((MCCommonFragment) getEngineFragment()).onNewIntent(intent);
        }
        return false;
    }

    @Override
    @CallSuper
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "aab95f07631925cfe9dbe39f710c7caa", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "aab95f07631925cfe9dbe39f710c7caa");
        }
        // Returning false lets the activity apply its default key handling.
        if (getEngineFragment() instanceof MCCommonFragment) {
            return ((MCCommonFragment) getEngineFragment()).onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    @CallSuper
    public final boolean onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4182217abbe865d6a172eef0fc6f2cd1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4182217abbe865d6a172eef0fc6f2cd1");
        }
        MCLog.logan(TAG, "onBackPressed: currentId:" + currentRunningMiniAppId);
        // False from here, including when no MCCommonFragment is attached, tells the activity to
        // perform its own back handling.
        if (getEngineFragment() instanceof MCCommonFragment) {
            return ((MCCommonFragment) getEngineFragment()).onBackPressed();
        }

        return false;
    }

    @Override
    public Intent preHandleStartActivityIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "bb9929705b3984c4d69eb2e01b43d716", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "bb9929705b3984c4d69eb2e01b43d716");
        }

        // Outside debug builds the intent is returned untouched; in debug the same Intent object
        // is changed in place and returned.
        if (MCDebug.isDebug()) {
            if (intent != null && intent.getComponent() != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // Only URIs with mrn_debug=true or mrn_biz=mc are rewritten. Example:
                    // ?mrn_biz=mc&mrn_entry=foo gains miniappid=foo, and without mrn_entry it
                    // gains miniappid=mrn-debug.
                    if (uri.getBooleanQueryParameter("mrn_debug", false) || "mc".equals(uri.getQueryParameter("mrn_biz"))) {
                        String miniAppId = uri.getQueryParameter("mrn_entry");
                        if (miniAppId == null) {
                            miniAppId = "mrn-debug";
                        }
                        try {
                            // The target is redirected to MCTransferUI unless its class is an
                            // MCMiniAppBaseUI subclass. If the class cannot be loaded, the
                            // component stays unchanged but miniappid is still appended.
                            if (intent.getComponent() == null ||
                                    !MCMiniAppBaseUI.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) {
                                intent.setClassName(getActivity().getPackageName(), "com.meituan.doraemon.process.MCTransferUI");
                            }
                        } catch (ClassNotFoundException e) {
                        }
                        uri = uri.buildUpon().appendQueryParameter("miniappid", miniAppId).build();
                        intent.setData(uri);
                    }
                }
            }
        }
        return intent;
    }

    public View createProgressView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c2ccc494becd4e7dae19742ac425a234", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c2ccc494becd4e7dae19742ac425a234");
        } else {
            // Public so a subclass can supply its own view; inflated without a parent, and
            // onCreate adds it with MATCH_PARENT parameters.
            return LayoutInflater.from(context).inflate(R.layout.mrn_common_loading_layout, null, false);
        }
    }

    public View createErrorView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "576c62a8ea612a0f9dec7ce2ae001431", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "576c62a8ea612a0f9dec7ce2ae001431");
        } else {
            // showErrorView writes its message into the error_info TextView of this layout; a
            // replacement view without that id shows no text.
            return LayoutInflater.from(context).inflate(com.meituan.doraemon.R.layout.mc_common_error_layout, null, false);
        }
    }

    public void showLoadingView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c76aea080acfaa6b172e0ed0f163106", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c76aea080acfaa6b172e0ed0f163106");
            return;
        }
        // Null checks allow a call before onCreate has built the views.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showErrorView(String errorInfo) {
        if (PatchProxy.isSupport(new Object[]{errorInfo}, this, changeQuickRedirect, false, "a9f07bd3159b030f1e709e103501f6be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorInfo}, this, changeQuickRedirect, false, "a9f07bd3159b030f1e709e103501f6be");
            return;
        }
        // The progress view is hidden first, so only the error view remains over the engine
        // container.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

        if (errorView != null) {
            // If no error_info view exists, the error view is still made visible, just without the
            // message.
            TextView errorInfoTextView = (TextView) errorView.findViewById(com.meituan.doraemon.R.id.error_info);
            if (errorInfoTextView != null) {
                errorInfoTextView.setText(errorInfo);
            }
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private Context getContext() {
        return activity;
    }

    private AppCompatActivity getActivity() {
        return activity;
    }

    /**
     * Starts a launch only when the intent has a data URI. A previous launcher is cancelled first,
     * and the outcome arrives through launchCallback.
     */
    private void launchMimiApp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a57e966589558246ed7bb821bffadc77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a57e966589558246ed7bb821bffadc77");
            return;
        }
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getData() != null) {
            if (launcher != null) {
                launcher.cancel();
            }
            MCLog.logan(TAG, "launcher uri: " + intent.getData().toString());
            launcher = new BusinessLauncher();
            launcher.launch(getContext(), intent.getData(), launchCallback);
        } else {
            // Without a URI only an MCParseUrl 0 metric is sent; the loading view shown by the
            // caller stays visible.
            MCMetricsData.obtain().addValue("MCParseUrl", 0).send();
        }
    }

    private void launchEngineByBundle(String scheme, String authority, @NonNull MCBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{scheme, authority, bundle}, this, changeQuickRedirect, false, "e188aed5484be1a8eac49603397d1fe2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scheme, authority, bundle}, this, changeQuickRedirect, false, "e188aed5484be1a8eac49603397d1fe2");
            return;
        }
        // A bundle arriving after the activity has started finishing or been destroyed is reported
        // as MCPageLaunch 0 and not loaded.
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            MCMetricsData.obtain().addValue("MCPageLaunch", 0).send();
            return;
        }
        // Set before dispatching, so the id is current even if loading then fails.
        currentRunningMiniAppId = bundle.bundleConfig.miniAppId;
        String engineType = bundle.bundleConfig.type;
        switch (engineType) {
            case "mrn":
                try {
                    // MCPageLaunch 1 is sent only when loadMRNPage returns normally. An exception
                    // sends 0 and logs its cause, or a Throwable carrying its message when there
                    // is no cause.
                    loadMRNPage(scheme, authority, bundle);
                    MCMetricsData.obtain().addValue("MCPageLaunch", 1).setMiniAppKey(currentRunningMiniAppId).send();
                } catch (Exception e) {
                    MCMetricsData.obtain().addValue("MCPageLaunch", 0).setMiniAppKey(currentRunningMiniAppId).send();
                    MCLog.codeLog(TAG, e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
                }
                break;
            case "mmp":
                loadMMPPage(bundle);
                break;
            // Any other engine type is reported as failed and logged.
            default:
                MCMetricsData.obtain().addValue("MCPageLaunch", 0).setMiniAppKey(currentRunningMiniAppId).send();
                MCLog.codeLog(TAG, "do not support eng:" + engineType);
                break;
        }
        MCLog.logan(TAG, engineType + " ,launchEngineByBundle:" + bundle.toString());
    }

    private void loadMRNPage(final String scheme, final String authority, @NonNull final MCBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{scheme, authority, bundle}, this, changeQuickRedirect, false, "5deb84a685e7fb70cda76c2927e07cd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scheme, authority, bundle}, this, changeQuickRedirect, false, "5deb84a685e7fb70cda76c2927e07cd5");
            return;
        }
        // Any previous engine fragment is removed first, so at most one fragment sits in the
        // primary container.
        closeEnginePageIfNeed();

        // The fragment is given the same progress and error views that this delegate already
        // placed in contentView.
        engineFragment = new MCCommonFragment().setErrorView(errorView).setProgressView(progressView);
        Bundle fragmentBundle = new Bundle();
        // Example: with null scheme and authority, "mrn_arg" holds
        // mrn?mrn_biz=...&mrn_entry=...&mrn_component=..., followed by the current intent's query
        // parameters.
        fragmentBundle.putParcelable("mrn_arg", buildMrnUri(scheme, authority, bundle.bundleConfig.bundleInfo));
        fragmentBundle.putString("miniAppid", bundle.bundleConfig.miniAppId);
        fragmentBundle.putString("miniAppName", bundle.bundleConfig.name);
        fragmentBundle.putBoolean("thirdParty", false);
        fragmentBundle.putString("miniAppVersion", bundle.bundleConfig.version);

        engineFragment.setArguments(fragmentBundle);
        // The container is created once and inserted at index 0, below the loading and error
        // views; later launches reuse it.
        if (contentView.findViewById(android.R.id.primary) == null) {
            FrameLayout primary = new FrameLayout(getContext());
            primary.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            primary.setId(android.R.id.primary);
            contentView.addView(primary, 0);
        }
        FragmentTransaction tran = getActivity().getSupportFragmentManager().beginTransaction();
        tran.add(android.R.id.primary, engineFragment, "mcfragment");
        // commitAllowingStateLoss lets the fragment be added even after the activity's state was
        // saved, when a plain commit would throw.
        tran.commitAllowingStateLoss();
    }

    private void loadMMPPage(@NonNull MCBundle bundle) {
    }

    private void closeEnginePageIfNeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "251a0310ff318ea38c0d9021c3757148", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "251a0310ff318ea38c0d9021c3757148");
            return;
        }
        // executePendingTransactions runs the removal synchronously, so it is complete before a
        // new fragment is added to the same container.
        if (getEngineFragment() != null) {
            FragmentManager tran = getActivity().getSupportFragmentManager();
            tran.beginTransaction().remove(getEngineFragment()).commitAllowingStateLoss();
            tran.executePendingTransactions();
            engineFragment = null;
        }
    }

    private Uri buildMrnUri(final String scheme, final String authority, final MCBundle.BundleInfo bundleInfo) {
        if (PatchProxy.isSupport(new Object[]{scheme, authority, bundleInfo}, this, changeQuickRedirect, false, "09b05d238c408e0ba22afae78397c5c1", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{scheme, authority, bundleInfo}, this, changeQuickRedirect, false, "09b05d238c408e0ba22afae78397c5c1");
        }
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("mrn_biz", bundleInfo.biz);
        builder.appendQueryParameter("mrn_entry", bundleInfo.entry);
        builder.appendQueryParameter("mrn_component", bundleInfo.component);
        builder.path("mrn");
        if (scheme != null) {
            builder.scheme(scheme);
        }
        if (authority != null) {
            builder.authority(authority);
        }
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            if (uri != null && uri.getQueryParameterNames() != null) {
                // Each query name from the activity's intent is appended with its first value,
                // after the three bundle parameters, so a repeated name appears twice with the
                // bundle's value first.
                for (String key : uri.getQueryParameterNames())
                    builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
        }
        return builder.build();
    }

    private Fragment getEngineFragment() {
        return engineFragment;
    }

    private boolean checkReload(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "560643fccec3272ed0d953979f3e01f1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "560643fccec3272ed0d953979f3e01f1");
        }
        // A null bundle never reloads.
        if (bundle == null) {
            return false;
        }
        boolean force = bundle.getBoolean("force", false);
        // The non-short-circuit "|" evaluates both sides. Example: current "a" with
        // {"miniAppid":"a"} gives true, {"miniAppid":"b"} gives false, and adding "force" true
        // makes either true; a missing id compares "" against the current id.
        return bundle.getString("miniAppid", "").equals(currentRunningMiniAppId) | force;
    }
}
