/*
 * Hosts one fragment in a full-screen FrameLayout and forwards title-bar, status-view,
 * config-property and intent calls from the implemented interfaces to the right helpers. onCreate
 * sets the order of setup: it creates the ConfigManager4 delegate, may hide the base title bar and
 * wrap the content view in an ScTitleBarContainer, builds the fragment host, and finally installs
 * a layout listener. That listener compares the decor view with the visible window frame. On a
 * qualifying change it calls sendData, and isKeyboardVisible and keyboardHeight hold the last
 * reported keyboard state between layouts. Most methods first ask PatchProxy whether a redirect is
 * registered for their id; if one is, the call is handed to accessDispatch and the method's own
 * body is skipped.
 */
package com.dianping.shield;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.widget.TitleBar;
import com.dianping.picasso.PicassoUtils;
import com.dianping.shield.component.widgets.ScTitleBar;
import com.dianping.shield.component.widgets.ScTitleBarContainer;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.widget.ErrorEmptyView;
import com.dianping.widget.FailedView;
import com.dianping.widget.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTrace;
import android.support.v4.app.FragmentTransaction;
import unnamed.StatusViewProvider;
import unnamed.IntentDisposer;
import unnamed.TitleBarHost2;
import com.dianping.portal.feature.CaptureBinder;
import unnamed.IntentLauncher;
import unnamed.TitlebarVisibility;
import unnamed.StringConsumer;
import unnamed.ConfigPropertyHost;
import unnamed.DisplayUtils;
import unnamed.ConfigPropertyListener;
import unnamed.ConfigManager4;
import unnamed.TitleBarCustomizable;

/**
 * Base activity that hosts the single fragment returned by getFragment. Title-bar calls are routed
 * to ScTitleBar when a subclass overrides enableShieldTitleBar to return true, otherwise to the
 * base TitleBar. Config-property calls are delegated to ConfigManager4, and soft-keyboard
 * changes are published as resize events.
 */
public abstract class ShieldActivity extends MerchantActivity implements TitleBarHost2, ConfigPropertyHost, TitlebarVisibility, TitleBarCustomizable, StatusViewProvider, IntentDisposer, CaptureBinder {
    /**
     * Static redirect handle passed to every PatchProxy.isSupport check in this class; while it
     * stays null, the methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment hosted under the tag "fragment", assigned in initView. It stays null when
     * getFragment returned null, and then results and permission callbacks are not forwarded.
     */
    public Fragment mFragment;
    /**
     * Created in onCreate; all four config-property methods dereference it, so they must not be
     * called before onCreate has run.
     */
    public ConfigManager4 configPropertyProvider;
    /**
     * The android.R.id.content view, assigned only by repackContentViewToContianer, so it is null
     * unless the Shield title bar is enabled.
     */
    public View contentRootView;
    public ScTitleBarContainer mTitleBarContainer;
    public ScTitleBar scTitleBar;
    /**
     * Last keyboard state sent through sendData; keyboardHeight is in pixels and is never
     * negative, because only Math.max(0, n2) is stored.
     */
    public boolean isKeyboardVisible;
    public int keyboardHeight;

    /**
     * If the constructor is redirected, the two fields keep Java's defaults, false and 0, which
     * are the same values assigned below.
     */
    public ShieldActivity() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 7261840)) {
            PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 7261840);
            return;
        }
        this.isKeyboardVisible = false;
        this.keyboardHeight = 0;
    }

    /**
     * Runs only from onCreate when enableShieldTitleBar is true, so getTitleBarContainer returns a
     * non-null container here. contentRootView must be assigned first, because
     * getTitleBarContainer passes it to the ScTitleBarContainer constructor.
     */
    private void repackContentViewToContianer() {
        if (!PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 4172696)) {
            this.contentRootView = this.findViewById(android.R.id.content);
            ViewParent contentParent = this.contentRootView.getParent();
            // If the content view's parent is not a ViewGroup, nothing is moved and
            // mTitleBarContainer stays unset.
            if (!(contentParent instanceof ViewGroup)) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) contentParent;
            // The content view is detached from its parent before the container that receives it
            // is built, and the container then takes its place in that parent.
            viewGroup.removeView(this.contentRootView);
            this.mTitleBarContainer = this.getTitleBarContainer();
            viewGroup.addView(this.mTitleBarContainer);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 4172696);
        }
    }

    // Publishes a "resize" event to the JS side when the soft keyboard is shown or hidden.
    private void sendData(boolean bl, int keyboardHeight) {
        if (PatchProxy.isSupport(new Object[]{(byte)(bl ? 1 : 0), keyboardHeight}, this, ShieldActivity.changeQuickRedirect, 6809839)) {
            PatchProxy.accessDispatch(new Object[]{(byte)(bl ? 1 : 0), keyboardHeight}, this, ShieldActivity.changeQuickRedirect, 6809839);
            return;
        }
        // Builds {"action":"resize","from":…,"to":…}. Both "from" and "to" are stored as JSON
        // strings made by toString, not as nested objects.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("action", "resize");
            JSONObject jSONObject2 = new JSONObject();
            JSONObject jSONObject3 = new JSONObject();
            // Keyboard shown: the height goes from 0 to the new keyboard height passed in. Hidden:
            // it goes from the height stored in the field to 0. The hide branch relies on the
            // caller updating keyboardHeight only after this call returns.
            if (bl) {
                // Width is the same in both branches: the screen width in pixels converted by
                // PicassoUtils.px2dip.
                jSONObject2.put("width", PicassoUtils.px2dip(this, PicassoUtils.getScreenWidthPixels(this)));
                jSONObject2.put("height", 0);
                jSONObject3.put("width", PicassoUtils.px2dip(this, PicassoUtils.getScreenWidthPixels(this)));
                jSONObject3.put("height", DisplayUtils.pxToDp(this, keyboardHeight));
            } else {
                jSONObject2.put("width", PicassoUtils.px2dip(this, PicassoUtils.getScreenWidthPixels(this)));
                jSONObject2.put("height", PicassoUtils.px2dip(this, this.keyboardHeight));
                jSONObject3.put("width", PicassoUtils.px2dip(this, PicassoUtils.getScreenWidthPixels(this)));
                jSONObject3.put("height", 0);
            }
            jSONObject.put("from", jSONObject2.toString());
            jSONObject.put("to", jSONObject3.toString());
            JsHandlerFactory.publish(jSONObject);
            return;
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return;
        }
    }

    /**
     * Uses the Shield bar when enabled, otherwise the base TitleBar. When that is null too, the
     * item is silently dropped.
     */
    @Override
    public void addRightViewItem(View view, String string, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{view, string, onClickListener}, this, ShieldActivity.changeQuickRedirect, 8545371)) {
            PatchProxy.accessDispatch(new Object[]{view, string, onClickListener}, this, ShieldActivity.changeQuickRedirect, 8545371);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getScTitleBar().addRightViewItem(view, string, onClickListener);
            return;
        }
        if (this.getTitleBar() != null) {
            this.getTitleBar().addRightViewItem(view, string, onClickListener);
            return;
        }
    }

    /**
     * Returns null when the Shield bar is off and there is no base TitleBar.
     */
    @Override
    public View findRightViewItemByTag(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, this, ShieldActivity.changeQuickRedirect, 4997387)) {
            return (View)PatchProxy.accessDispatch(new Object[]{string}, this, ShieldActivity.changeQuickRedirect, 4997387);
        }
        if (this.enableShieldTitleBar()) {
            return this.getScTitleBar().findRightViewItemByTag(string);
        }
        if (this.getTitleBar() != null) {
            return this.getTitleBar().findRightViewItemByTag(string);
        }
        return null;
    }

    /**
     * Creates the ScTitleBar lazily on the first call and reuses it afterwards. Returns null
     * whenever enableShieldTitleBar is false, which is why every caller checks that flag before
     * dereferencing the result.
     */
    @Override
    public ScTitleBar getScTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 10804213)) {
            return (ScTitleBar)PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 10804213);
        }
        if (this.enableShieldTitleBar()) {
            if (this.scTitleBar == null) {
                this.scTitleBar = new ScTitleBar(this);
                // The default left-button action goes through onLeftTitleButtonClicked, so a
                // subclass override of that method also handles the Shield bar's back button.
                this.scTitleBar.setDefaultLeftViewAction(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        ShieldActivity.this.onLeftTitleButtonClicked();
                    }
                });
            }
            return this.scTitleBar;
        }
        return null;
    }

    /**
     * Lazily builds the container from the Shield bar and contentRootView.
     * repackContentViewToContianer stores its result in mTitleBarContainer, so later calls return
     * that same instance.
     */
    public ScTitleBarContainer getTitleBarContainer() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 14834839)) {
            return (ScTitleBarContainer)PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 14834839);
        }
        if (this.enableShieldTitleBar()) {
            if (this.mTitleBarContainer == null) {
                this.mTitleBarContainer = new ScTitleBarContainer(this, this.getScTitleBar(), this.contentRootView, false);
            }
            return this.mTitleBarContainer;
        }
        return null;
    }

    /**
     * Without the Shield bar this falls back to the inherited hideTitleBar; note the different
     * capitalization.
     */
    @Override
    public void hideTitlebar() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 7020482)) {
            PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 7020482);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getScTitleBar().hideTitlebar();
            return;
        }
        super.hideTitleBar();
    }

    /**
     * The bundle argument is not read.
     */
    public void initView(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, ShieldActivity.changeQuickRedirect, 1330106)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, ShieldActivity.changeQuickRedirect, 1330106);
            return;
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // After recreation the FragmentManager may already hold the fragment under this tag.
        // Reusing it avoids adding a second copy. The tag must match the one used in
        // replace below.
        this.mFragment = fragmentManager.findFragmentByTag("fragment");
        if (this.mFragment == null) {
            this.mFragment = this.getFragment();
        }
        // When no fragment is available, no content view is set at all and the activity stays
        // empty.
        if (this.mFragment != null) {
            // Host container with id android.R.id.primary, the same id the replace call below
            // targets.
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.setId(android.R.id.primary);
            super.setContentView(frameLayout);
            FragmentTransaction fragmentTransactionBase = fragmentManager.beginTransaction();
            fragmentTransactionBase.replace(android.R.id.primary, this.mFragment, "fragment");
            // commitAllowingStateLoss does not throw if the activity state was already saved; the
            // transaction may then be lost on restore.
            fragmentTransactionBase.commitAllowingStateLoss();
            return;
        }
    }

    /**
     * Results are forwarded to mFragment by hand after super has handled them. ActivityTrace.end
     * is called on both the redirected and the normal return, so each begin is matched.
     */
    @Override
    public void onActivityResult(int n, int n2, Intent intent) {
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{n, n2, intent}, this, ShieldActivity.changeQuickRedirect, 14066104)) {
            PatchProxy.accessDispatch(new Object[]{n, n2, intent}, this, ShieldActivity.changeQuickRedirect, 14066104);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(n, n2, intent);
        if (this.mFragment != null) {
            this.mFragment.onActivityResult(n, n2, intent);
        }
        ActivityTrace.end();
    }

    /**
     * The order matters: the config delegate exists before the fragment host is built, and the
     * title-bar repack happens before initView sets the content. The keyboard listener is added
     * last.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, ShieldActivity.changeQuickRedirect, 4213965)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, ShieldActivity.changeQuickRedirect, 4213965);
            return;
        }
        super.onCreate(bundle);
        this.configPropertyProvider = new ConfigManager4(this);
        if (this.enableShieldTitleBar()) {
            // The base TitleBar is hidden so that only the Shield bar in the container shows.
            this.getTitleBar().hide();
            this.repackContentViewToContianer();
        }
        this.initView(bundle);
        this.registerKeyboardListener(this);
    }

    /**
     * Like onActivityResult, permission results are passed on to mFragment after super; nothing is
     * forwarded when it is null.
     */
    @Override
    public void onRequestPermissionsResult(int n, String[] stringArray, int[] nArray) {
        if (PatchProxy.isSupport(new Object[]{n, stringArray, nArray}, this, ShieldActivity.changeQuickRedirect, 1946075)) {
            PatchProxy.accessDispatch(new Object[]{n, stringArray, nArray}, this, ShieldActivity.changeQuickRedirect, 1946075);
            return;
        }
        super.onRequestPermissionsResult(n, stringArray, nArray);
        if (this.mFragment != null) {
            this.mFragment.onRequestPermissionsResult(n, stringArray, nArray);
            return;
        }
    }

    /**
     * No-op when the Shield bar is off and getTitleBar returns null.
     */
    @Override
    public void removeAllRightViewItem() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 10914315)) {
            PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 10914315);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getScTitleBar().removeAllRightViewItem();
            return;
        }
        if (this.getTitleBar() != null) {
            this.getTitleBar().removeAllRightViewItem();
            return;
        }
    }

    @Override
    public void removeRightViewItem(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, this, ShieldActivity.changeQuickRedirect, 5899306)) {
            PatchProxy.accessDispatch(new Object[]{string}, this, ShieldActivity.changeQuickRedirect, 5899306);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getScTitleBar().removeRightViewItem(string);
            return;
        }
        if (this.getTitleBar() != null) {
            this.getTitleBar().removeRightViewItem(string);
            return;
        }
    }

    /**
     * The fallback is this activity's setSubtitle, not the base TitleBar directly.
     */
    @Override
    public void setBarSubtitle(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, ShieldActivity.changeQuickRedirect, 12037575)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, ShieldActivity.changeQuickRedirect, 12037575);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getScTitleBar().setBarSubtitle(charSequence);
            return;
        }
        this.setSubtitle(charSequence);
    }

    /**
     * The fallback is the activity's own setTitle.
     */
    @Override
    public void setBarTitle(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, ShieldActivity.changeQuickRedirect, 8068436)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, ShieldActivity.changeQuickRedirect, 8068436);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getScTitleBar().setBarTitle(charSequence);
            return;
        }
        this.setTitle(charSequence);
    }

    /**
     * Sets transparency on both the container and the bar so the two agree. With the base title
     * bar this call does nothing.
     */
    @Override
    public void setIsTransparentTitleBar(boolean bl) {
        if (PatchProxy.isSupport(new Object[]{(byte)(bl ? 1 : 0)}, this, ShieldActivity.changeQuickRedirect, 4871766)) {
            PatchProxy.accessDispatch(new Object[]{(byte)(bl ? 1 : 0)}, this, ShieldActivity.changeQuickRedirect, 4871766);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getTitleBarContainer().setIsTransparentTitleBar(bl);
            this.getScTitleBar().setTransparent(bl);
            return;
        }
    }

    /**
     * Both show-button setters act only on the Shield bar and are no-ops otherwise.
     */
    @Override
    public void setShowLeftButton(boolean bl) {
        if (PatchProxy.isSupport(new Object[]{(byte)(bl ? 1 : 0)}, this, ShieldActivity.changeQuickRedirect, 2295971)) {
            PatchProxy.accessDispatch(new Object[]{(byte)(bl ? 1 : 0)}, this, ShieldActivity.changeQuickRedirect, 2295971);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getScTitleBar().setShowLeftButton(bl);
            return;
        }
    }

    @Override
    public void setShowRightButton(boolean bl) {
        if (PatchProxy.isSupport(new Object[]{(byte)(bl ? 1 : 0)}, this, ShieldActivity.changeQuickRedirect, 9195377)) {
            PatchProxy.accessDispatch(new Object[]{(byte)(bl ? 1 : 0)}, this, ShieldActivity.changeQuickRedirect, 9195377);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getScTitleBar().setShowRightButton(bl);
            return;
        }
    }

    /**
     * Same as the three-argument form with both flags false.
     */
    @Override
    public void setTitleCustomView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, ShieldActivity.changeQuickRedirect, 15724043)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, ShieldActivity.changeQuickRedirect, 15724043);
            return;
        }
        this.setTitleCustomView(view, false, false);
    }

    /**
     * The base bar's fallback uses View.setBackground on the TitleBar itself.
     */
    @Override
    public void setTitlebarBackground(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, ShieldActivity.changeQuickRedirect, 5225926)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, ShieldActivity.changeQuickRedirect, 5225926);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getScTitleBar().setTitlebarBackground(drawable);
            return;
        }
        if (this.getTitleBar() != null) {
            this.getTitleBar().setBackground(drawable);
            return;
        }
    }

    @Override
    public void showTitlebar() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 13073637)) {
            PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 13073637);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getScTitleBar().showTitlebar();
            return;
        }
        super.showTitleBar();
    }

    /**
     * The two flags reach only the Shield bar; the base TitleBar fallback receives just the view.
     */
    @Override
    public void setTitleCustomView(View view, boolean bl, boolean bl2) {
        if (PatchProxy.isSupport(new Object[]{view, (byte)(bl ? 1 : 0), (byte)(bl2 ? 1 : 0)}, this, ShieldActivity.changeQuickRedirect, 15841408)) {
            PatchProxy.accessDispatch(new Object[]{view, (byte)(bl ? 1 : 0), (byte)(bl2 ? 1 : 0)}, this, ShieldActivity.changeQuickRedirect, 15841408);
            return;
        }
        if (this.enableShieldTitleBar()) {
            this.getScTitleBar().setTitleCustomView(view, bl, bl2);
            return;
        }
        if (this.getTitleBar() != null) {
            this.getTitleBar().setCustomContentView(view);
            return;
        }
    }

    /**
     * Defaults to false; subclasses return true to use the Shield bar. onCreate reads it once to
     * choose the layout, and every routing method reads it again on each call. A value that
     * changes later would route calls differently from the layout built in onCreate.
     */
    public boolean enableShieldTitleBar() {
        return false;
    }

    /**
     * Each of the status-view methods below builds a new view on every call; none is cached.
     */
    @Override
    public View emptyView() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 8142266)) {
            return (View)PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 8142266);
        }
        return new ErrorEmptyView(this);
    }

    /**
     * The four config-property methods below pass straight through to configPropertyProvider.
     */
    @Override
    public String getConfigProperty(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, this, ShieldActivity.changeQuickRedirect, 5153924)) {
            return (String)PatchProxy.accessDispatch(new Object[]{string}, this, ShieldActivity.changeQuickRedirect, 5153924);
        }
        return this.configPropertyProvider.getConfigProperty(string);
    }

    @Override
    public StringConsumer getConfigPropertyHolder(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, this, ShieldActivity.changeQuickRedirect, 13103255)) {
            return (StringConsumer)PatchProxy.accessDispatch(new Object[]{string}, this, ShieldActivity.changeQuickRedirect, 13103255);
        }
        return this.configPropertyProvider.getConfigPropertyHolder(string);
    }

    /**
     * Called from initView only when no fragment tagged "fragment" already exists. Returning null
     * leaves the activity without content.
     */
    public abstract Fragment getFragment();

    /**
     * Supplies the base TitleBar through TitleBar.build with this activity.
     */
    @Override
    public TitleBar initCustomTitle() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 11856499)) {
            return (TitleBar)PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 11856499);
        }
        return TitleBar.build(this, 100);
    }

    @Override
    public View loadingFailedView() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 8654687)) {
            return (View)PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 8654687);
        }
        return new FailedView(this);
    }

    @Override
    public View loadingMoreFailedView() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 5758076)) {
            return (View)PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 5758076);
        }
        return new FailedView(this);
    }

    @Override
    public View loadingMoreView() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 9957942)) {
            return (View)PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 9957942);
        }
        return new LoadingView(this);
    }

    @Override
    public View loadingView() {
        if (PatchProxy.isSupport(new Object[0], this, ShieldActivity.changeQuickRedirect, 12632971)) {
            return (View)PatchProxy.accessDispatch(new Object[0], this, ShieldActivity.changeQuickRedirect, 12632971);
        }
        return new LoadingView(this);
    }

    @Override
    public void registerConfigProperty(String string, ConfigPropertyListener configPropertyListener) {
        if (PatchProxy.isSupport(new Object[]{string, configPropertyListener}, this, ShieldActivity.changeQuickRedirect, 14491916)) {
            PatchProxy.accessDispatch(new Object[]{string, configPropertyListener}, this, ShieldActivity.changeQuickRedirect, 14491916);
            return;
        }
        this.configPropertyProvider.registerConfigProperty(string, configPropertyListener);
    }

    @Override
    public boolean setPropertyHolderInterface(String string, StringConsumer stringConsumer) {
        if (PatchProxy.isSupport(new Object[]{string, stringConsumer}, this, ShieldActivity.changeQuickRedirect, 16125318)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{string, stringConsumer}, this, ShieldActivity.changeQuickRedirect, 16125318);
        }
        return this.configPropertyProvider.setPropertyHolderInterface(string, stringConsumer);
    }

    @Override
    public void unRegisterConfigProperty(String string, ConfigPropertyListener configPropertyListener) {
        if (PatchProxy.isSupport(new Object[]{string, configPropertyListener}, this, ShieldActivity.changeQuickRedirect, 2289848)) {
            PatchProxy.accessDispatch(new Object[]{string, configPropertyListener}, this, ShieldActivity.changeQuickRedirect, 2289848);
            return;
        }
        this.configPropertyProvider.unRegisterConfigProperty(string, configPropertyListener);
    }

    /**
     * Empty here; subclasses can override it.
     */
    @Override
    public void bindCaptureProvider() {
    }

    /**
     * Hands the intent to IntentLauncher.normalizeIntent together with this activity.
     */
    @Override
    public void disposeIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, ShieldActivity.changeQuickRedirect, 4288419)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, ShieldActivity.changeQuickRedirect, 4288419);
            return;
        }
        IntentLauncher.normalizeIntent(this, intent);
    }

    /**
     * The listener is added to the decor view's ViewTreeObserver, so it runs after every global
     * layout pass for the activity's lifetime.
     */
    private void registerKeyboardListener(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, ShieldActivity.changeQuickRedirect, 12815033)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, ShieldActivity.changeQuickRedirect, 12815033);
            return;
        }
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                // Detection is skipped in multi-window mode. The SDK check comes first because
                // isInMultiWindowMode exists only from Android N.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
                    return;
                }
                Rect rect = new Rect();
                View view = activity.getWindow().getDecorView();
                if (view == null) {
                    return;
                }
                int[] nArray = new int[2];
                view.getLocationInWindow(nArray);
                view.getWindowVisibleDisplayFrame(rect);
                // n is the visible height measured from the decor's top in the window. n2 is the
                // part of the decor below the visible frame, which is the keyboard height in
                // pixels.
                int n = rect.bottom - nArray[1];
                int n2 = nArray[1] + view.getHeight() - rect.bottom;
                // The keyboard counts as shown when the visible frame covers less than 80% of the decor view.
                float f = (float)n / (float)view.getHeight();
                boolean bl = f < 0.8;
                // All three conditions must hold: visibility changed, the height differs from the
                // last report, and the height agrees with the state (positive when shown, zero or
                // below when hidden). Example: a decor at y 0 with height 2000 and a visible
                // bottom of 1200 gives n 1200, n2 800 and f 0.6, so bl is true; coming from a
                // hidden state with a height of 0, this calls sendData(true, 800).
                if (bl != ShieldActivity.this.isKeyboardVisible && n2 != ShieldActivity.this.keyboardHeight && (bl && n2 > 0 || !bl && n2 <= 0)) {
                    // sendData runs before the fields are updated, so on hiding it still reads the
                    // old height, 800 in the example, as the "from" value.
                    ShieldActivity.this.sendData(bl, Math.max(0, n2));
                    ShieldActivity.this.keyboardHeight = Math.max(0, n2);
                    ShieldActivity.this.isKeyboardVisible = bl;
                }
            }
        });
    }
}
