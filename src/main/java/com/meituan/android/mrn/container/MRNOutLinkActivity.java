/*
 * Hosts an MRN page opened from an outside link and decides how the back key leaves it. The
 * constructor stamps a trace id and a creation time, and checkOutLinkTrace writes both into the
 * launch intent before the base onCreate runs. onBackPressed first asks allowLoadingBack, which
 * can swallow the key while the progress view shows. It then asks backToOtherPage, which can start
 * the activity named in this activity's manifest meta-data and finish. Only if neither handles the
 * key does it fall back to the base behaviour, and the two Boolean fields cache query parameters
 * read once from the intent's data URI.
 */
package com.meituan.android.mrn.container;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.horn.MRNIndexReportConfig;
import com.meituan.android.mrn.utils.MRNRomFixUtils;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNOutLinkActivity extends MRNBaseActivity {
    public static final String TAG = "MRNOutLinkActivity";

    /**
     * Meta-data key on this activity's own manifest entry; its value is the class name that
     * backToOtherPage starts.
     */
    public static final String META_ROUTE_PAGE_KEY = "outlink.back.route.page.className";
    /**
     * Query parameter on the launch URI; when absent it reads as false, so the configured back
     * page is used only when the link opts in.
     */
    public static final String QUERY_BACK_ROUTE = "mrn_backRoute";
    /**
     * Query parameter on the launch URI; when absent it reads as true, so back is allowed during
     * loading unless the link sets it to false.
     */
    public static final String QUERY_LOADING_BACK = "mrn_loadingBack";

    public static ChangeQuickRedirect changeQuickRedirect;

    public String mOutLinkTrace;
    public long mPageCreateTime;

    public static final String LX_REPORT_CID = "c_group_lwrsfz8y";
    public static final String KEY_OUTLINK_TRACE = "outlink_trace";
    public static final String OUTLINK_PREFIX = "outlink_";

    static {
        com.meituan.android.paladin.a.c(8458581653091123806L);
    }

    /**
     * Null until getLoadingBackValue first reads the URI, then holds the cached answer.
     */
    public Boolean mAllowLoadingBack;
    /**
     * Null until getBackRouteEnable first reads the URI, then holds the cached answer.
     */
    public Boolean mBackRouteEnable;
    public MRNOutLinkActivity() {
        Object[] args = new Object[0];
        // When PatchProxy reports support for this call, it handles the call and the body below is
        // skipped; every method in this class opens with the same guard.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11702511)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11702511);
            return;
        }
        // Default trace built from the wall clock, e.g. a clock of 1234 ms gives "outlink_1234";
        // it is used only if the intent carries no trace.
        mOutLinkTrace = OUTLINK_PREFIX + System.currentTimeMillis();
        mPageCreateTime = TimeUtil.elapsedTimeMillis();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4169111)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4169111);
            return;
        }
        MRNRomFixUtils.fixActivityCreate(this);
        // Zero resource ids turn off the enter and exit animations for this transition.
        overridePendingTransition(0, 0);
        // Runs before super.onCreate, so the trace and creation time are already in the intent
        // while the base class's onCreate runs.
        checkOutLinkTrace();
        super.onCreate(savedInstanceState);
        initLxPageInfo();
    }

    @Override
    public boolean needAutoPVPD() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10061058)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10061058);
        }
        return MRNIndexReportConfig.getInstance().mrnLXReportEnable();
    }

    private void checkOutLinkTrace() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2709471)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2709471);
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            // A missing intent is replaced, so the extras below always have an intent to go into.
            intent = new Intent();
            setIntent(intent);
        }
        // A non-empty trace passed by the caller wins over the locally generated one.
        if (TextUtils.isEmpty(intent.getStringExtra(KEY_OUTLINK_TRACE))) {
            intent.putExtra(KEY_OUTLINK_TRACE, mOutLinkTrace);
        }
        // The creation time is written unconditionally and overwrites any value the caller
        // supplied.
        intent.putExtra("mrn_page_new_instance_time", mPageCreateTime);
    }

    /**
     * 强制设置 page_cid 值为【c_group_lwrsfz8y】
     */
    private void initLxPageInfo() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12533412)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12533412);
            return;
        }
        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), LX_REPORT_CID);
    }

    /**
     * out_link按返回键后，优先回到配置的页面，否则走父类的返回逻辑
     */
    @Override
    public void onBackPressed() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5803307)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5803307);
            return;
        }
        // loading 中且 mrn_loadingBack=false 时拦截返回
        if (!allowLoadingBack()) {
            return;
        }
        // Reached only when back is allowed; true means this activity has already started the
        // configured page and finished.
        if (backToOtherPage()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 返回到 meta-data 中配置的页面
     *
     * @return true 已跳转到配置的页面
     */
    private boolean backToOtherPage() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13839352)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13839352);
        }
        // Both the per-link flag and the global config switch must be on before the manifest is
        // consulted.
        if (!getBackRouteEnable()) {
            return false;
        }
        if (!MRNCommonConfig.getInstance().mrnOutLinkBackToOtherPageEnable()) {
            return false;
        }
        try {
            PackageManager packageManager = getPackageManager();
            ComponentName componentName = new ComponentName(this, MRNOutLinkActivity.class);
            // Reads meta-data from this activity's own manifest entry, not from the intent.
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            String backPageClassName = activityInfo.metaData.getString(META_ROUTE_PAGE_KEY);
            FLog.i(TAG, "backToOtherPage: " + backPageClassName);
            if (TextUtils.isEmpty(backPageClassName)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(this, backPageClassName);
            // NEW_TASK with CLEAR_TOP starts the target page and removes activities above an
            // existing instance of it in its task; this activity then finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * loading 遮罩可见且 mrn_loadingBack=false 时拦截返回
     *
     * @return true 允许返回 false 拦截返回
     */
    public boolean allowLoadingBack() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3500435)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3500435);
        }
        // With the global switch off, back is always allowed. Example: a link with
        // mrn_loadingBack=false returns false while the progress view is visible, so the key is
        // ignored; once that view is hidden or null, it returns true.
        if (MRNCommonConfig.getInstance().mrnLoadingBackEnable()) {
            View loadingView = getProgressView();
            if (!getLoadingBackValue() && loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                FLog.i(TAG, "out_link 已经屏蔽返回键，原因是：mrn_loadingBack=false且处于loading");
                return false;
            }
        }
        return true;
    }

    /**
     * 获取loadingBack value
     */
    public boolean getLoadingBackValue() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16272581)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16272581);
        }
        if (mAllowLoadingBack != null) {
            return mAllowLoadingBack;
        }
        Intent intent = getIntent();
        // Without an intent or data URI, the default true is returned but not cached, so a later
        // call checks again.
        if (intent == null || intent.getData() == null) {
            return true;
        }
        // Uri.getBooleanQueryParameter treats only "false" or "0" as false, so any other value or
        // a missing parameter yields true.
        mAllowLoadingBack = intent.getData().getBooleanQueryParameter(QUERY_LOADING_BACK, true);
        return mAllowLoadingBack;
    }

    /**
     * 获取backRoute Enable
     * @return boolean value
     */
    public boolean getBackRouteEnable() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6677548)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6677548);
        }
        if (mBackRouteEnable != null) {
            return mBackRouteEnable;
        }
        Intent intent = getIntent();
        // No intent or data URI gives true, uncached, whereas a URI lacking mrn_backRoute gives
        // false.
        if (intent == null || intent.getData() == null) {
            return true;
        }
        mBackRouteEnable = intent.getData().getBooleanQueryParameter(QUERY_BACK_ROUTE, false);
        return mBackRouteEnable;
    }
}
