/*
 * Hosts one applet page that an AppletInstance renders into this activity's container. onCreate
 * reads the applet key and launch fields from the intent's data query, falling back to its extras,
 * and finishes at once when no key is found; otherwise it builds the top-bar menu and then the
 * environment, which registers a local broadcast receiver and starts rendering. The rendered root
 * view arrives through onViewCreated and is attached to mContainer, and lifecycle, result and
 * permission callbacks are forwarded to the instance. The top-bar "more" menu lists page-supplied
 * items ahead of two fixed entries, and a back press goes to a page callback, a registry URL or
 * the default behaviour in that order. Each method first asks PatchProxy whether it supports the
 * call and, if so, dispatches there and skips its own body.
 */
package com.sankuai.merchant.applet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.data.AppletTopbarItem;
import com.sankuai.merchant.applet.model.AppletInfo;
import com.sankuai.merchant.applet.model.AppletLaunchParams;
import com.sankuai.merchant.applet.support.AppletNavigator;
import com.sankuai.merchant.applet.support.AppletSupportUtil;
import com.sankuai.merchant.applet.util.AppletPathUtil;
import com.sankuai.merchant.applet.util.log.AppletLogger;
import com.sankuai.merchant.applet.view.FloatLayout;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the instance's render listener and exception listener, so rendering results and errors
 * come back to the callbacks below.
 */
public class AppletBaseActivity extends BaseActivity implements IWXRenderListener, WXSDKInstance.NestedInstanceInterceptor {

    /**
     * Static hook passed to every PatchProxy check in this class; each anonymous listener and the
     * inner receiver declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String appletIcon;
    protected AppletInfo appletInfo;
    protected String appletKey;
    protected String appletRootPath;
    protected String appletTitle;
    /**
     * When set, it takes over the back press entirely; loadPage and onDestroy clear it, so a page
     * must set it again after each load.
     */
    private AppletNavigator.NavigationCallback backCallback;
    protected FloatLayout floatIcon;
    protected String jumpUrl;
    protected HashMap<String, Object> mConfigMap;
    protected ViewGroup mContainer;
    /**
     * Null until initEnvironment runs and stays null when onCreate finishes early, which is why
     * every forwarding method checks it.
     */
    protected AppletInstance mInstance;
    /**
     * Holds the URI that was current just before an ACTION_PAGE_RELOAD broadcast replaced mUri.
     */
    protected Uri mOldUri;
    private BroadcastReceiver mReceiver;
    protected Uri mUri;
    /**
     * Survives setNavigationItem calls that pass a null callback, so a reset menu still reports
     * clicks to the last page listener.
     */
    private AppletNavigator.ItemSelectCallback moreItemClickLisener;
    /**
     * The dialog most recently shown; item clicks dismiss it through this field.
     */
    private BaseDialog moreItemDialog;
    /**
     * Page items first, then exactly two fixed entries at the end; the click handler in
     * showMoreDialog finds the fixed entries by counting back from the end.
     */
    private List<AppletTopbarItem> moreItems;
    protected String ssoId;
    protected String taskId;

    public AppletBaseActivity() {
        // The config map is created only on the normal path, so a patched constructor leaves it
        // null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62c9357f96e83938e98f0d6b863adf33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62c9357f96e83938e98f0d6b863adf33", new Class[0], Void.TYPE);
        } else {
            this.mConfigMap = new HashMap<>();
        }
    }

    /**
     * Reached only from onException, and only in debug builds, to surface a render error message.
     */
    private void degradeAlert(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "f502c2ed6107feabff9f53815bb4f969", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "f502c2ed6107feabff9f53815bb4f969", new Class[]{String.class}, Void.TYPE);
        } else {
            LogUtil.showAlert(message);
        }
    }

    /**
     * Must run after initTopBarRight and only with a non-empty key, as onCreate ensures.
     */
    private void initEnvironment(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "ca246f69f50ce07878d4e56d6cd3f5be", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "ca246f69f50ce07878d4e56d6cd3f5be", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Registered before rendering starts, so reload broadcasts sent during the first render
        // are already received.
        registerBroadcastReceiver();
        this.mContainer = (ViewGroup) findViewById(R.id.container);
        this.appletInfo = AppletManager.loadInfo(key);
        this.appletRootPath = AppletPathUtil.getRootPath(key);
        RenderContainer renderContainer = new RenderContainer(this);
        // The instance is built on the root path resolved for the same key, and both listeners
        // point back at this activity before render is called.
        this.mInstance = new AppletInstance(this, key, this.appletRootPath);
        this.mInstance.setRenderContainer(renderContainer);
        this.mInstance.setRenderListener(this);
        this.mInstance.setExceptionListener(this);
        this.mInstance.setCacheEnabled(true);
        this.mInstance.render();
    }

    /**
     * Always appends, so callers wanting only the two fixed entries must clear the list first, as
     * setNavigationItem does.
     */
    private void initMoreItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f99963d4308236a834438c2b268213e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f99963d4308236a834438c2b268213e", new Class[0], Void.TYPE);
            return;
        }
        // Must stay second-to-last: the click handler opens the settings screen for the item at
        // index size - 2.
        this.moreItems.add(new AppletTopbarItem(0, "权限设置"));
        this.moreItems.add(new AppletTopbarItem(R.color.applet_color_C8C8C8, "©蝉工技术支持"));
    }

    private void initTopBarRight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3c34a5d8190cfc5efc5f717169c72a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3c34a5d8190cfc5efc5f717169c72a2", new Class[0], Void.TYPE);
            return;
        }
        // The list is created here, so it exists before setNavigationItem or loadPage can clear
        // and refill it.
        this.moreItems = new ArrayList();
        initMoreItem();
        View rightView = LayoutInflater.from(this).inflate(R.layout.applet_view_topbar_right, null);
        // Opens a dialog built from the current moreItems at the moment of the click, so items
        // changed by setNavigationItem show up on the next open.
        rightView.findViewById(R.id.iv_applet_topbar_more).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ece18ebc8328e4879dd87fd5890a2e7e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ece18ebc8328e4879dd87fd5890a2e7e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                AppletBaseActivity.this.showMoreDialog();
            }
        });
        rightView.findViewById(R.id.iv_applet_topbar_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ec6a10b1329bbc64f8942cbb24e9efaa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ec6a10b1329bbc64f8942cbb24e9efaa", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Closing goes through the navigator by applet key rather than finishing this
                // activity directly.
                AppletNavigator.close(AppletBaseActivity.this.appletKey);
            }
        });
        // -2 is WRAP_CONTENT for both width and height; the right margin copies the left, giving
        // 15dp on each side.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(-2, -2);
        params.leftMargin = DensityUtils.dp2px(this, 15.0f);
        params.rightMargin = params.leftMargin;
        setTitleRightView(rightView, params, null);
    }

    private void registerBroadcastReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "342a174c6e778f327cf80d2aec551b6a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "342a174c6e778f327cf80d2aec551b6a", new Class[0], Void.TYPE);
            return;
        }
        // An inner class, so each receiver reloads the activity that registered it.
        this.mReceiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEBUG_INSTANCE_REFRESH");
        filter.addAction("INSTANCE_RELOAD");
        filter.addAction("ACTION_PAGE_RELOAD");
        // The local manager only delivers broadcasts sent through the same manager inside this
        // app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mReceiver, filter);
    }

    private void showMoreDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8e0006e8be7541f48d53e05a6884beb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8e0006e8be7541f48d53e05a6884beb", new Class[0], Void.TYPE);
            return;
        }
        BaseDialog.Builder builder = new BaseDialog.Builder<>();
        LinearLayout layoutContent = new LinearLayout(this);
        // Each item takes its own row.
        layoutContent.setOrientation(LinearLayout.VERTICAL);
        // One inflated row per item, in list order, so a row's position equals the item's index in
        // moreItems.
        for (int i = 0; i < this.moreItems.size(); i++) {
            AppletTopbarItem item = this.moreItems.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.applet_view_topbar_more_item, null);
            ImageView icon = (ImageView) itemView.findViewById(R.id.iv_applet_more_item_icon);
            TextView content = (TextView) itemView.findViewById(R.id.tv_applet_more_item_content);
            content.setText(item.getContent());
            // An icon of 0 means none, and the icon view is then hidden rather than
            // left empty. A color of 0 keeps the layout's own text color.
            if (item.getIcon() != 0) {
                // getIcon is used as a drawable resource id here, and getColor below as a color
                // resource id.
                icon.setImageResource(item.getIcon());
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            if (item.getColor() != 0) {
                content.setTextColor(getResources().getColor(item.getColor()));
            }
            // Captures the loop index for the listener, which runs long after the loop has ended.
            final int finalI = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "166d830c39aa890948364c462ce6bc88", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "166d830c39aa890948364c462ce6bc88", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The two fixed items sit at the end: permission settings, then the support label
                    if (finalI == AppletBaseActivity.this.moreItems.size() - 2) {
                        Intent intent = new Intent(AppletBaseActivity.this, AppletSettingActivity.class);
                        intent.putExtra("appletKey", AppletBaseActivity.this.appletKey);
                        AppletBaseActivity.this.startActivity(intent);
                    } else if (finalI != AppletBaseActivity.this.moreItems.size() - 1 && AppletBaseActivity.this.moreItemClickLisener != null) {
                        AppletBaseActivity.this.moreItemClickLisener.onItemSelect(finalI);
                    }
                    // Runs after every click, including the support label, so any selection closes
                    // the menu.
                    if (AppletBaseActivity.this.moreItemDialog != null) {
                        AppletBaseActivity.this.moreItemDialog.dismissAllowingStateLoss();
                    }
                }
            });
            layoutContent.addView(itemView);
        }
        // Stored so the row listeners above can dismiss it.
        this.moreItemDialog = builder.setGravity(80).setContentView(layoutContent).create();
        this.moreItemDialog.show(this);
    }

    private void unregisterBroadcastReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f824dd6a74b0e50a2be1ab853184f90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f824dd6a74b0e50a2be1ab853184f90", new Class[0], Void.TYPE);
            return;
        }
        // The null check and the reset below make a second call harmless.
        if (this.mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mReceiver);
        }
        this.mReceiver = null;
    }

    /**
     * This layout must contain R.id.container, since initEnvironment looks it up and onViewCreated
     * adds the rendered view to it.
     */
    public int getContentViewLayoutId() {
        return R.layout.applet_activity_page;
    }

    /**
     * Falls back to the activity's default back behaviour unless the registry holds a non-empty
     * URL for this activity, in which case mUri is set to it and the page is reloaded without a
     * history entry.
     */
    public void handleBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47ad6f79346cea97ab93ef68d63b9d1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47ad6f79346cea97ab93ef68d63b9d1d", new Class[0], Void.TYPE);
            return;
        }
        boolean handle = false;
        // Keyed by this object's toString, the same id onDestroy removes and ACTION_PAGE_RELOAD
        // broadcasts must carry.
        AppletLaunchParams params = AppletActivityRegistry.find(toString());
        if (params != null) {
            String oldUrl = params.getUrl();
            if (!TextUtils.isEmpty(oldUrl)) {
                this.mUri = Uri.parse(oldUrl);
                if (this.mUri != null) {
                    loadPage(true, false, null);
                    handle = true;
                }
            }
        }
        if (!handle) {
            // Calls super, not this class's onBackPressed, which would route straight back here
            // when no back callback is set.
            super.onBackPressed();
        }
    }

    /**
     * Resets per-page state before a load: it drops the back callback, restores the menu to the
     * two fixed entries and clears AppletSupportUtil.
     */
    public void loadPage(boolean reload, boolean addToHistory, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Byte(reload ? (byte) 1 : 0), new Byte(addToHistory ? (byte) 1 : 0), intent}, this, changeQuickRedirect, false, "17e14476481ebfc061a222866264ae61", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(reload ? (byte) 1 : 0), new Byte(addToHistory ? (byte) 1 : 0), intent}, this, changeQuickRedirect, false, "17e14476481ebfc061a222866264ae61", new Class[]{Boolean.TYPE, Boolean.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        this.backCallback = null;
        // A null callback is ignored by setNavigationItem, so the previous item listener stays in
        // place while page items are removed.
        setNavigationItem(null, null);
        AppletSupportUtil.clear();
    }

    /**
     * Runs super first, then forwards the result to the instance when one exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f9866eb2a9904046f0cff0b9fb8c0f0f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f9866eb2a9904046f0cff0b9fb8c0f0f", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (this.mInstance != null) {
            this.mInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Order of precedence: the page's back callback, then handleBack, which may reload from the
     * registry or fall back to the default.
     */
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2d2171a0c472c2548409e35c30d3d42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2d2171a0c472c2548409e35c30d3d42", new Class[0], Void.TYPE);
        } else if (this.backCallback != null) {
            this.backCallback.onBack();
        } else {
            handleBack();
        }
    }

    /**
     * Any URI query value for appletKey wins; the extras are read only when the URI gives no key.
     */
    public void onCreate(Bundle savedInstanceState) {
        Uri appletUri;
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bf63007f7a6066119103950e6caf3f44", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bf63007f7a6066119103950e6caf3f44", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            appletUri = getIntent().getData();
        } else {
            appletUri = null;
        }
        Bundle params = null;
        if (getIntent() != null) {
            params = getIntent().getExtras();
        }
        if (appletUri != null) {
            this.jumpUrl = appletUri.getQueryParameter("appletUrl");
            this.appletKey = appletUri.getQueryParameter("appletKey");
            this.appletTitle = appletUri.getQueryParameter("appletTitle");
            this.appletIcon = appletUri.getQueryParameter("appletIcon");
            this.taskId = appletUri.getQueryParameter("taskId");
            this.ssoId = appletUri.getQueryParameter("ssoId");
        }
        // When this branch runs, all six fields are taken from the extras, overwriting anything
        // the URI supplied, such as its appletUrl, even with null.
        if (TextUtils.isEmpty(this.appletKey) && params != null) {
            this.jumpUrl = params.getString("appletUrl");
            this.appletKey = params.getString("appletKey");
            this.appletTitle = params.getString("appletTitle");
            this.appletIcon = params.getString("appletIcon");
            this.taskId = params.getString("taskId");
            this.ssoId = params.getString("ssoId");
        }
        // Without a key there is nothing to load, so the activity shows a toast and finishes
        // before any menu, receiver or instance is created.
        if (TextUtils.isEmpty(this.appletKey)) {
            ToastUtils2.showToast(this, "appletKey is empty!");
            finish();
            return;
        }
        // The menu list must exist before initEnvironment starts rendering, because
        // setNavigationItem and loadPage clear and refill it.
        initTopBarRight();
        initEnvironment(this.appletKey);
    }

    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer nestedContainer) {
    }

    /**
     * Destroys the instance, drops per-page references, removes this activity's registry entry,
     * clears AppletSupportUtil and unregisters the receiver last.
     */
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8362d2f6de665e2f68dabe9512dab174", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8362d2f6de665e2f68dabe9512dab174", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.mInstance != null) {
            this.mInstance.destroy();
        }
        if (this.moreItemDialog != null) {
            this.moreItemDialog = null;
        }
        if (this.backCallback != null) {
            this.backCallback = null;
        }
        this.mContainer = null;
        // Uses the same toString id that handleBack looks up and reload broadcasts target.
        AppletActivityRegistry.remove(toString());
        AppletSupportUtil.clear();
        unregisterBroadcastReceiver();
    }

    /**
     * Errors are shown as an alert only when AppletManager reports debug mode; otherwise they are
     * ignored here.
     */
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (PatchProxy.isSupport(new Object[]{instance, errCode, msg}, this, changeQuickRedirect, false, "9fc9ffc3a9f5848f3e06f0a5965200f0", 4611686018427387904L, new Class[]{WXSDKInstance.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, errCode, msg}, this, changeQuickRedirect, false, "9fc9ffc3a9f5848f3e06f0a5965200f0", new Class[]{WXSDKInstance.class, String.class, String.class}, Void.TYPE);
        } else if (AppletManager.isDebug()) {
            degradeAlert(msg);
        }
    }

    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac28d047b0db0424f5bfd4b6cd222c04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac28d047b0db0424f5bfd4b6cd222c04", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (this.mInstance != null) {
            this.mInstance.onPause();
        }
    }

    public void onRefreshSuccess(WXSDKInstance instance, int i, int i2) {
    }

    /**
     * Substitutes an empty string for a missing applet info or URI so the render log call still
     * receives two strings.
     */
    public void onRenderSuccess(WXSDKInstance instance, int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{instance, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "1de805c7c58407a4735ee31b2c946641", 4611686018427387904L, new Class[]{WXSDKInstance.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "1de805c7c58407a4735ee31b2c946641", new Class[]{WXSDKInstance.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        AppletLogger.getInstance().logRender(instance, this.appletInfo == null ? "" : this.appletInfo.getAppKey(), this.mUri == null ? "" : this.mUri.toString());
    }

    /**
     * Runs super first, then lets the instance handle the same request code.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "0f61339d15a98bf1d21d69b814d6be24", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "0f61339d15a98bf1d21d69b814d6be24", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.mInstance != null) {
            this.mInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The resume log needs the app key, so it is skipped when no applet info was loaded.
     */
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6867d559f0ae4efb56b3d85f9a8d1d92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6867d559f0ae4efb56b3d85f9a8d1d92", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (this.mInstance != null) {
            this.mInstance.onResume();
        }
        if (this.appletInfo != null) {
            AppletLogger.getInstance().logResume(this.appletInfo.getAppKey());
        }
    }

    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f1ef1ceb42caa5d08da25c8f12f93a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f1ef1ceb42caa5d08da25c8f12f93a3", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (this.mInstance != null) {
            this.mInstance.onStop();
        }
    }

    /**
     * A view that already has a parent is not added again, since Android rejects adding a child
     * that already has one; the container is asked to lay out again either way.
     */
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (PatchProxy.isSupport(new Object[]{instance, view}, this, changeQuickRedirect, false, "dce19ab2d196e23c82604bfde821be23", 4611686018427387904L, new Class[]{WXSDKInstance.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, view}, this, changeQuickRedirect, false, "dce19ab2d196e23c82604bfde821be23", new Class[]{WXSDKInstance.class, View.class}, Void.TYPE);
            return;
        }
        if (view.getParent() == null) {
            this.mContainer.addView(view);
        }
        this.mContainer.requestLayout();
    }

    /**
     * Replaces any earlier callback; passing null restores the default back handling.
     */
    public void setBackCallback(AppletNavigator.NavigationCallback backCallback) {
        this.backCallback = backCallback;
    }

    /**
     * Example: items [A, B] give [A, B, permission settings, support label]; null or empty items
     * leave just the two fixed entries, and a null callback keeps the current listener.
     */
    public void setNavigationItem(List<AppletTopbarItem> items, AppletNavigator.ItemSelectCallback itemSelectCallback) {
        if (PatchProxy.isSupport(new Object[]{items, itemSelectCallback}, this, changeQuickRedirect, false, "d3f9eb6f3856ba6b54d595fcb70b89d6", 4611686018427387904L, new Class[]{List.class, AppletNavigator.ItemSelectCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items, itemSelectCallback}, this, changeQuickRedirect, false, "d3f9eb6f3856ba6b54d595fcb70b89d6", new Class[]{List.class, AppletNavigator.ItemSelectCallback.class}, Void.TYPE);
            return;
        }
        if (itemSelectCallback != null) {
            this.moreItemClickLisener = itemSelectCallback;
        }
        // Needs moreItems to exist, which holds only after initTopBarRight has run in onCreate.
        this.moreItems.clear();
        initMoreItem();
        if (items != null && !items.isEmpty()) {
            this.moreItems.addAll(0, items);
        }
    }

    /**
     * Turns local reload broadcasts into loadPage calls on the activity that registered it.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RefreshBroadcastReceiver() {
            if (PatchProxy.isSupport(new Object[]{AppletBaseActivity.this}, this, changeQuickRedirect, false, "c4c414c717745daefd5298bd857a91d9", 4611686018427387904L, new Class[]{AppletBaseActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AppletBaseActivity.this}, this, changeQuickRedirect, false, "c4c414c717745daefd5298bd857a91d9", new Class[]{AppletBaseActivity.class}, Void.TYPE);
            }
        }

        /**
         * ACTION_PAGE_RELOAD is taken only when it names both this activity and its loaded app
         * key; the two other actions reload whichever activity receives them, with no target
         * check.
         */
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "34fd5cf9473f1b6cb30e48f2b837dc15", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "34fd5cf9473f1b6cb30e48f2b837dc15", new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if ("ACTION_PAGE_RELOAD".equals(intent.getAction())) {
                // A missing applet info fails the check, so a page-reload broadcast is ignored
                // until the info has loaded.
                if (AppletBaseActivity.this.toString().equals(intent.getStringExtra("appletActivityId")) && AppletBaseActivity.this.appletInfo != null && TextUtils.equals(AppletBaseActivity.this.appletInfo.getAppKey(), intent.getStringExtra("appletKey"))) {
                    String url = intent.getStringExtra("appletUrl");
                    // The previous URI is saved even when no new URL is given, in which case mUri
                    // keeps its value and the current page is reloaded.
                    AppletBaseActivity.this.mOldUri = AppletBaseActivity.this.mUri;
                    if (!TextUtils.isEmpty(url)) {
                        AppletBaseActivity.this.mUri = Uri.parse(url);
                    }
                    AppletBaseActivity.this.loadPage(true, true, intent);
                }
            } else if ("INSTANCE_RELOAD".equals(intent.getAction()) || "DEBUG_INSTANCE_REFRESH".equals(intent.getAction())) {
                AppletBaseActivity.this.loadPage(true, false, null);
            }
        }
    }
}
