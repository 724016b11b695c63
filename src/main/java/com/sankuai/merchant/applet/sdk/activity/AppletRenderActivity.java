/*
 * Hosts one applet page rendered by Weex inside an Android activity, with a toolbar menu, error
 * screens, back handling and a fullscreen video mode. onCreate reads the applet parameters from
 * the launch URI or extras, then builds the toolbar, finds the fullscreen container and the render
 * container, registers a local broadcast receiver and reads the cached applet info, in that order.
 * Lifecycle, permission and activity-result events are forwarded to mInstance whenever it is
 * non-null. loadPage, reached from retries, back navigation and broadcasts, resets the back
 * callback and menu, dismisses dialog fragments and destroys the current instance. mUri, moreItems
 * and backCallback are shared between these paths.
 */
package com.sankuai.merchant.applet.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.core.AppletActivityRegistry;
import com.sankuai.merchant.applet.sdk.core.AppletCache;
import com.sankuai.merchant.applet.sdk.core.AppletCore;
import com.sankuai.merchant.applet.sdk.core.AppletInstance;
import com.sankuai.merchant.applet.sdk.model.AppletActivityInfo;
import com.sankuai.merchant.applet.sdk.model.AppletInfo;
import com.sankuai.merchant.applet.sdk.model.AppletTopbarItem;
import com.sankuai.merchant.applet.sdk.support.AppletTopbarHelper;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.sankuai.merchant.applet.sdk.util.AppletPathUtil;
import com.sankuai.merchant.applet.sdk.util.ToastUtil;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogReporter;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.sankuai.merchant.applet.sdk.view.FloatLayout;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives Weex render callbacks through IWXRenderListener; the nested-instance hook is left
 * empty. Each method first asks PatchProxy.isSupport whether a patch redirect applies and, if it
 * does, calls accessDispatch and returns without running its own body.
 */
public class AppletRenderActivity extends AppletBaseActivity implements IWXRenderListener, WXSDKInstance.NestedInstanceInterceptor {
    /**
     * Static redirect handle passed to every PatchProxy check in this class; the anonymous
     * listeners and the inner receiver each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every lifecycle forward checks this for null, so the activity keeps working before an
     * instance exists and after a failed start.
     */
    protected AppletInstance mInstance;
    protected ViewGroup mContainer;

    protected String appletKey;
    protected String appletTitle;
    protected String appletIcon;
    protected String taskId;
    protected String ssoId;
    protected String jumpUrl;
    protected String appletRootPath;
    /**
     * Current page URI: reported on render success, replaced by handleBack and by page-reload
     * broadcasts.
     */
    protected Uri mUri;
    /**
     * Holds the URI that was current just before a page-reload broadcast replaced mUri.
     */
    protected Uri mOldUri;

    protected AppletInfo appletInfo;

    private BroadcastReceiver mReceiver;

    /**
     * Caller items come first and the two fixed entries added by initMoreItem always come last;
     * the dialog click handler finds them at size-2 and size-1.
     */
    private List<AppletTopbarItem> moreItems;
    private AppletTopbarHelper.MoreItemClickListener moreItemClickLisener;
    private BaseDialog moreItemDialog;
    protected ImageView ivMore;
    protected ImageView ivClose;
    protected View viewDelier;
    protected View viewBg;

    protected ViewGroup mErrorContent;
    private ResultCallback backCallback;

    /**
     * The video view that moves into viewFullVideoNewParent in landscape and returns to
     * viewFullVideoParent in portrait, with mNormalLayoutParams restored.
     */
    private ViewGroup  viewFullVideo;
    private ViewGroup viewFullVideoParent;
    private ViewGroup viewFullVideoNewParent;
    private ViewGroup.LayoutParams mNormalLayoutParams;

    protected HashMap<String, Object> mConfigMap;

    protected FloatLayout floatIcon;

    public AppletRenderActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8db96140e1191ab5cf521759c93ee9e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8db96140e1191ab5cf521759c93ee9e2");
            return;
        }
        // Created in the constructor so the map is non-null before onCreate runs.
        mConfigMap = new HashMap<>();
    }

    @Override
    public int getContentViewLayoutId() {
        // Layout that supplies view_container, view_error_content and view_fullscreen_content,
        // which later lookups depend on.
        return R.layout.applet_activity_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "eef5df6ae20bab4d1126610d12fefce1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "eef5df6ae20bab4d1126610d12fefce1");
            return;
        }
        super.onCreate(savedInstanceState);
        // URI query parameters are read first; a null intent leaves both sources null and the key
        // check below ends the activity.
        Uri data = getIntent() != null ? getIntent().getData() : null;
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (data != null) {
            jumpUrl = data.getQueryParameter("appletUrl");
            appletKey = data.getQueryParameter("appletKey");
            appletTitle = data.getQueryParameter("appletTitle");
            appletIcon = data.getQueryParameter("appletIcon");
            taskId = data.getQueryParameter("taskId");
            ssoId = data.getQueryParameter("ssoId");
        }
        // Extras are used only when the URI gave no key, and then all six fields are overwritten;
        // for example, a URI carrying appletUrl but no appletKey loses that appletUrl to whatever
        // the extras hold, possibly null.
        if (TextUtils.isEmpty(appletKey) && extras != null) {
            jumpUrl = extras.getString("appletUrl");
            appletKey = extras.getString("appletKey");
            appletTitle = extras.getString("appletTitle");
            appletIcon = extras.getString("appletIcon");
            taskId = extras.getString("taskId");
            ssoId = extras.getString("ssoId");
        }
        // Without a key the page is finished before any setup; onDestroy still runs and copes,
        // since the receiver is null and unregistering skips it.
        if (TextUtils.isEmpty(appletKey)) {
            ToastUtil.show("appletKey is empty!");
            finish();
            return;
        }
        // onStart repeats this report each time the activity becomes visible, including the first
        // start right after this call.
        AppletLogReporter.getInstance().reportPageStart(appletKey);
        // initTopBar must run first because it creates moreItems, which setNavigationItem and the
        // menu dialog read; initFullScreen finds the landscape target used by
        // onConfigurationChanged.
        initTopBar();
        initFullScreen();
        initEnvironment(appletKey);
    }

    public void initFullScreen() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f82c0e622abed2cbc24d66fa29a55b0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f82c0e622abed2cbc24d66fa29a55b0d");
            return;
        }
        // Landscape target for the video view; shown only while the video sits in it.
        viewFullVideoNewParent = findViewById(R.id.view_fullscreen_content);
    }

    /**
     * 初始化自定义异常view
     */
    private void initCustomErrorView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b1511fd469fb71f79e1b79e7839647d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "b1511fd469fb71f79e1b79e7839647d9");
            return;
        }
        // Reached from onException only when the core supplies a non-zero error layout id.
        mErrorContent = findViewById(R.id.view_error_content);
        // Each call replaces any earlier error view; the retry click clears the container. A retry
        // id of 0 means no retry button is wired and the error view stays until the next exception
        // shows the screen again.
        View errorView = LayoutInflater.from(this).inflate(AppletCore.getInstance().getErrorLayoutId(), null);
        mErrorContent.removeAllViews();
        mErrorContent.addView(errorView);
        mErrorContent.setVisibility(View.VISIBLE);
        if (AppletCore.getInstance().getErrorRetryId() != 0) {
            // The retry id is looked up inside the inflated error view, so the layout must contain
            // a view with that id.
            mErrorContent.findViewById(AppletCore.getInstance().getErrorRetryId()).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "aff7a15ec15fd513dae1001854fd4cc7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "aff7a15ec15fd513dae1001854fd4cc7");
                        return;
                    }
                    // Reload is requested first, then the error view is removed and its container
                    // hidden.
                    loadPage(true, false, null);
                    mErrorContent.removeAllViews();
                    mErrorContent.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initEnvironment(final String appletKey) {
        if (PatchProxy.isSupport(new Object[]{appletKey}, this, changeQuickRedirect, false, "a6761f10d5c530cf6cf8be0db80f6fea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appletKey}, this, changeQuickRedirect, false, "a6761f10d5c530cf6cf8be0db80f6fea");
            return;
        }
        // Paired with unregisterBroadcastReceiver in onDestroy.
        registerBroadcastReceiver();
        mContainer = findViewById(R.id.view_container);

        // May be null if the cache holds no entry for this key; page-reload broadcasts are ignored
        // in that case.
        appletInfo = AppletCache.getAppletInfo(appletKey);
        appletRootPath = AppletPathUtil.getRootPath(appletKey);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4f93f069883553769f583fe9da63c431", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4f93f069883553769f583fe9da63c431");
            return;
        }
        super.onStart();

        // 重新上报小程序启动
        AppletLogReporter.getInstance().reportPageStart(appletKey);
    }

    /**
     * 子类可重写整个方法
     */
    @Override
    public void initTopBar() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8f40036966dc49ad7bdcb4e39cb88345", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8f40036966dc49ad7bdcb4e39cb88345");
            return;
        }

        // moreItems is replaced on every call and refilled with only the two fixed entries.
        super.initTopBar();
        moreItems = new ArrayList<>();
        initMoreItem();

        // Inflated without a parent; setTitleRightView attaches it with the margins built below.
        View rightMenu = LayoutInflater.from(this).inflate(R.layout.applet_view_topbar_right, null);
        ivMore = rightMenu.findViewById(R.id.iv_applet_topbar_more);
        ivMore.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "56c944c16b4931f3aa88938bd6490cee", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "56c944c16b4931f3aa88938bd6490cee");
                    return;
                }
                showMoreDialog();
            }
        });

        ivClose = rightMenu.findViewById(R.id.iv_applet_topbar_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3cb39eba1b8e6f97bb9b43724339b4ef", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3cb39eba1b8e6f97bb9b43724339b4ef");
                    return;
                }
                // Closing is delegated by applet key rather than by finishing this activity
                // directly.
                AppletTopbarHelper.close(appletKey);
            }
        });

        viewDelier = rightMenu.findViewById(R.id.view_applet_topbar_more_deliver);
        viewBg = rightMenu.findViewById(R.id.view_applet_topbar_more_bg);

        // A tint of 0 keeps the colors from the layout; a non-zero value is treated as a color
        // resource id for all four views.
        if (AppletCore.getInstance().getTintColor() != 0) {
            ImageViewCompat.setImageTintList(ivMore, AppCompatResources.getColorStateList(this, AppletCore.getInstance().getTintColor()));
            ImageViewCompat.setImageTintList(ivClose, AppCompatResources.getColorStateList(this, AppletCore.getInstance().getTintColor()));
            ViewCompat.setBackgroundTintList(viewDelier, AppCompatResources.getColorStateList(this, AppletCore.getInstance().getTintColor()));
            ViewCompat.setBackgroundTintList(viewBg, AppCompatResources.getColorStateList(this, AppletCore.getInstance().getTintColor()));
        }

        Toolbar.LayoutParams rightParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Equal 15dp left and right margins, converted to pixels by the Weex helper.
        rightParams.leftMargin = rightParams.rightMargin = WXViewUtils.dip2px(15f);
        setTitleRightView(rightMenu, rightParams, null);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4e57dedbf5802fb537fa0251f5947a22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4e57dedbf5802fb537fa0251f5947a22");
            return;
        }
        super.onDestroy();
        if (mInstance != null) {
            // Destroyed after super.onDestroy; the references below are dropped so nothing keeps
            // the dialog, callback or video views alive.
            mInstance.destroy();
        }

        if (moreItemDialog != null) {
            moreItemDialog = null;
        }

        if (backCallback != null) {
            backCallback = null;
        }
        if (viewFullVideo != null) {
            viewFullVideo = null;
        }
        if (viewFullVideoParent != null) {
            viewFullVideoParent = null;
        }

        mContainer = null;

        // Registry entries are keyed by toString(), the same key handleBack reads and page-reload
        // broadcasts must carry as appletActivityId.
        AppletActivityRegistry.remove(this.toString());

        unregisterBroadcastReceiver();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8601767e093d8720729fefc25d5a5b1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8601767e093d8720729fefc25d5a5b1b");
            return;
        }
        super.onResume();
        if (mInstance != null) {
            mInstance.resume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "c6872d8101a41509c2940e62575b0496", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "c6872d8101a41509c2940e62575b0496");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mInstance != null) {
            mInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, "52f9837b700e2afcc1abea4b681a6b7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, "52f9837b700e2afcc1abea4b681a6b7b");
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (mInstance != null) {
            mInstance.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (PatchProxy.isSupport(new Object[]{instance, view}, this, changeQuickRedirect, false, "21d76950e131788be5450b0aa478f679", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{instance, view}, this, changeQuickRedirect, false, "21d76950e131788be5450b0aa478f679");
            return;
        }
        // A view that already has a parent is not added again, because ViewGroup.addView throws
        // IllegalStateException for such a child; layout is requested either way.
        if (view.getParent() == null) {
            mContainer.addView(view);
        }
        mContainer.requestLayout();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{instance, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "880329529ee1d6357dd691bfc0afe153", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{instance, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "880329529ee1d6357dd691bfc0afe153");
            return;
        }


        // An empty string is reported when no page URI has been set yet.
        String url = mUri == null ? "" : mUri.toString();
        AppletLogReporter.getInstance().reportRenderSuccess(instance, appletKey, url);

        if (mInstance != null) {
            mInstance.renderSuccess();
        }
    }


    /**
     * Refresh results are ignored.
     */
    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (PatchProxy.isSupport(new Object[]{instance, errCode, msg}, this, changeQuickRedirect, false, "9fe35f1cbea02bf4fcf699f5a7129b47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{instance, errCode, msg}, this, changeQuickRedirect, false, "9fe35f1cbea02bf4fcf699f5a7129b47");
            return;
        }
        // The message is logged, then one error screen is chosen: the core's custom layout when
        // its id is non-zero, otherwise the built-in empty layout.
        AppletLogger.error(msg);

        if (AppletCore.getInstance() != null && AppletCore.getInstance().getErrorLayoutId() != 0) {
            initCustomErrorView();
        } else {
            // The built-in screen hides its button, and its retry listener reloads the page and
            // hides the layout again.
            getEmptyLayout().setTitle("小程序加载异常").setMessage(msg).setButtonVisibility(View.GONE).setImage(R.mipmap.applet_error_view).setRetryListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b677e7df8b7039638afe00f5edbcb531", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b677e7df8b7039638afe00f5edbcb531");
                        return;
                    }
                    loadPage(true, false, null);
                    getEmptyLayout().setVisibility(View.GONE);
                }
            });
            getEmptyLayout().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "597f839ae8baa2d401eb74598da1bb30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "597f839ae8baa2d401eb74598da1bb30");
            return;
        }
        super.onPause();
        if (mInstance != null) {
            mInstance.pause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e245343f34a1254665ec3ddb1c7f196c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e245343f34a1254665ec3ddb1c7f196c");
            return;
        }
        super.onStop();
        if (mInstance != null) {
            mInstance.stop();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d00cb9a2ea02db08a0393db49448af49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d00cb9a2ea02db08a0393db49448af49");
            return;
        }
        // 是否拦截返回
        if (backCallback != null) {
            // A registered callback consumes the press with a null result; it stays in place until
            // setBackCallback replaces it or loadPage clears it.
            backCallback.onResult(null);
            return;
        }
        handleBack();
    }

    public void handleBack() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ce540fa81137879d984b6b3f524784ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ce540fa81137879d984b6b3f524784ca");
            return;
        }
        // 有返回地址时在本页重新加载，否则交给系统返回
        boolean isBackHandle = false;
        // The registry entry for this activity may carry a back URL; when present it becomes mUri
        // and the page reloads in place, otherwise the system back runs. A missing entry or an
        // empty URL both fall through to super.onBackPressed.
        AppletActivityInfo activityInfo = AppletActivityRegistry.get(this.toString());
        if (activityInfo != null) {
            String backUrl = activityInfo.getUrl();
            if (!TextUtils.isEmpty(backUrl)) {
                mUri = Uri.parse(backUrl);
                if (mUri != null) {
                    loadPage(true, false, null);
                    isBackHandle = true;
                }
            }
        }
        if (!isBackHandle) {
            super.onBackPressed();
        }
    }

    private void registerBroadcastReceiver() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4b0c95a7ef31b27e35fd4254da4afde5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4b0c95a7ef31b27e35fd4254da4afde5");
            return;
        }
        // One receiver handles all three actions; onReceive tells them apart.
        mReceiver = new RefreshBroadcastReceiver();

        IntentFilter filter = new IntentFilter();

        filter.addAction("DEBUG_INSTANCE_REFRESH");
        filter.addAction("INSTANCE_RELOAD");
        filter.addAction("ACTION_PAGE_RELOAD");

        // LocalBroadcastManager delivers only broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a4dce21526a3861111b8be37423545c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a4dce21526a3861111b8be37423545c6");
            return;
        }
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }

        // Cleared so a second call does not try to unregister the same receiver.
        mReceiver = null;
    }

    /**
     * Non-static inner class, so it reads and updates this activity's fields directly.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "5eaa37bb9f1aa1cd46337b749efcf560", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "5eaa37bb9f1aa1cd46337b749efcf560");
                return;
            }
            if ("ACTION_PAGE_RELOAD".equals(intent.getAction())) {
                // Page reloads target one activity: a broadcast whose appletActivityId differs
                // from this activity's toString() is ignored, as is one whose appletKey does not
                // match or that arrives while appletInfo is null.
                if (!AppletRenderActivity.this.toString().equals(intent.getStringExtra("appletActivityId"))) {
                    return;
                }
                if (appletInfo == null) return;
                if (TextUtils.equals(appletKey, intent.getStringExtra("appletKey"))) {
                    String url = intent.getStringExtra("appletUrl");
                    // The previous URI is kept before replacement; an empty appletUrl keeps the
                    // current mUri but the reload still runs with isRefreshOldUrlUri set.
                    mOldUri = mUri;
                    if (!TextUtils.isEmpty(url)) {
                        mUri = Uri.parse(url);
                    }

                    loadPage(true, true, intent);
                }
            } else if ("INSTANCE_RELOAD".equals(intent.getAction())
                    || "DEBUG_INSTANCE_REFRESH".equals(intent.getAction())) {
                // Instance reload and debug refresh carry no target, so every registered page of
                // this class reloads.
                loadPage(true, false, null);
            }
        }
    }

    /**
     * A null listener keeps the existing one, so loadPage's reset clears custom items but not the
     * listener. With items [A, B] the list becomes [A, B, settings, support]: size 4, settings at
     * index 2 and support at index 3.
     */
    public void setNavigationItem(List<AppletTopbarItem> items, AppletTopbarHelper.MoreItemClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{items, listener}, this, changeQuickRedirect, false, "dfe94f65b63882364e7844f6483342a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items, listener}, this, changeQuickRedirect, false, "dfe94f65b63882364e7844f6483342a7");
            return;
        }
        if (listener != null) {
            moreItemClickLisener = listener;
        }

        // moreItems is still null if this runs before initTopBar, so it is created here.
        if (moreItems == null) {
            moreItems = new ArrayList<>();
        } else {
            moreItems.clear();
        }
        initMoreItem();


        if (items != null && !items.isEmpty()) {
            // Inserted at index 0 so the fixed entries stay last and caller items keep their own
            // indices.
            moreItems.addAll(0, items);
        }
    }

    private void initMoreItem() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "55e32a8944fe3b12ce80ffc15a677876", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "55e32a8944fe3b12ce80ffc15a677876");
            return;
        }
        // The two fixed entries: a settings entry and a support entry whose second argument is a
        // color resource id.
        moreItems.add(new AppletTopbarItem(0, "权限设置"));
        moreItems.add(new AppletTopbarItem(R.color.applet_color_C8C8C8, "©示例技术支持"));
    }

    /**
     * @param isRefresh          是否在原有页面上刷
     * @param isRefreshOldUrlUri 是否刷新oldurl
     */
    public void loadPage(boolean isRefresh, boolean isRefreshOldUrlUri, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), new Byte(isRefreshOldUrlUri ? (byte) 1 : (byte) 0), intent}, this, changeQuickRedirect, false, "ed64a4e4c190df073a053a1f4487f3c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), new Byte(isRefreshOldUrlUri ? (byte) 1 : (byte) 0), intent}, this, changeQuickRedirect, false, "ed64a4e4c190df073a053a1f4487f3c5");
            return;
        }
        // reset default
        backCallback = null;
        setNavigationItem(null, null);
        // 关闭已经弹出来的dialog
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null && !list.isEmpty()) {
            for (Fragment item : list) {
                if (item instanceof DialogFragment) {
                    ((DialogFragment) item).dismissAllowingStateLoss();
                }
            }
        }

        if (mInstance != null) {
            mInstance.destroy();
        }
    }

    private void showMoreDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "93fe5978e6095f3fdefd3639016be684", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "93fe5978e6095f3fdefd3639016be684");
            return;
        }
        // A fresh dialog is built on each tap from the current moreItems, so changes made by
        // setNavigationItem show up the next time it opens.
        BaseDialog.Builder builder = new BaseDialog.Builder();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < moreItems.size(); i++) {
            AppletTopbarItem item = moreItems.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.applet_view_topbar_more_item, null);
            ImageView ivIcon = view.findViewById(R.id.iv_applet_more_item_icon);
            TextView tvContent = view.findViewById(R.id.tv_applet_more_item_content);
            tvContent.setText(item.getContent());
            // An icon of 0 hides the image view; a color of 0 keeps the layout's text color.
            if (item.getIcon() != 0) {
                ivIcon.setImageResource(item.getIcon());
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            if (item.getColor() != 0) {
                tvContent.setTextColor(getResources().getColor(item.getColor()));
            }
            // Captured as final so each row's listener keeps its own index.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b479a4c8d880a09b6b2c85344f8ce3df", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b479a4c8d880a09b6b2c85344f8ce3df");
                        return;
                    }
                    // With four items, index 2 opens the settings screen for this applet, index 3
                    // only closes the dialog, and indices 0 and 1 go to the listener unchanged,
                    // matching the caller's list.
                    if (position == moreItems.size() - 2) {
                        Intent intent = new Intent(AppletRenderActivity.this, AppletSettingActivity.class);
                        intent.putExtra("appletKey", appletKey);
                        startActivity(intent);
                    } else if (position != moreItems.size() - 1) {
                        if (moreItemClickLisener != null) {
                            moreItemClickLisener.onItemClick(position);
                        }
                    }

                    // Every tap closes the dialog, whichever branch ran.
                    if (moreItemDialog != null) {
                        moreItemDialog.dismissAllowingStateLoss();
                    }
                }
            });
            linearLayout.addView(view);
        }
        // Replaces any earlier dialog reference; only the latest one is dismissed by row taps.
        moreItemDialog = builder.setGravity(Gravity.BOTTOM).setContentView(linearLayout).build();
        moreItemDialog.show(this);
    }

    /**
     * Passing null restores default back handling through handleBack.
     */
    public void setBackCallback(ResultCallback jsCallback) {
        backCallback = jsCallback;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, changeQuickRedirect, false, "c53d4157279c47353c9072b168ec1119", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, changeQuickRedirect, false, "c53d4157279c47353c9072b168ec1119");
            return;
        }
        super.onConfigurationChanged(newConfig);

        // Portrait restores the video only when it is outside its original parent and saved params
        // exist; it shows the render container and toolbar again. addView without an index appends
        // the video as the parent's last child.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (viewFullVideo != null && viewFullVideoParent != null && mNormalLayoutParams != null
                    && viewFullVideo.getParent() != viewFullVideoParent) {
                viewFullVideoNewParent.removeView(viewFullVideo);
                viewFullVideo.setLayoutParams(mNormalLayoutParams);
                viewFullVideoNewParent.setVisibility(View.GONE);
                viewFullVideoParent.addView(viewFullVideo);
                mContainer.setVisibility(View.VISIBLE);
                getToolbar().setVisibility(View.VISIBLE);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape moves the video into the fullscreen container with MATCH_PARENT params and
            // hides the render container and toolbar; a video already there is left alone.
            if (viewFullVideo != null && viewFullVideoParent != null
                    && viewFullVideo.getParent() != viewFullVideoNewParent) {
                viewFullVideoParent.removeView(viewFullVideo);
                ViewGroup.LayoutParams fullScreenParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewFullVideo.setLayoutParams(fullScreenParams); //使设置好的布局参数应用到控件viewFullVideo

                viewFullVideoNewParent.addView(viewFullVideo);
                viewFullVideoNewParent.setVisibility(View.VISIBLE);
                mContainer.setVisibility(View.GONE);
                getToolbar().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parent and layout params are captured at call time, so this must run while the view sits in
     * its normal parent; null is ignored.
     */
    public void setVideoView(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, "9be51a8aea55830927ea7f9d92e174d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, "9be51a8aea55830927ea7f9d92e174d1");
            return;
        }
        if (viewGroup != null) {
            viewFullVideo = viewGroup;
            viewFullVideoParent = (ViewGroup) viewGroup.getParent();
            mNormalLayoutParams = viewGroup.getLayoutParams();
        }
    }

    /**
     * 修改导航栏颜色
     *
     * @param barColor  导航栏颜色
     * @param tintColor icon tint颜色
     */
    public void changeNavigationBar(int barColor, int tintColor) {
        if (PatchProxy.isSupport(new Object[]{barColor, tintColor}, this, changeQuickRedirect, false, "51a8b125a35d50eb164871b0297a9dd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{barColor, tintColor}, this, changeQuickRedirect, false, "51a8b125a35d50eb164871b0297a9dd6");
            return;
        }
        // tintColor is a color resource id (resolved through resources) while barColor is a raw
        // color value; 0 skips either part.
        if (tintColor != 0) {
            ImageViewCompat.setImageTintList(ivMore, AppCompatResources.getColorStateList(this, tintColor));
            ImageViewCompat.setImageTintList(ivClose, AppCompatResources.getColorStateList(this, tintColor));
            ViewCompat.setBackgroundTintList(viewDelier, AppCompatResources.getColorStateList(this, tintColor));
            ViewCompat.setBackgroundTintList(viewBg, AppCompatResources.getColorStateList(this, tintColor));

            getToolbar().setTitleColor(ContextCompat.getColor(this, tintColor));
            // The left icon is tinted only when the toolbar has one.
            if (getToolbar().getLeftIconView() != null) {
                ImageViewCompat.setImageTintList(getToolbar().getLeftIconView(), AppCompatResources.getColorStateList(this, tintColor));
            }
        }
        if (barColor != 0) {
            getToolbar().setBackgroundColor(barColor);
            // setStatusBarColor exists from API 21, and the window must draw system bar
            // backgrounds for the color to show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                window.setStatusBarColor(barColor);
            }
        }
    }

    /**
     * Nested Weex instances need no extra setup here.
     */
    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer nestedContainer) {

    }
}
