/*
 * Provides a base screen that wraps a subclass's layout in a shared frame made of a coordinator
 * root, a toolbar and a divider line under it, and offers helpers for the title, the toolbar's
 * right view, the divider, a blocking progress dialog and page status display. onCreate inflates
 * the frame, then wires the toolbar, hands the root and the subclass's layout id to a
 * ContentViewManager, and looks up the divider. Most later calls are thin delegations to the
 * toolbar, the divider view or that manager, so they rely on onCreate having run first. Every
 * public or overridden method except the two plain getters first asks PatchProxy whether a
 * replacement is registered and, if so, dispatches the call there and skips its own body.
 */
package com.sankuai.merchant.baseui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.performance.PerformanceHelper;

/**
 * Subclasses supply only the content layout id through getContentViewLayoutId; the frame around
 * it, the toolbar wiring and the up-button handling all come from this class.
 */
public abstract class BaseActivity extends AbstractActivity {
    /**
     * Shared static hook passed to each PatchProxy.isSupport and accessDispatch call; when
     * isSupport returns true the dispatched result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found by id in initToolbar; stays null if the frame layout has no R.id.tb_title, and the
     * title setters and getTitleView read it without a null check.
     */
    private BaseToolBar mToolbar;
    /**
     * Holds only the most recent dialog from showProgressDialog, so hideProgressDialog and onStop
     * can dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Created in initContentView during onCreate; getContentView, getEmptyLayout and the
     * setPageStatus overloads all delegate to it and need it to exist.
     */
    private ContentViewManager mContentViewManager;
    /**
     * Line between the toolbar and the content; may be null if the layout lacks it, which the
     * divider setters check before use.
     */
    private View mTitleDividerView;
    /**
     * Protected so subclasses can reach the coordinator root that holds both the toolbar and the
     * content.
     */
    protected CoordinatorLayout mRootView;

    /**
     * Apart from the patch check the constructor does nothing; all view setup waits for onCreate.
     */
    public BaseActivity() {
        super();
        // Here the dispatched call has no return after it, because the constructor has no body of
        // its own to skip.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d1187da77d31306c7c1055bab72eba7c", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d1187da77d31306c7c1055bab72eba7c", new Class[]{}, Void.TYPE);
        }
    }

    /**
     * 获取Activity加载的布局id
     *
     * @return 需要加载的布局id
     */
    public abstract int getContentViewLayoutId();

    /**
     * Order matters: the frame must be inflated before the findViewById calls in the three init
     * methods, and the toolbar is set up first so the action bar exists when the up button is
     * configured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "08bd89f56ce7cb0f722fca99e22f2b75", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "08bd89f56ce7cb0f722fca99e22f2b75", new Class[]{Bundle.class}, Void.TYPE);
            // A patched onCreate fully replaces this one, including the call to super.onCreate and
            // the view setup.
            return;
        }

        super.onCreate(savedInstanceState);
        // Goes through this class's own setContentView(int) override, so the frame layout is also
        // wrapped by PerformanceHelper.
        setContentView(R.layout.baseui_base_activity);
        initToolbar();
        // Calls the subclass's getContentViewLayoutId here, while the subclass is still inside its
        // super.onCreate call, so that id must not depend on anything the subclass sets up later
        // in its own onCreate.
        initContentView();
        initTitleDivider();
        // Registers the screen with the helper only after all the views are in place; the meaning
        // of the true flag lies in the helper.
        ActivityStateHelper.registerActivity(true, this);
    }

    /**
     * 初始化ContentView
     */
    private void initContentView() {
        // Private init steps keep the same patch check so they can be replaced separately from
        // onCreate.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "873f23eb2fee251b7112e6339ffdfddd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "873f23eb2fee251b7112e6339ffdfddd", new Class[0], Void.TYPE);
            return;
        }

        // The cast assumes R.id.cl_root in the frame layout is a CoordinatorLayout; the same root
        // is kept for subclasses in mRootView.
        mRootView = (CoordinatorLayout) findViewById(R.id.cl_root);
        // The manager receives the root and the layout id and handles inflation and page status
        // switching from then on.
        mContentViewManager = new ContentViewManager(mRootView, getContentViewLayoutId());
    }

    /**
     * 设置View在AppBarLayout中的滚动标志
     */
    public void setScrollFlag(View v, int flag) {
        // Has effect only when v sits directly in an AppBarLayout, because only then are its
        // layout params AppBarLayout.LayoutParams; any other or null view is ignored without an
        // error.
        if (PatchProxy.isSupport(new Object[]{v, flag}, this, changeQuickRedirect, false, "8daab7dd7815e1413637e05a5fc7ca0e", 4611686018427387904L, new Class[]{View.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, flag}, this, changeQuickRedirect, false, "8daab7dd7815e1413637e05a5fc7ca0e", new Class[]{View.class, int.class}, Void.TYPE);
        } else if (v != null) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof AppBarLayout.LayoutParams) {
                ((AppBarLayout.LayoutParams) layoutParams).setScrollFlags(flag);
                // Setting the changed params again makes the view request a new layout, so the new
                // scroll flag takes effect.
                v.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 初始化标题栏与内容区域的分割线
     */
    private void initTitleDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c1752d3e26ef53c17036b21208c611e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c1752d3e26ef53c17036b21208c611e", new Class[0], Void.TYPE);
            return;
        }

        // A missing R.id.v_title_divider leaves the field null, which turns every divider setter
        // below into a no-op.
        mTitleDividerView = findViewById(R.id.v_title_divider);
    }

    /**
     * 设置标题栏与内容区域的分割线高度
     */
    public void setDividerHeight(int dp) {
        if (PatchProxy.isSupport(new Object[]{dp}, this, changeQuickRedirect, false, "fa6d1037ea46d23bd9c2fc81febb2b7e", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dp}, this, changeQuickRedirect, false, "fa6d1037ea46d23bd9c2fc81febb2b7e", new Class[]{int.class}, Void.TYPE);
        } else if (mTitleDividerView != null) {
            ViewGroup.LayoutParams params = mTitleDividerView.getLayoutParams();
            // Assumes the divider already has layout params, which it does once it has been
            // inflated inside its parent.
            params.height = dp;
            mTitleDividerView.setLayoutParams(params);
        }
    }

    /**
     * 设置标题栏与内容区域的分割线颜色
     */
    public void setDividerColor(int color) {
        // Takes a resolved color value such as 0xffe0e0e0, not a resource id;
        // setDividerColorResource is the variant for ids.
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "a9e42e2013cbb0b6f8b9e95fc7ff8fcd", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "a9e42e2013cbb0b6f8b9e95fc7ff8fcd", new Class[]{int.class}, Void.TYPE);
        } else if (mTitleDividerView != null) {
            mTitleDividerView.setBackgroundColor(color);
        }
    }

    /**
     * 设置标题栏与内容区域的分割线颜色
     */
    public void setDividerColorResource(int res) {
        // Takes a color or drawable resource id and sets it as the background, so a drawable id
        // works here too.
        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "b69b4db8a7e66478ebc280ac4dfb0813", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "b69b4db8a7e66478ebc280ac4dfb0813", new Class[]{int.class}, Void.TYPE);
        } else if (mTitleDividerView != null) {
            mTitleDividerView.setBackgroundResource(res);
        }
    }

    /**
     * 展示标题栏与内容区域的分割线
     */
    public void showDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d24e30143fe6340e59fa72bbb1de6637", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d24e30143fe6340e59fa72bbb1de6637", new Class[0], Void.TYPE);
        } else {
            // Routed through setDividerVisibility so that one method holds the null check and can
            // be patched on its own.
            setDividerVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏标题栏与内容区域的分割线
     */
    public void hideDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9aa7a31e87b66b313d7a34bf11826c66", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9aa7a31e87b66b313d7a34bf11826c66", new Class[0], Void.TYPE);
        } else {
            // GONE rather than INVISIBLE, so the line takes no space and the content moves up
            // against the toolbar.
            setDividerVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏与内容区域的分割线的可见性
     */
    public void setDividerVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, "840340d229fccd03c52bdf24ac78893f", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visibility}, this, changeQuickRedirect, false, "840340d229fccd03c52bdf24ac78893f", new Class[]{int.class}, Void.TYPE);
        } else if (mTitleDividerView != null) {
            // Accepts View.VISIBLE, View.INVISIBLE or View.GONE as passed; other values are handed
            // to the view unchecked.
            mTitleDividerView.setVisibility(visibility);
        }
    }

    /**
     * 设置标题
     *
     * @param text 内容
     */
    public void setTitleText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "8ca5b8db15f8fe95de15b96cbc321153", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "8ca5b8db15f8fe95de15b96cbc321153", new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            // Writes to the toolbar's own title TextView made in initToolbarTitleView, since
            // initToolbarLeftView turns off the action bar's built-in title.
            getTitleView().setText(text);
        }
    }

    /**
     * 设置标题字体大小
     *
     * @param size 大小
     */
    public void setTitleSize(float size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, "7107c8bb05edf042863f5bd068f95efb", 4611686018427387904L, new Class[]{float.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, "7107c8bb05edf042863f5bd068f95efb", new Class[]{float.class}, Void.TYPE);
        } else {
            // The one-argument TextView.setTextSize reads the size as scaled pixels (sp), so 18
            // means 18sp.
            getTitleView().setTextSize(size);
        }
    }

    /**
     * 设置标题字体大小
     *
     * @param type 单位，eg. TypedValue.COMPLEX_UNIT_PX 或 TypedValue.COMPLEX_UNIT_SP
     * @param size 大小
     */
    public void setTitleSize(int type, float size) {
        if (PatchProxy.isSupport(new Object[]{type, size}, this, changeQuickRedirect, false, "faa07f85a049f8e57aba3d2e64027e2f", 4611686018427387904L, new Class[]{int.class, float.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, size}, this, changeQuickRedirect, false, "faa07f85a049f8e57aba3d2e64027e2f", new Class[]{int.class, float.class}, Void.TYPE);
        } else {
            // Passes the unit through, so COMPLEX_UNIT_PX with 36 gives 36 pixels whatever the
            // font scale.
            getTitleView().setTextSize(type, size);
        }
    }

    /**
     * 设置标题颜色
     *
     * @param color （color的值如：0xffff0000）
     */
    public void setTitleTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "68f33d557458b6849a6a103f9f678beb", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "68f33d557458b6849a6a103f9f678beb", new Class[]{int.class}, Void.TYPE);
        } else {
            // A value without its alpha byte, such as 0xff0000, has alpha zero and draws the title
            // fully transparent.
            getTitleView().setTextColor(color);
        }
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25d75f207eac28c6822a0c470b88b60c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25d75f207eac28c6822a0c470b88b60c", new Class[0], Void.TYPE);
            return;
        }

        // The cast requires R.id.tb_title to be a BaseToolBar, not a plain Toolbar.
        mToolbar = (BaseToolBar) findViewById(R.id.tb_title);
        if (mToolbar != null) {
            // Making it the support action bar comes first, because initToolbarLeftView in
            // initToolbarContent reads getSupportActionBar.
            setSupportActionBar(mToolbar);
            initToolbarContent();
        }
    }

    /**
     * 初始化toolbar内容
     */
    public void initToolbarContent() {
        // Public so subclasses can override it to change what goes into the toolbar; it runs once
        // from initToolbar during onCreate.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7703597c7368cec2e0fe4d1eff45fa2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7703597c7368cec2e0fe4d1eff45fa2", new Class[0], Void.TYPE);
            return;
        }

        // Repeats the null check so a direct call from a subclass is also safe when no toolbar was
        // found.
        if (mToolbar != null) {
            // Left view first: it sets up the action bar flags, then the custom title view is
            // created.
            initToolbarLeftView();
            initToolbarTitleView();
        }
    }

    /**
     * 设置Toolbar右边的视图
     *
     * @param view     右边视图
     * @param listener 监听
     */
    public void setTitleRightView(View view, View.OnClickListener listener) {
        // A null view is ignored; a null listener is passed through to the toolbar.
        if (PatchProxy.isSupport(new Object[]{view, listener}, this, changeQuickRedirect, false, "4d78dd187fb65b2fa705f9750dcd2466", 4611686018427387904L, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, listener}, this, changeQuickRedirect, false, "4d78dd187fb65b2fa705f9750dcd2466", new Class[]{View.class, View.OnClickListener.class}, Void.TYPE);
        } else if (mToolbar != null && view != null) {
            mToolbar.setRightView(view, listener);
        }
    }

    /**
     * 设置Toolbar右边的视图
     *
     * @param view         右边视图
     * @param layoutParams 约束
     * @param listener     监听
     */
    public void setTitleRightView(View view, Toolbar.LayoutParams layoutParams, View.OnClickListener listener) {
        // Needs all three of toolbar, view and layoutParams; if any is null the call does nothing,
        // while the listener may still be null.
        if (PatchProxy.isSupport(new Object[]{view, layoutParams, listener}, this, changeQuickRedirect, false, "559df3029d4be835cc0367a7b3a6974f", 4611686018427387904L, new Class[]{View.class, Toolbar.LayoutParams.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, layoutParams, listener}, this, changeQuickRedirect, false, "559df3029d4be835cc0367a7b3a6974f", new Class[]{View.class, Toolbar.LayoutParams.class, View.OnClickListener.class}, Void.TYPE);
        } else if (mToolbar != null && view != null && layoutParams != null) {
            mToolbar.setRightView(view, layoutParams, listener);
        }
    }

    /**
     * 设置Toolbar右边的文字视图
     *
     * @param text     显示文字
     * @param listener 监听
     */
    public void setTitleRightView(String text, View.OnClickListener listener) {
        // Unlike the view overloads this one checks only the toolbar, so text and listener go to
        // the toolbar whatever their value.
        if (PatchProxy.isSupport(new Object[]{text, listener}, this, changeQuickRedirect, false, "8dfbca7557422d3f895b1c86d6568d8c", 4611686018427387904L, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, listener}, this, changeQuickRedirect, false, "8dfbca7557422d3f895b1c86d6568d8c", new Class[]{String.class, View.OnClickListener.class}, Void.TYPE);
        } else if (mToolbar != null) {
            mToolbar.setRightView(text, listener);
        }
    }

    /**
     * Returns whatever right view the toolbar now holds, or null when there is no toolbar.
     */
    public View getTitleRightView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "792868c16407e99f5d8a50ff320462be", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "792868c16407e99f5d8a50ff320462be", new Class[0], View.class);
        } else {
            return mToolbar != null ? mToolbar.getRightView() : null;
        }
    }

    /**
     * 设置ToolBar右边的视图
     *
     * @param resId    资源id
     * @param listener 监听
     */
    public void setTitleRightView(int resId, View.OnClickListener listener) {
        // Checks only the toolbar; how resId is turned into a view is decided by
        // BaseToolBar.setRightView.
        if (PatchProxy.isSupport(new Object[]{resId, listener}, this, changeQuickRedirect, false, "5371e2a5d0536562ba6bad5d4ed340ac", 4611686018427387904L, new Class[]{int.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resId, listener}, this, changeQuickRedirect, false, "5371e2a5d0536562ba6bad5d4ed340ac", new Class[]{int.class, View.OnClickListener.class}, Void.TYPE);
        } else if (mToolbar != null) {
            mToolbar.setRightView(resId, listener);
        }
    }

    /**
     * 初始化ToolBar中间title视图
     */
    public void initToolbarTitleView() {
        // Called from initToolbarContent only after its mToolbar null check; a subclass calling it
        // directly must make sure the toolbar exists.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eaee775d54f9d4e016ff0567ffca34ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eaee775d54f9d4e016ff0567ffca34ba", new Class[0], Void.TYPE);
            return;
        }

        mToolbar.createTitleView();
    }

    /**
     * 初始化ToolBar左边视图
     */
    public void initToolbarLeftView() {
        // Works on the support action bar, so it depends on initToolbar having called
        // setSupportActionBar first.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fa9ab4a852ef7ffd7385e9f94268103", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fa9ab4a852ef7ffd7385e9f94268103", new Class[0], Void.TYPE);
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow sends menu id android.R.id.home, which onOptionsItemSelected turns into
            // a back press.
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden so only the BaseToolBar title view shows text.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Handles the up arrow the same way as the system back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "d0dba256f114d4c94f2863ac140ee0dd", 4611686018427387904L, new Class[]{MenuItem.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "d0dba256f114d4c94f2863ac140ee0dd", new Class[]{MenuItem.class}, boolean.class);
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns true so the home item counts as handled and is not passed on.
                onBackPressed();
                return true;
            default:
                break;
        }
        // Other items are passed on to the base class, so hosted fragments still receive them.
        // Subclasses with their own items must override this and handle them first.
        return super.onOptionsItemSelected(item);
    }

    /**
     * May return null if the frame layout has no toolbar.
     */
    public BaseToolBar getToolbar() {
        return mToolbar;
    }

    /**
     * Used by the setTitle* helpers; it calls the toolbar without a null check, so it expects the
     * toolbar found in onCreate.
     */
    public TextView getTitleView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12223532602fdea9188e80022d058b0f", 4611686018427387904L, new Class[0], TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12223532602fdea9188e80022d058b0f", new Class[0], TextView.class);
        } else {
            return mToolbar.getTitleView();
        }
    }

    /**
     * May return null when the layout has no divider; callers should check before use.
     */
    public View getDividerView() {
        return mTitleDividerView;
    }

    /**
     * 获取主体内容View
     */
    public View getContentView() {
        // Returns the view the manager built from getContentViewLayoutId; only usable after
        // onCreate has created the manager.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6631f7df04dce5cc1a776ddda3a53db9", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6631f7df04dce5cc1a776ddda3a53db9", new Class[0], View.class);
        } else {
            return mContentViewManager.getView();
        }
    }

    /**
     * Shows a dialog the user cannot cancel with back or an outside touch, so the caller must call
     * hideProgressDialog when the work finishes.
     */
    public void showProgressDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "0e6077e51b489b9933a9487eb31393a5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "0e6077e51b489b9933a9487eb31393a5", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Skipped while the screen is finishing, since showing a dialog then could fail because
        // the window is going away; the call then does nothing.
        if (!isFinishing()) {
            // A dialog still showing is dismissed first, so none is left without a reference.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // The empty string leaves the dialog without a visible title, so only the message
            // shows.
            mProgressDialog = ProgressDialog.show(BaseActivity.this, "", message);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Safe to call repeatedly; the field keeps the dialog reference after dismissal and is not
     * cleared.
     */
    public void hideProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23e43912083f895e6daf23068b6ef7d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23e43912083f895e6daf23068b6ef7d0", new Class[0], Void.TYPE);
            return;
        }

        // This does nothing when no dialog was shown or when it is already dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns the manager's empty-state layout; needs onCreate to have run, like the other manager
     * delegations.
     */
    public EmptyLayout getEmptyLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3446240ed94b941d436462ac591bb8a", 4611686018427387904L, new Class[0], EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3446240ed94b941d436462ac591bb8a", new Class[0], EmptyLayout.class);
        } else {
            return mContentViewManager.getEmptyLayout();
        }
    }

    /**
     * Any patched onStop must still call super.onStop itself, because this branch skips it.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c332b1252c90acbde0999f726c58370", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c332b1252c90acbde0999f726c58370", new Class[0], Void.TYPE);
        } else {
            super.onStop();
            // Runs after super.onStop on every stop, so a dialog left up when the screen leaves
            // the foreground is removed.
            hideProgressDialog();
        }
    }

    // 设置页面状态
    public void setPageStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "045437eff3647499b0d152329706e96c", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "045437eff3647499b0d152329706e96c", new Class[]{int.class}, Void.TYPE);
        } else {
            mContentViewManager.setPageStatus(status);
        }
    }

    // 设置页面状态带按钮
    public void setPageStatus(int status, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{status, onClickListener}, this, changeQuickRedirect, false, "cb4360439d81be7b8dc8c3556c8bf560", 4611686018427387904L, new Class[]{int.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status, onClickListener}, this, changeQuickRedirect, false, "cb4360439d81be7b8dc8c3556c8bf560", new Class[]{int.class, View.OnClickListener.class}, Void.TYPE);
        } else {
            mContentViewManager.setPageStatus(status, onClickListener);
        }
    }

    // 设置页面状态带文字
    public void setPageStatus(int status, String content, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{status, content, onClickListener}, this, changeQuickRedirect, false, "d856a1bd49d7e783eaa033aa292d6b25", 4611686018427387904L, new Class[]{int.class, String.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status, content, onClickListener}, this, changeQuickRedirect, false, "d856a1bd49d7e783eaa033aa292d6b25", new Class[]{int.class, String.class, View.OnClickListener.class}, Void.TYPE);
        } else {
            mContentViewManager.setPageStatus(status, content, onClickListener);
        }
    }

    // 设置页面状态带文字
    public void setPageStatus(int status, String content) {
        if (PatchProxy.isSupport(new Object[]{status, content}, this, changeQuickRedirect, false, "47115da93543eab622f92be6303fe6ef", 4611686018427387904L, new Class[]{int.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status, content}, this, changeQuickRedirect, false, "47115da93543eab622f92be6303fe6ef", new Class[]{int.class, String.class}, Void.TYPE);
        } else {
            mContentViewManager.setPageStatus(status, content);
        }
    }

    // 设置页面状态带标题
    public void setPageStatus(int status, String title, String tip) {
        if (PatchProxy.isSupport(new Object[]{status, title, tip}, this, changeQuickRedirect, false, "228e80a625d91ad4b4fc8754ed53c061", 4611686018427387904L, new Class[]{int.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status, title, tip}, this, changeQuickRedirect, false, "228e80a625d91ad4b4fc8754ed53c061", new Class[]{int.class, String.class, String.class}, Void.TYPE);
        } else {
            mContentViewManager.setPageStatus(status, title, tip);
        }
    }

    // 设置页面状态监听
    public void setOnPageStatusChangeListener(ContentViewManager.PageStatusListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "2dad963f1c6de8e2edbbfbdd678188d2", 4611686018427387904L, new Class[]{ContentViewManager.PageStatusListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "2dad963f1c6de8e2edbbfbdd678188d2", new Class[]{ContentViewManager.PageStatusListener.class}, Void.TYPE);
        } else {
            mContentViewManager.setOnPageStatusChangeListener(listener);
        }
    }

    /**
     * Every content view set on this activity, including the frame set in onCreate, goes through
     * PerformanceHelper.wrapContentView before reaching the platform.
     */
    @Override
    public void setContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "56517d4c7bfd71767f072b46af12f8cd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "56517d4c7bfd71767f072b46af12f8cd", new Class[]{View.class}, Void.TYPE);
        } else {
            super.setContentView(PerformanceHelper.wrapContentView(this, view));
        }
    }

    /**
     * Same wrapping as the one-argument form; the given params apply to the wrapped view handed to
     * super.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{view, params}, this, changeQuickRedirect, false, "790a872eaf9025d6c9ff8b9a1c08193c", 4611686018427387904L, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, params}, this, changeQuickRedirect, false, "790a872eaf9025d6c9ff8b9a1c08193c", new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE);
        } else {
            super.setContentView(PerformanceHelper.wrapContentView(this, view), params);
        }
    }

    /**
     * The id is not inflated here; the helper gets the inflater and the id, and super receives the
     * view it returns.
     */
    @Override
    public void setContentView(final int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{layoutResID}, this, changeQuickRedirect, false, "1fc59f024ce07005010a935dfcd48723", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layoutResID}, this, changeQuickRedirect, false, "1fc59f024ce07005010a935dfcd48723", new Class[]{int.class}, Void.TYPE);
        } else {
            super.setContentView(PerformanceHelper.wrapContentView(this, getLayoutInflater(), layoutResID));
        }
    }

}
