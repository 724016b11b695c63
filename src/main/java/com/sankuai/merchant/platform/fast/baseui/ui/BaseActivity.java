/*
 * Base FragmentActivity that adds shared behaviour at each lifecycle step: screen compatibility on
 * attach; on create, default preferences, a status-bar mode and an optional permission check; a
 * keep-screen-on window flag between start and stop; and a weak reference to the resumed activity.
 * It holds at most one loading dialog in progressDialog: showProgressDialog hides the previous
 * dialog before making a new one, and hideProgressDialog, also called from onStop, dismisses it
 * with state loss allowed. The permission check runs in onCreate and again on every later onStart,
 * but only when a subclass makes needCheckPermission return true.
 */
package com.sankuai.merchant.platform.fast.baseui.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import android.view.WindowManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.PermissionRequester;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.LoadingDialogFactory;

import java.lang.ref.WeakReference;

import unnamed.ActivityHolder;
import unnamed.ActivityOrientationHelper;
import unnamed.ScreenCompat;
import unnamed.ViewUtils6;

/**
 * Abstract yet declaring no abstract method, so subclasses override only the hooks they need, such
 * as needCheckPermission or isScreenCompat.
 */
@Deprecated
public abstract class BaseActivity extends FragmentActivity implements ScreenCompat.ScreenCompatible {
    /** The app's default preferences and an editor of them; set in onCreate. */
    public android.content.SharedPreferences mPreferences;
    /**
     * Opened once in onCreate from mPreferences; edits made through it are stored only when a
     * caller commits or applies them.
     */
    public android.content.SharedPreferences.Editor editor;

    /**
     * Every method except attachBaseContext, needCheckPermission and isScreenCompat first offers
     * its call to PatchProxy with its own id; when isSupport accepts, accessDispatch handles the
     * call and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ten prefixes, read only by isInternalUri, where a URI must start with one of them
     * (case-sensitive) and also carry the expected authority.
     */
    public static final String[] URI_PREFIXES = {"merchant://", "bizapp://", "dpmt://", "http://", "https://", "imhotel://",
            "mtdp://", "loanapp://", "horai_merchant://", "mapplet://"};

    /**
     * The one loading dialog this activity holds; null when none is shown or after
     * hideProgressDialog has dismissed it.
     */
    public BaseDialog progressDialog;

    public BaseActivity currentActivity;

    /**
     * Created in the constructor and emptied on every onPause, so no entries carry over a pause.
     */
    public volatile SparseBooleanArray pendingPermissionRequests;

    /**
     * False until the first onStart, letting onStart tell the first start, already covered by the
     * check in onCreate, from a return to the screen.
     */
    public boolean wasStarted;

    public BaseActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11251719)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11251719);
            return;
        }
        this.pendingPermissionRequests = new SparseBooleanArray();
        this.wasStarted = false;
    }

    private void checkNecessaryPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1380395)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1380395);
            return;
        }
        // needCheckPermission is false in this class, so nothing is requested unless a subclass
        // overrides it; when every listed permission is already granted, no requester is built.
        if (needCheckPermission()) {
            if (PermissionRequester.hasPermissions(this, getNecessaryPermissions())) {
                return;
            }
            new PermissionRequester.Builder(this).setPermissions(getNecessaryPermissions()).build().requestPermissions();
        }
    }

    public boolean isInternalUri(Uri originUri) {
        Object[] objArr = {originUri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11349956)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11349956)).booleanValue();
        } else if (originUri == null || TextUtils.isEmpty(originUri.getAuthority())) {
            return false;
        } else {
            for (String scheme : URI_PREFIXES) {
                if (originUri.toString().startsWith(scheme) && "e.portal.example".equals(originUri.getAuthority())) {
                    return true;
                }
            }
            return false;
        }
    }

    public void startActivityThenFinish(Intent intent, boolean finish) {
        Object[] objArr = {intent, new Byte(finish ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7696834)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7696834);
            return;
        }
        // super.startActivity runs FragmentActivity's version directly, so any startActivity
        // override in a subclass is bypassed.
        super.startActivity(intent);
        if (finish) {
            // This is the overridden finish below, so its post-finish step runs here as well.
            finish();
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Unlike most methods here it has no PatchProxy guard; it runs after super so the base
        // context is already attached.
        ScreenCompat.applyScreenCompat(this);
    }

    @Override
    public void finish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4292040)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4292040);
            return;
        }
        super.finish();
        // Runs only after super.finish has returned.
        ViewUtils6.fixInputMethodLeak(this);
    }

    public void hideProgressDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13570113)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13570113);
        } else if (!isFinishing() && this.progressDialog != null) {
            this.progressDialog.dismissAllowingStateLoss();
            this.progressDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14940154)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14940154);
            return;
        }
        ActivityOrientationHelper.fixOrientationBug(this);
        super.onCreate(savedInstanceState);
        // The app's default preferences, for the screens that keep their switches there.
        mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = mPreferences.edit();
        // On re-creation the new instance starts with progressDialog null, so hideProgressDialog
        // could not reach a DialogFragment restored under the tag "dialog"; it is dismissed here
        // instead.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
            if (fragment != null && (fragment instanceof DialogFragment)) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
                this.progressDialog = null;
            }
        }
        checkNecessaryPermissions();
        // The only place currentActivity is set; it always points to this instance.
        this.currentActivity = this;
        ViewUtils6.setStatusBarDarkMode(true, this);
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5780477)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5780477);
            return;
        }
        super.onPause();
        this.pendingPermissionRequests.clear();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11135719)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11135719);
            return;
        }
        super.onResume();
        ViewUtils6.setActivityDisplayed(this, false);
        // A WeakReference alone does not keep this activity from being garbage-collected after it
        // is destroyed.
        ActivityHolder.setActivityRef(new WeakReference<>(this));
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11938888)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11938888);
            return;
        }
        super.onStart();
        // The first start skips the check because onCreate has just run it; each later start, such
        // as a return from another screen, checks again.
        if (this.wasStarted) {
            checkNecessaryPermissions();
        }
        this.wasStarted = true;
        // Added on each start and cleared in onStop, so the screen is kept on only while this
        // activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2002762)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2002762);
            return;
        }
        // Dismissed before super.onStop; dismissAllowingStateLoss lets this go through even after
        // the activity's state has been saved.
        hideProgressDialog();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    public void showProgressDialog(String message, boolean cancelable) {
        Object[] objArr = {message, new Byte(cancelable ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3159410)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3159410);
        } else if (!isFinishing()) {
            // Hiding first keeps at most one dialog: the old dialog is dismissed before the field
            // is replaced.
            hideProgressDialog();
            this.progressDialog = LoadingDialogFactory.createLoadingDialog(this, message, cancelable);
        }
    }

    public void showProgressDialog(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8284190)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8284190);
        } else {
            // Shown as not cancelable.
            showProgressDialog(message, false);
        }
    }

    private String[] getNecessaryPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1376008)) {
            return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1376008);
        }
        // A new array of five permission names on every call, read only by
        // checkNecessaryPermissions.
        return new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    /**
     * Hook for subclasses; returning true turns on the permission check in onCreate and onStart.
     */
    public boolean needCheckPermission() {
        return false;
    }

    public void back(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6423780)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6423780);
            return;
        }
        // Goes through the overridden finish, so its post-finish step also runs for this path.
        finish();
    }

    @Override
    public boolean isScreenCompat() {
        // Part of the ScreenCompat.ScreenCompatible contract; this class returns false, and
        // subclasses may override it.
        return false;
    }
}
