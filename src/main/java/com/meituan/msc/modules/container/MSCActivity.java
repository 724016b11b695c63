package com.meituan.msc.modules.container;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import unnamed.PageContainer3;

/**
 * The screen that shows a mini program: it hosts a {@link ContainerController} (which holds the program's
 * pages) in the container layout, hands it the activity's lifecycle, and, when the launch intent asks for a
 * transparent (half-page) container, lets {@link TransparentContainerDelegate} shape the window.
 */
public class MSCActivity extends MSCBaseActivity implements PageContainer3 {
    public static final String KEY_TARGET_PATH = "targetPath";

    /** The controller of the pages shown here; also the delegate that owns the page frame. */
    public ContainerController containerDelegate;
    public TransparentContainerDelegate transparentDelegate;
    private View rootView;
    private boolean activityFinishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentDelegate = new TransparentContainerDelegate(this);
        transparentDelegate.makeWindowTransparent();
        containerDelegate = new ContainerController(this);
        containerDelegate.setContainer(this);
        containerDelegate.setAppId(getMPAppId());
        containerDelegate.init();
        containerDelegate.onCreate(savedInstanceState);
        containerDelegate.restoreInstanceState(savedInstanceState);
        setContentView(containerDelegate.getLayoutId());
        rootView = findViewById(android.R.id.content);
        View mscRoot = findViewById(com.sankuai.meituan.merchant.R.id.msc_root);
        if (mscRoot instanceof ViewGroup) {
            transparentDelegate.configureRootGroup((ViewGroup) mscRoot);
            transparentDelegate.applyTopMargin(mscRoot);
        }
        containerDelegate.onCreateView((ViewGroup) rootView, ((ViewGroup) rootView).getChildAt(0));
        transparentDelegate.onCreate();
        long now = System.currentTimeMillis();
        if (containerDelegate.needPreLaunch()) {
            containerDelegate.preLaunch(savedInstanceState, now, null);
        }
        containerDelegate.launch(savedInstanceState, now, null);
        if (mscRoot instanceof ViewGroup) {
            startPageContainerEnterAnimation((ViewGroup) mscRoot);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        containerDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        containerDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        containerDelegate.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        containerDelegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (containerDelegate != null) {
            containerDelegate.unregister();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        containerDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        containerDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        containerDelegate.onTrimMemory(level);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        containerDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        containerDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        if (transparentDelegate != null && transparentDelegate.handleBackPressed()) {
            return;
        }
        if (containerDelegate != null && containerDelegate.onBackPressed(System.currentTimeMillis())) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // MSCTransparentActivity plays its own close animation before it calls this.
        if (transparentDelegate != null && !activityFinishing && !(this instanceof MSCTransparentActivity)
                && transparentDelegate.finishWithTransition()) {
            // the delegate finishes the activity once its close animation has run
            return;
        }
        finishActivity();
    }

    /** Closes the activity now, without the transparent container's close animation. */
    public void finishActivity() {
        activityFinishing = true;
        if (containerDelegate != null) {
            containerDelegate.onContainerFinish();
        }
        super.finish();
        if (transparentDelegate != null) {
            transparentDelegate.clearActivityTransition();
        }
    }

    public ContainerController getContainerController() {
        return containerDelegate;
    }

    public ContainerController getContainerDelegate() {
        return containerDelegate;
    }

    /** The task this container runs in. */
    public int getContainerTaskId() {
        return getTaskId();
    }

    public boolean isTransparentContainer() {
        return transparentDelegate != null && transparentDelegate.isTransparentContainer();
    }

    /** Plays the page's enter animation; a plain container shows its page at once. */
    public void startPageContainerEnterAnimation(ViewGroup viewGroup) {
    }

    /** Turns off the window's open and close transition. */
    public void disableActivityAnimation() {
        overridePendingTransition(0, 0);
    }

    // ---- PageContainer3

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getMPAppId() {
        return ContainerController.getAppId(getIntent());
    }

    @Override
    public String getMPAppVersion() {
        return getIntent() != null ? getIntent().getStringExtra("appVersion") : null;
    }

    @Override
    public String getMPTargetPath() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        String path = intent.getStringExtra(KEY_TARGET_PATH);
        if (path == null && intent.getData() != null) {
            path = intent.getData().getQueryParameter(KEY_TARGET_PATH);
        }
        return path;
    }

    @Override
    public String getTopPagePath() {
        return containerDelegate != null ? containerDelegate.getTopPagePath() : getMPTargetPath();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isActivity() {
        return true;
    }

    @Override
    public boolean isContainerFinishing() {
        return transparentDelegate != null ? transparentDelegate.isContainerFinishing2() : isFinishing();
    }

    @Override
    public boolean needLoadingAppInfo() {
        return true;
    }

    @Override
    public boolean needLoadingView() {
        return true;
    }

    @Override
    public void customErrorViewLayout(View view) {
        if (transparentDelegate != null && view != null) {
            transparentDelegate.applyTopMargin(view);
        }
    }

    @Override
    public int getTopMarginAtTransparentContainer() {
        return transparentDelegate != null ? transparentDelegate.getTopMargin() : 0;
    }

    @Override
    public Intent getStartContainerActivityIntent(String appId, Bundle bundle) {
        Intent intent = ContainerController.getStartContainerActivityIntent(appId, bundle);
        intent.setComponent(new ComponentName(this, MSCActivity.class));
        return intent;
    }
}
