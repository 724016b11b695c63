/*
 * Shows a web page in an AdKNBFragment and covers it with a spinning loading image until load
 * completion is reported. onCreate builds the fragment arguments from the intent, creates the
 * fragment or finds the restored one, and registers a load listener with ListenerRegistry. It then
 * starts the rotation and the PageLoadTimer. When the listener fires, it swaps the loading view
 * for web_container, cancels the rotation and reports the load time. The needResult flag decides
 * whether finish returns RESULT_OK and survives recreation through onSaveInstanceState.
 */
package com.meituan.adp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.meituan.adp.tools.StatusBarUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.UriUtil;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import unnamed.ActivityTrace;
import unnamed.PageLoadTimer;
import unnamed.ViewUtils6;

/**
 * Hosts an AdKNBFragment in web_container and shows a spinning loading image until ListenerRegistry
 * reports that loading has finished. Back presses, activity results and permission results are
 * passed on to the fragment.
 */
public class AdWebViewActivity extends AppCompatActivity {
    /**
     * Checked at the top of each method. When PatchProxy.isSupport accepts it for that method's
     * id, accessDispatch runs and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreate creates or finds the fragment, so every forwarding method checks it.
     * After a restore it stays null if the fragment in web_container is not an AdKNBFragment.
     */
    public AdKNBFragment adFragment;
    public RotateAnimation rotateAnimation;
    /**
     * Kept in a field because the registry only receives a WeakReference. Without this strong
     * reference the listener could be garbage-collected before loading ends.
     */
    public LoadListener loadingListener;
    /**
     * markStart is called at the end of onCreate, and reportLoadTime is called when the load
     * listener fires.
     */
    public PageLoadTimer pageLoader;

    static {
        a.c(4320565582947599020L);
    }

    /**
     * The constructor sets this to true, but onCreate overwrites it from the intent extra through
     * parseIntentArgs (default false). After recreation it is overwritten again from the saved
     * bundle.
     */
    public boolean needResult;

    public AdWebViewActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 563181)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 563181);
            return;
        }
        needResult = true;
    }

    /**
     * Copies all intent extras into a new bundle and then fills in the data URI's query
     * parameters. The result becomes the fragment's arguments.
     */
    public Bundle parseIntentArgs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13740323)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13740323);
        }
        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //取外层的参数
            try {
                bundle.putAll(extras);
            } catch (Exception e) {
            }
        }
        Uri data = getIntent().getData();
        if (data != null) {
            //取Uri中的查询参数
            UriUtil.fillQueryParameterInBundle(data, bundle);
        }
        // Side effect: a missing extra sets needResult to false, overriding the true set by the
        // constructor.
        needResult = getIntent().getBooleanExtra("needResult", false);
        return bundle;
    }

    @Override
    public void finish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9977457)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9977457);
            return;
        }
        // When needResult is false no result is set here, so the caller gets whatever was set
        // earlier, RESULT_CANCELED by default.
        if (this.needResult) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
        ViewUtils6.fixInputMethodLeak(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();

        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8234944)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8234944);
            // end() is also called on the dispatched path, so each begin() is paired with an
            // end().
            ActivityTrace.end();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (this.adFragment != null) {
            //将onActivityResult回调转发给fragment
            this.adFragment.onActivityResult(requestCode, resultCode, data);
        }
        ActivityTrace.end();
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6124884)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6124884);
            return;
        }
        // super.onBackPressed() is not called, so a back press closes the activity only if the
        // fragment itself finishes it.
        if (this.adFragment != null) {
            this.adFragment.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12459702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12459702);
            return;
        }

        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout uses it.
        setTheme(R.style.AdMerchantConfigTheme);

        super.onCreate(savedInstanceState);

        //状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

        this.pageLoader = new PageLoadTimer(getApplicationContext());
        // Must run before the fragment is created, because its bundle becomes the fragment
        // arguments.
        Bundle intentArgs = parseIntentArgs();

        setContentView(a.d(R.layout.ad_h5_activity_web));
        // Performs the same steps for either value of success. Any exception during the view
        // changes is caught and ignored.
        loadingListener = new LoadListener() {
            @Override
            public void onLoadFinished(boolean success) {
                try {
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.web_container).setVisibility(View.VISIBLE);
                    if (AdWebViewActivity.getRotateAnimation(AdWebViewActivity.this) != null) {
                        AdWebViewActivity.getRotateAnimation(AdWebViewActivity.this).cancel();
                    }

                    if (AdWebViewActivity.getPageLoader(AdWebViewActivity.this) != null) {
                        AdWebViewActivity.getPageLoader(AdWebViewActivity.this).reportLoadTime();
                    }
                } catch (Exception e) {
                }
            }
        };
        // Only a weak reference is registered, so loadingListener must stay reachable through the
        // field.
        ListenerRegistry.getInstance().addListener(new WeakReference<>(loadingListener));
        // On a fresh start the fragment is created with the parsed arguments. After recreation the
        // FragmentManager has already restored it, so it is only looked up; creating a new one
        // would replace the restored instance and its state.
        if (savedInstanceState == null) {
            this.adFragment = (AdKNBFragment) Fragment.instantiate(this, AdKNBFragment.class.getName(), intentArgs);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.beginTransaction().replace(R.id.web_container, this.adFragment).commit();
            }
        } else {
            // The saved value wins over the intent value that parseIntentArgs just set.
            this.needResult = savedInstanceState.getBoolean("needResult", false);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager != null) {
                Fragment findFragmentById = supportFragmentManager.findFragmentById(R.id.web_container);
                if (findFragmentById instanceof AdKNBFragment) {
                    this.adFragment = (AdKNBFragment) findFragmentById;
                }
            }
        }

        ImageView loadingImage = (ImageView) findViewById(R.id.loading_img);
        // Turns 0 to 720 degrees about the image centre in 1200 ms, which is two full turns per
        // cycle, or 600 ms per turn. LinearInterpolator keeps the speed constant, and the cycle
        // restarts until cancel is called.
        RotateAnimation animation = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateAnimation = animation;
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1200);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        loadingImage.setAnimation(animation);
        loadingImage.startAnimation(animation);

        // Called last, so the timer measures from the end of setup until the listener reports
        // completion.
        this.pageLoader.markStart();

    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11270206)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11270206);
            return;
        }
        super.onDestroy();
        if (this.rotateAnimation != null) {
            this.rotateAnimation.cancel();
        }
        ListenerRegistry.getInstance().clearListeners();
    }

    @Override
    public void onRequestPermissionsResult(final int i, @NonNull final String[] strArr, @NonNull final int[] iArr) {
        Object[] objArr = {new Integer(i), strArr, iArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 132972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 132972);
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        // handlePermissionResult returns false here, so the fragment receives the result whenever
        // adFragment is set.
        if (!handlePermissionResult(i, strArr, iArr) && this.adFragment != null) {
            this.adFragment.onRequestPermissionsResult(i, strArr, iArr);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8500219)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8500219);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Guards the put so a null bundle passed in does not throw.
        if (bundle != null) {
            bundle.putBoolean("needResult", this.needResult);
        }
    }

    private boolean handlePermissionResult(final int i, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        return false;
    }

    /**
     * Static accessors used by the anonymous load listener to read the outer instance's fields.
     */
    public static RotateAnimation getRotateAnimation(AdWebViewActivity activity) {
        return activity.rotateAnimation;
    }

    public static PageLoadTimer getPageLoader(AdWebViewActivity activity) {
        return activity.pageLoader;
    }
}
