/*
 * Abstract base activity that builds a shared page shell. onCreate inflates a common layout
 * holding a coordinator root, a toolbar and a title divider, then gives the subclass's layout id
 * from getContentViewLayoutId to a ContentStateView, which switches the body between content and
 * state views such as an empty layout. The title, divider and page-status helpers forward to the
 * views found in onCreate, so they are meant to be called after it. One loading dialog at a time
 * is kept in mProgressDialog; showing a new one hides the old, and onStop hides it. Each guarded
 * method first asks PatchProxy whether a redirect is registered for its id and, if so, dispatches
 * there and skips its own body.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.LoadingDialogFactory;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;

import unnamed.ActivityOrientationHelper;
import android.support.v4.graphics.ColorUtils;
import unnamed.ViewUtils6;
import unnamed.ScreenCompat;

public abstract class BaseActivity extends AbstractActivity implements ScreenCompat.ScreenCompatible {

    /**
     * Static handle passed with a per-method id to every PatchProxy.isSupport and accessDispatch
     * call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The loading dialog this activity currently owns, or null. showProgressDialog sets it, and
     * hideProgressDialog and the restore path in onCreate clear it.
     */
    public BaseDialog mProgressDialog;
    /**
     * Root found by id in the shared layout; the ContentStateView is built on it.
     */
    public CoordinatorLayout mRootView;

    //for title
    public BaseToolBar mToolbar;

    /**
     * Null when the layout has no view with the divider id, so every divider setter checks it
     * before use.
     */
    public View mTitleDividerView;

    /**
     * Created in initContentView. The page-status methods, getContentView and getEmptyLayout use
     * it without a null check, so they depend on onCreate having run.
     */
    public ContentStateView mContentViewManager;

    /**
     * Must run after setContentView so cl_root can be found; the subclass layout id is read here
     * once per onCreate.
     */
    private void initContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6427878)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6427878);
            return;
        }
        mRootView = (CoordinatorLayout) findViewById(R.id.cl_root);
        mContentViewManager = new ContentStateView(mRootView, getContentViewLayoutId());
    }

    /**
     * Layout resource for the page body, handed to ContentStateView during onCreate.
     */
    @LayoutRes
    public abstract int getContentViewLayoutId();

    /**
     * Reads straight from mToolbar with no null check; setTitleSize, setTitleTextColor and
     * setTitleText all go through here, so they need the toolbar to exist.
     */
    public TextView getTitleView() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12464853) ? (TextView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12464853) : mToolbar.getTitleView();
    }

    public BaseToolBar getToolbar() {
        return mToolbar;
    }

    /**
     * The toolbar is set as the support action bar before initToolbarContent runs, because
     * initToolbarLeftView reads it back through getSupportActionBar. Nothing is set up when the
     * layout has no tb_title view.
     */
    private void initToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 207322)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 207322);
            return;
        }
        mToolbar = (BaseToolBar) findViewById(R.id.tb_title);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            initToolbarContent();
        }
    }

    /**
     * Overridable hook, so a subclass can replace the left-button and title setup while keeping
     * the null check on the toolbar.
     */
    public void initToolbarContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6585505)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6585505);
            return;
        }
        if (mToolbar != null) {
            initToolbarLeftView();
            initToolbarTitleView();
        }
    }

    /**
     * Shows the up arrow, whose clicks arrive as android.R.id.home in onOptionsItemSelected, and
     * turns off the action bar's own title, since the text is shown through the toolbar's title
     * view instead.
     */
    public void initToolbarLeftView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11161578)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11161578);
            return;
        }
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * No null check here; the built-in path reaches this only through initToolbarContent, which
     * has already checked mToolbar.
     */
    public void initToolbarTitleView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14841426)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14841426);
            return;
        }
        mToolbar.initTitleView();
    }

    public View getContentView() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16210505) ? (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16210505) : mContentViewManager.getContentView();
    }

    public EmptyLayout getEmptyLayout() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13583527) ? (EmptyLayout) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13583527) : mContentViewManager.getEmptyLayout();
    }

    /**
     * Resolves the resource to an ARGB value and computes relative luminance from 0 (black) to 1
     * (white). Example: white gives 1.0 and counts as light; mid grey #808080 gives about 0.22 and
     * counts as dark, as does black at 0.
     */
    private boolean isLightColor(@ColorRes int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 9615193)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 9615193)).booleanValue();
        }
        double luminance = ColorUtils.calculateLuminance(ContextCompat.getColor(this, color));
        return luminance >= 0.5d;
    }

    /**
     * Runs after setContentView, so the divider is looked up in the shared layout.
     */
    private void initTitleDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9825825)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9825825);
            return;
        }
        mTitleDividerView = findViewById(R.id.v_title_divider);
    }

    public void hideDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1177346)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1177346);
            return;
        }
        setDividerVisibility(View.GONE);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; does nothing when there is no divider.
     */
    public void setDividerVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, 13036562)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, 13036562);
        } else if (mTitleDividerView != null) {
            mTitleDividerView.setVisibility(visibility);
        }
    }

    /**
     * Takes a resolved ARGB colour, not a resource id; use setDividerColorResource for resources.
     */
    public void setDividerColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 11265959)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 11265959);
        } else if (mTitleDividerView != null) {
            mTitleDividerView.setBackgroundColor(color);
        }
    }

    public void setDividerColorResource(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 242440)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 242440);
        } else if (mTitleDividerView != null) {
            mTitleDividerView.setBackgroundResource(resId);
        }
    }

    /**
     * Height is in pixels. The divider's existing layout params are changed and assigned back so
     * the view lays itself out again with the new height.
     */
    public void setDividerHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, 4466318)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, 4466318);
        } else if (mTitleDividerView != null) {
            ViewGroup.LayoutParams params = mTitleDividerView.getLayoutParams();
            params.height = height;
            mTitleDividerView.setLayoutParams(params);
        }
    }

    public void showDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7021213)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7021213);
            return;
        }
        setDividerVisibility(View.VISIBLE);
    }

    /**
     * Safe to call without a toolbar; it then does nothing.
     */
    public void hideTitleLeftIconView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12928243)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12928243);
        } else if (mToolbar != null) {
            mToolbar.hideLeftIconView();
        }
    }

    public void showTitleLeftIconView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5911075)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5911075);
        } else if (mToolbar != null) {
            mToolbar.showLeftIconView();
        }
    }

    public View getDividerView() {
        return mTitleDividerView;
    }

    /**
     * Default answer for the ScreenCompatible interface; subclasses may override it.
     */
    @Override
    public boolean isScreenCompat() {
        return false;
    }

    /**
     * Runs as soon as the base context is attached, before onCreate and outside the PatchProxy
     * guard.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        ScreenCompat.applyScreenCompat(this);
    }

    /**
     * Order matters. The orientation helper runs before super.onCreate, setContentView comes
     * before the init methods that look up its views, and the toolbar is set up before the content
     * so the action bar exists first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13586144)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13586144);
            return;
        }
        ActivityOrientationHelper.fixOrientationBug(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // dismiss a progress dialog restored by the fragment manager
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
            // On recreation a fresh instance has no reference to a dialog restored under the tag
            // "dialog", so it could not be hidden later; it is dismissed here instead. Dismissal
            // allows state loss because this runs during onCreate.
            if (fragment != null && fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
                mProgressDialog = null;
            }
        }
        // Every subclass gets the same shell; its own body comes from getContentViewLayoutId
        // through initContentView.
        setContentView(Paladin.resolve(R.layout.baseui_base_activity));
        initToolbar();
        initContentView();
        initTitleDivider();
        // Called last, once the window content and toolbar are in place.
        ViewUtils6.setStatusBarDarkMode(true, this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15984530)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15984530);
            return;
        }
        // hideProgressDialog does nothing once isFinishing() is true, so this clears the dialog
        // only when the activity stops without finishing.
        super.onStop();
        hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 443285)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 443285);
            return;
        }
        // Adds nothing beyond the patch guard; dialog cleanup happens in onStop.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 11032545)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 11032545)).booleanValue();
        }
        // Items other than home are passed on to the base class, so hosted fragments still receive
        // them. The toolbar's home button acts like the system back key. Subclasses that need other
        // items must override this method.
        if (item.getItemId() == android.R.id.home) {
            // Goes through onBackPressed so any subclass override of back handling also applies to
            // the toolbar arrow; returning true marks the item as handled.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a colour resource id, not an ARGB value.
     */
    public void setStatusBarColor(@ColorRes int statusColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(statusColor)}, this, changeQuickRedirect, 4023056)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(statusColor)}, this, changeQuickRedirect, 4023056);
            return;
        }
        // On API levels below 23 nothing changes, neither the colour nor the icon mode, since the
        // light status bar flag only exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusColor));
            // Light backgrounds get dark status icons through the light flag; dark ones get the
            // default light icons. setSystemUiVisibility replaces the whole flag set, so any other
            // system UI flags set earlier are cleared either way.
            if (isLightColor(statusColor)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * The unit is a TypedValue COMPLEX_UNIT_* constant, for example COMPLEX_UNIT_DIP with 18f.
     */
    public void setTitleSize(int unit, float size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, 10979099)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, 10979099);
        } else {
            getTitleView().setTextSize(unit, size);
        }
    }


    /**
     * TextView.setTextSize(float) treats the size as scaled pixels (sp).
     */
    public void setTitleSize(float size) {
        if (PatchProxy.isSupport(new Object[]{new Float(size)}, this, changeQuickRedirect, 14160436)) {
            PatchProxy.accessDispatch(new Object[]{new Float(size)}, this, changeQuickRedirect, 14160436);
        } else {
            getTitleView().setTextSize(size);
        }
    }


    /**
     * Takes a resolved ARGB colour, not a resource id.
     */
    public void setTitleTextColor(int textColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, 3976049)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, 3976049);
        } else {
            getTitleView().setTextColor(textColor);
        }
    }

    public void setTitleText(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 10838789)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 10838789);
        } else {
            getTitleView().setText(title);
        }
    }

    /**
     * The dialog shown this way cannot be cancelled by the user.
     */
    public void showProgressDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 4037851)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 4037851);
        } else {
            showProgressDialog(msg, false);
        }
    }

    /**
     * Skipped while the activity is finishing. Any current dialog is hidden first, so at most one
     * is tracked. The new one is stored so hideProgressDialog and isProgressDialogShowing can
     * reach it.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{msg, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4505385)) {
            PatchProxy.accessDispatch(new Object[]{msg, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4505385);
        } else if (!isFinishing()) {
            hideProgressDialog();
            mProgressDialog = LoadingDialogFactory.createLoadingDialog(this, msg, cancelable);
        }
    }

    public void hideProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3851740)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3851740);
            return;
        }
        // When the activity is finishing, the dialog is neither dismissed nor cleared. Dismissal
        // allows state loss so it is safe to call after onSaveInstanceState, as in onStop.
        if (!isFinishing() && mProgressDialog != null) {
            mProgressDialog.dismissAllowingStateLoss();
            mProgressDialog = null;
        }
    }

    public boolean isProgressDialogShowing() {
        // True only while a tracked dialog exists and Fragment.isVisible reports it added, not
        // hidden and on screen.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13689829) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13689829)).booleanValue() : mProgressDialog != null && mProgressDialog.isVisible();
    }

    /**
     * Status values are those understood by ContentStateView.setShowType. This and the overloads
     * below all use mContentViewManager without a null check.
     */
    public void setPageStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, 8087491)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, 8087491);
        } else {
            mContentViewManager.setShowType(status);
        }
    }

    /**
     * Shows the given state with a single line of description text.
     */
    public void setPageStatus(int status, String description) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), description}, this, changeQuickRedirect, 4264670)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), description}, this, changeQuickRedirect, 4264670);
        } else {
            mContentViewManager.showTextState(status, description);
        }
    }

    /**
     * Shows the given state with both a title and a description.
     */
    public void setPageStatus(int status, String title, String description) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), title, description}, this, changeQuickRedirect, 4234437)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), title, description}, this, changeQuickRedirect, 4234437);
            return;
        }
        mContentViewManager.showTextDescription(status, title, description);
    }

    /**
     * Shows the given state with a text button wired to the listener.
     */
    public void setPageStatus(int status, String buttonText, View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), buttonText, clickListener}, this, changeQuickRedirect, 13829372)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), buttonText, clickListener}, this, changeQuickRedirect, 13829372);
        } else {
            mContentViewManager.showTextButton(status, buttonText, clickListener);
        }
    }

    /**
     * Shows the given state with a button wired to the listener and no custom text.
     */
    public void setPageStatus(int status, View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), clickListener}, this, changeQuickRedirect, 7173664)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), clickListener}, this, changeQuickRedirect, 7173664);
        } else {
            mContentViewManager.showButton(status, clickListener);
        }
    }

    /**
     * The listener is registered on ContentStateView, which decides when to call it.
     */
    public void setOnPageStatusChangeListener(ContentStateView.ShowTypeListener showTypeListener) {
        if (PatchProxy.isSupport(new Object[]{showTypeListener}, this, changeQuickRedirect, 6106351)) {
            PatchProxy.accessDispatch(new Object[]{showTypeListener}, this, changeQuickRedirect, 6106351);
        } else {
            mContentViewManager.setShowTypeListener(showTypeListener);
        }
    }


    /**
     * Returns null when the layout has no toolbar, so callers must handle null.
     */
    public View getTitleRightView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15810247)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15810247);
        }
        if (mToolbar != null) {
            return mToolbar.getRightView();
        }
        return null;
    }

    /**
     * Does nothing without a toolbar; the text and click handler are passed to
     * BaseToolBar.setLeftView.
     */
    public void setTitleLeftView(String text, View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{text, clickListener}, this, changeQuickRedirect, 14401329)) {
            PatchProxy.accessDispatch(new Object[]{text, clickListener}, this, changeQuickRedirect, 14401329);
        } else if (mToolbar != null) {
            mToolbar.setLeftView(text, clickListener);
        }
    }

    /**
     * The drawable resource replaces the default left icon; does nothing without a toolbar.
     */
    public void setTitleLeftView(@DrawableRes int resId, View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), clickListener}, this, changeQuickRedirect, 9212596)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), clickListener}, this, changeQuickRedirect, 9212596);
        } else if (mToolbar != null) {
            mToolbar.setLeftView(resId, clickListener);
        }
    }

    /**
     * Sets a text action on the right of the toolbar; does nothing without a toolbar.
     */
    public void setTitleRightView(String text, View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{text, clickListener}, this, changeQuickRedirect, 9985267)) {
            PatchProxy.accessDispatch(new Object[]{text, clickListener}, this, changeQuickRedirect, 9985267);
        } else if (mToolbar != null) {
            mToolbar.setRightView(text, clickListener);
        }
    }

    /**
     * Sets an icon action on the right of the toolbar; does nothing without a toolbar.
     */
    public void setTitleRightView(@DrawableRes int resId, View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), clickListener}, this, changeQuickRedirect, 4973638)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), clickListener}, this, changeQuickRedirect, 4973638);
        } else if (mToolbar != null) {
            mToolbar.setRightView(resId, clickListener);
        }
    }

    /**
     * A null view is ignored and nothing changes.
     */
    public void setTitleRightView(View rightView, View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{rightView, clickListener}, this, changeQuickRedirect, 9972856)) {
            PatchProxy.accessDispatch(new Object[]{rightView, clickListener}, this, changeQuickRedirect, 9972856);
        } else if (mToolbar != null && rightView != null) {
            mToolbar.setRightView(rightView, clickListener);
        }
    }

    /**
     * Ignored unless the toolbar, view and layout params are all non-null.
     */
    public void setTitleRightView(View rightView, Toolbar.LayoutParams layoutParams, View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{rightView, layoutParams, clickListener}, this, changeQuickRedirect, 7849834)) {
            PatchProxy.accessDispatch(new Object[]{rightView, layoutParams, clickListener}, this, changeQuickRedirect, 7849834);
        } else if (mToolbar != null && rightView != null && layoutParams != null) {
            mToolbar.setRightView(rightView, layoutParams, clickListener);
        }
    }


    /**
     * Only views whose layout params are AppBarLayout.LayoutParams, meaning direct children of an
     * AppBarLayout, are changed. A null view or any other parent is ignored. Flags such as
     * SCROLL_FLAG_SCROLL | SCROLL_FLAG_ENTER_ALWAYS take effect because the params are assigned
     * back, which triggers a new layout pass.
     */
    public void setScrollFlag(View view, @AppBarLayout.LayoutParams.ScrollFlags int scrollFlags) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollFlags)}, this, changeQuickRedirect, 5081767)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollFlags)}, this, changeQuickRedirect, 5081767);
            return;
        }
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && (layoutParams instanceof AppBarLayout.LayoutParams)) {
            AppBarLayout.LayoutParams appBarLayoutParams = (AppBarLayout.LayoutParams) layoutParams;
            appBarLayoutParams.setScrollFlags(scrollFlags);
            view.setLayoutParams(appBarLayoutParams);
        }

    }

}
