/*
 * Runs the reviews screen: four bottom tabs, each backed by a fragment created on first use, plus
 * a two-position platform tab that shows new-comment dots. On a fresh start it loads new-comment
 * counts, then the overview. The overview's multi flag decides which bottom tabs appear and is
 * passed into the fragments. On a restore it rebuilds from the saved bundle instead of loading.
 * showFragment keeps one fragment visible and records currentFragment and currentTag, which
 * onSaveInstanceState writes out. Platform tab changes go to listeners registered through
 * addTabListener, and activity results go to the current fragment. Most methods first ask
 * PatchProxy.isSupport; when it returns true they hand the call to accessDispatch and skip their
 * own body.
 */
package com.sankuai.merchant.comment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.data.MTCommentOverview;
import com.sankuai.merchant.comment.data.NewCommentCount;
import com.sankuai.merchant.comment.loader.MTCommentOverviewLoader;
import com.sankuai.merchant.comment.loader.NewCommentCountLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.MarkTextView;
import com.sankuai.merchant.coremodule.ui.widget.PlatformTabWidget;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentOverviewActivity extends BaseActivity implements View.OnClickListener, PlatformTabWidget.TabChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle key for the saved multi flag; public, unlike the other keys.
     */
    public static final String IS_MULTIPLE = "isMultiple";
    /**
     * Bundle key under which onSaveInstanceState stores currentTag and init reads it back.
     */
    private static final String CURRENT_TAB_TAG = "fragment_tag";
    private static final String TAG_01 = "tag_01";
    private static final String TAG_02 = "tag_02";
    private static final String TAG_03 = "tag_03";
    private static final String TAG_04 = "tag_04";
    /**
     * All fragment tags; showFragment walks this list in its restore mode to hide every fragment
     * but the chosen one.
     */
    private static final String[] TAGS = {TAG_01, TAG_02, TAG_03, TAG_04};

    /**
     * Bundle key for the platform tab index saved in onSaveInstanceState.
     */
    private static final String CURRENT_PLATFORM_TAB = "platform_tab";

    public LoadView mCommentOverviewLoad;
    private MarkTextView mCommentTabComment;
    private MarkTextView mCommentTabDealComment;
    private MarkTextView mCommentTabPoiRank;
    private MarkTextView mCommentTabAnalyze;
    public FrameLayout mContainer;
    private TextView mAppealListBtn;

    /**
     * Bottom tab view now selected; onClick compares against it to ignore repeat clicks and to
     * clear the old selection.
     */
    private View mCurrentTab;
    public LinearLayout mTabBottom;
    private TextView mActivityBridgeBack;

    public PlatformTabWidget mPlatformTab;

    /**
     * Tag of the fragment last shown; null until the first showFragment call, in which case a
     * restore falls back to TAG_01.
     */
    private String currentTag;
    /**
     * Fragment shown last; onClick's non-restore path hides it when another tab is chosen, and
     * onActivityResult forwards results to it.
     */
    private Fragment currentFragment;

    /**
     * Comes from the overview's isMulti, or from the bundle on restore; loadBottomTab and the
     * fragment factories read it.
     */
    public boolean isMultiple;
    /**
     * New-comment counts from the count loader for the left and right platform positions; the left
     * count is passed to CustomerCommentFragment when it is created.
     */
    public int leftNumber;
    public int rightNumber;

    /**
     * Listeners fed by onTabChangeListener; addTabListener keeps out null and duplicates.
     */
    private List<PlatformTabWidget.TabChangeListener> mPlatformTabListenerList = new ArrayList<>();

    public String mPoiId;
    /**
     * Defaults to true when the intent has no URI or the URI lacks the flag; buildPage maps true
     * to platform position 0 and false to 1.
     */
    public boolean isMTPlatform = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "35afeea2570d97914c5dfe0b00a035a8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "35afeea2570d97914c5dfe0b00a035a8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The order matters: intent data must be read before init, because the loaders and
        // buildPage use mPoiId and isMTPlatform. Views must be bound before init and initListener
        // touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_overview_main);
        initIntentData();
        findView();
        init(savedInstanceState);
        initListener();
    }

    private void initIntentData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32c2b2b04f3cf772609a7f8751158886", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32c2b2b04f3cf772609a7f8751158886", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // Without a URI, mPoiId stays null and isMTPlatform keeps its true default.
            mPoiId = data.getQueryParameter("poiId");
            // getBooleanQueryParameter returns the default true when the parameter is absent, and
            // false when the value is "false" or "0", ignoring case.
            isMTPlatform = data.getBooleanQueryParameter("ismeituan", true);
        }
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6be4a2ce39b7ba23e24c825a3d9b7601", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6be4a2ce39b7ba23e24c825a3d9b7601", new Class[0], Void.TYPE);
            return;
        }
        mActivityBridgeBack = (TextView) findViewById(R.id.activity_bridge_back);
        mPlatformTab = (PlatformTabWidget) findViewById(R.id.platform_tab);
        mContainer = (FrameLayout) findViewById(R.id.container);
        mCommentOverviewLoad = (LoadView) findViewById(R.id.comment_overview_load);
        mTabBottom = (LinearLayout) findViewById(R.id.tab_bottom);
        mCommentTabComment = (MarkTextView) findViewById(R.id.comment_tab_comment);
        mCommentTabDealComment = (MarkTextView) findViewById(R.id.comment_tab_deal_comment);
        mCommentTabPoiRank = (MarkTextView) findViewById(R.id.comment_tab_poi_rank);
        mCommentTabAnalyze = (MarkTextView) findViewById(R.id.comment_tab_analyze);
        mAppealListBtn = (TextView) findViewById(R.id.appeal_list_btn);
    }

    /**
     * Takes a View visibility constant for the appeal list button; onClick passes GONE on every
     * tab switch.
     */
    public void setListBtnVisible(int visible) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, "d535c82cbe5a7bdabee34f6110eda4d5", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, "d535c82cbe5a7bdabee34f6110eda4d5", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mAppealListBtn.setVisibility(visible);
        }
    }

    private void init(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "69f0f3ff78feec11a0a907682c4c0832", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "69f0f3ff78feec11a0a907682c4c0832", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        // A non-null bundle means the activity is being recreated. The screen is rebuilt from
        // saved values, and neither the count loader nor the overview loader runs.
        if (savedInstanceState != null) {
            isMultiple = savedInstanceState.getBoolean(IS_MULTIPLE);
            // modify=true makes showFragment hide every other tagged fragment. The FragmentManager
            // restores them all, while currentFragment is still null here.
            showFragment(savedInstanceState.getString(CURRENT_TAB_TAG),true);
            String tag = savedInstanceState.getString(CURRENT_TAB_TAG);
            // Matches the null fallback in showFragment, so the selected tab view agrees with the
            // fragment shown.
            tag = tag == null ? TAG_01 : tag;
            switch (tag) {
                case TAG_01:
                    mCurrentTab = mCommentTabComment;
                    break;
                case TAG_02:
                    mCurrentTab = mCommentTabDealComment;
                    break;
                case TAG_03:
                    mCurrentTab = mCommentTabPoiRank;
                    break;
                // Any tag other than the first three, TAG_04 included, selects the analyze tab.
                default:
                    mCurrentTab = mCommentTabAnalyze;
                    break;
            }
            mCurrentTab.setSelected(true);

            int currentTab = savedInstanceState.getInt(CURRENT_PLATFORM_TAB);
            mPlatformTab.setCurrentTab(currentTab);
            // Reapplies the tab visibility chosen by the restored isMultiple and shows the bottom
            // bar, which buildPage would otherwise do after loading.
            loadBottomTab();
        } else {
            // On a fresh start only the count loader starts; its result handler then starts the
            // overview loader, so the two requests run one after the other.
            startLoader(newCommentCountCallbacks);
        }
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5976f930b6594bf31c1651373a2f9bad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5976f930b6594bf31c1651373a2f9bad", new Class[0], Void.TYPE);
            return;
        }
        mAppealListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1e5ae93e60087133bdfc5687f649759d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1e5ae93e60087133bdfc5687f649759d", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Records the click before opening the appeal history screen.
                AnalyticsTracker.trackEvent(null, "poi_feedback_list", null,
                        "click_complaint_list_button", null, v);
                Intent intent = new Intent(CommentOverviewActivity.this, AppealHistoryActivity.class);
                CommentOverviewActivity.this.startActivity(intent);
            }
        });
        // All four bottom tabs share the activity's onClick, which tells them apart by view id.
        mCommentTabAnalyze.setOnClickListener(this);
        mCommentTabComment.setOnClickListener(this);
        mCommentTabDealComment.setOnClickListener(this);
        mCommentTabPoiRank.setOnClickListener(this);

        // Platform tab changes arrive in onTabChangeListener below.
        mPlatformTab.setPlatformTabListener(this);

        mActivityBridgeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "145101ef3cf230e4c059009313d98ff4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "145101ef3cf230e4c059009313d98ff4", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                back(v);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bc0612cec81217bb8613aa592559a320", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bc0612cec81217bb8613aa592559a320", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A click on the tab already selected does nothing, so the fragment transaction and the
        // tracking event are not repeated.
        if (v == mCurrentTab) {
            return;
        }
        if (null != mCurrentTab) {
            mCurrentTab.setSelected(false);
        }
        // The appeal list button is hidden on each tab switch.
        setListBtnVisible(View.GONE);
        mCurrentTab = v;
        mCurrentTab.setSelected(true);
        // Each branch tracks an event and shows the fragment for that tab. For example, a click on
        // the poi rank tab while tag_01 is shown calls showFragment("tag_03", false), which
        // creates PoiRankFragment, adds it and hides the tag_01 fragment.
        if (v.getId() == R.id.comment_tab_comment) {//店铺评论
            AnalyticsTracker.trackEvent("feedbacks_poifeedbacks_tab", "feedbacks_poifeedbacks_tab", null, "feedbacks_poifeedbacks_tab", null, v);
            showFragment("tag_01",false);
        } else if (v.getId() == R.id.comment_tab_deal_comment) {//团单评论
            AnalyticsTracker.trackEvent("feedbacks_dealrank_tab", "feedbacks_dealrank_tab", null, "feedbacks_dealrank_tab", null, v);
            showFragment("tag_02",false);
        } else if (v.getId() == R.id.comment_tab_poi_rank) {//店铺排名
            AnalyticsTracker.trackEvent("feedbacks_poirank_tab", "feedbacks_poirank_tab", null, "feedbacks_poirank_tab", null, v);
            showFragment("tag_03",false);
        } else if (v.getId() == R.id.comment_tab_analyze) {//评论分析
            AnalyticsTracker.trackEvent("feedbacks_analysis_tab", "feedbacks_analysis_tab", null, "feedbacks_analysis_tab", null, v);
            showFragment("tag_04",false);
        }
    }

    public LoaderManager.LoaderCallbacks<ApiResponse<MTCommentOverview>> commentOverviewCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<MTCommentOverview>>() {
        @Override
        public Loader<ApiResponse<MTCommentOverview>> onCreateLoader(int id, Bundle args) {
            if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "262832db1b931c305d3e448cf948a083", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "262832db1b931c305d3e448cf948a083", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
            }
            // Puts the load view in its loading state and disables the platform tab. buildPage
            // enables it again only after a successful load, so after a failure it stays disabled
            // until a reload succeeds.
            mCommentOverviewLoad.showLoading(mContainer, mTabBottom);
            mPlatformTab.setEnabled(false);
            // instance is inherited from BaseActivity and handed to the loader.
            return new MTCommentOverviewLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<MTCommentOverview>> loader, ApiResponse<MTCommentOverview> data) {
            handleOverviewResult(loader, data);
        }

        public void handleOverviewResult(Loader<ApiResponse<MTCommentOverview>> loader,
                                         ApiResponse<MTCommentOverview> data) {
            if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "56680cf8977a2abec49092a1ddcd0f6f", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "56680cf8977a2abec49092a1ddcd0f6f", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
            } else {
                // The loader is dropped by the id equal to this callback object's hashCode before
                // the result is used, so the loader manager does not deliver the same result
                // again.
                getSupportLoaderManager().destroyLoader(commentOverviewCallbacks.hashCode());
                if (data.isSuccess()) {
                    // The multi flag must be set before buildPage, because showFragment and
                    // loadBottomTab both read it.
                    isMultiple = data.getData().isMulti();
                    buildPage();
                    mCommentOverviewLoad.showContent(mContainer, mTabBottom);
                } else {
                    mCommentOverviewLoad.showNone();
                    // getErrorMsg is given the fallback text shown when the response has no
                    // message of its own.
                    mCommentOverviewLoad.setNoneText(data.getErrorMsg("加载数据失败"));
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<MTCommentOverview>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "6659c7a6ed6a66a41d122938fc2c3e27", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "6659c7a6ed6a66a41d122938fc2c3e27", new Class[]{Loader.class}, Void.TYPE);
            } else {
                // Stops the loader when the loader manager resets it.
                loader.stopLoading();
            }
        }
    };

    /**
     * Public with a View argument so a view can trigger it on click. It restarts only the overview
     * loader, not the count request.
     */
    public void reload(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f4b3ad6ebb26abd4bb38dde102d7a3bd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f4b3ad6ebb26abd4bb38dde102d7a3bd", new Class[]{View.class}, Void.TYPE);
        } else {
            startLoader(commentOverviewCallbacks);
        }
    }

    /**
     * tag picks the fragment, and modify chooses how the others are hidden. With false, only the
     * previously current fragment is hidden; with true, every fragment in TAGS other than the
     * chosen one is hidden. The true mode is used on restore, when currentFragment is not yet
     * known.
     */
    public void showFragment(String tag,boolean modify) {
        if (PatchProxy.isSupport(new Object[]{tag, new Byte(modify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a9b7c2be11cb51b1a1e7c7963ae7b9de", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Byte(modify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a9b7c2be11cb51b1a1e7c7963ae7b9de", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A null tag means the first tab, which also covers a bundle saved before any fragment was
        // shown.
        tag = tag == null ? TAG_01 : tag;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A fragment is created only when the FragmentManager holds none under this tag; later
        // switches reuse it, so its state survives tab changes.
        if (fragment == null) {
            switch (tag) {
                case TAG_01:
                    fragment = CustomerCommentFragment.newInstance(isMultiple, leftNumber, rightNumber,mPoiId);
                    break;
                case TAG_02:
                    fragment = DealCommentFragment.newInstance(isMultiple);
                    break;
                case TAG_03:
                    fragment = PoiRankFragment.initTabs();
                    break;
                case TAG_04:
                    fragment = CommentAnalyzeFragment.newInstance(isMultiple);
                    break;
            }
            fragmentTransaction.add(R.id.container, fragment, tag);
        } else {
            // An existing fragment may have been hidden by an earlier switch, or detached, so both
            // cases are undone before it becomes current.
            if (fragment.isHidden()) {
                fragmentTransaction.show(fragment);
            }
            if (fragment.isDetached()) {
                fragmentTransaction.attach(fragment);
            }
        }
        if (!modify) {
            // Hides the previous fragment only when it differs. For example, going back from
            // tag_03 to tag_01 shows tag_01 and hides tag_03, so one fragment stays visible.
            if (currentFragment != null && fragment != currentFragment) {
                fragmentTransaction.hide(currentFragment);
            }
        }
        currentFragment = fragment;

        currentTag = tag;
        if (modify){
            for (String item : TAGS) {
                Fragment otherFragment = fragmentManager.findFragmentByTag(item);
                if (otherFragment != null && otherFragment != currentFragment) {
                    fragmentTransaction.hide(otherFragment);
                }
            }
        }
        // commitAllowingStateLoss lets the transaction commit even after the activity state has
        // been saved, for example when a loader result arrives late.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "4f2778b1da906c496ed307565962afed", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "4f2778b1da906c496ed307565962afed", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // currentTag may be null if no fragment was shown yet; init then falls back to TAG_01.
        outState.putString(CURRENT_TAB_TAG, currentTag);
        outState.putBoolean(IS_MULTIPLE, isMultiple);
        // The platform tab index is saved so init can pass it back to setCurrentTab.
        outState.putInt(CURRENT_PLATFORM_TAB, mPlatformTab.getCurrentTab());
    }


    public int getCurrentPlatformTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b27a0d3fc5af49bdbe7ed51ba08262b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b27a0d3fc5af49bdbe7ed51ba08262b", new Class[0], Integer.TYPE)).intValue();
        }
        // Returns -1 when the widget is not bound yet, that is before findView in onCreate.
        return mPlatformTab != null ? mPlatformTab.getCurrentTab() : -1;
    }

    //切换平台标签时通知各监听者并上报。
    @Override
    public void onTabChangeListener(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "3e5ec80866bf3a9374815a4df1748167", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "3e5ec80866bf3a9374815a4df1748167", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Forwards the position to every registered listener first, then tracks it. Null entries
        // are skipped, and positions other than 0 and 1 are forwarded but not tracked.
        for (PlatformTabWidget.TabChangeListener listener : mPlatformTabListenerList) {
            if (null != listener) {
                listener.onTabChangeListener(position);
            }
        }
        if (position == 0) {
            AnalyticsTracker.trackEvent("feedbacks_MT_tab", "feedbacks_MT_tab", null, "feedbacks_MT_tab", null, null);
        } else if (position == 1) {
            AnalyticsTracker.trackEvent("feedbacks_DP_tab", "feedbacks_DP_tab", null, "feedbacks_DP_tab", null, null);
        }
    }

    public void addTabListener(PlatformTabWidget.TabChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "d651607f13831b20470c3c51642c0e6c", 4611686018427387904L, new Class[]{PlatformTabWidget.TabChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "d651607f13831b20470c3c51642c0e6c", new Class[]{PlatformTabWidget.TabChangeListener.class}, Void.TYPE);
            return;
        }
        // Rejects null and any listener already in the list, using equals, so the same listener is
        // not called twice per change.
        if (null != listener && !mPlatformTabListenerList.contains(listener)) {
            mPlatformTabListenerList.add(listener);
        }
    }

    public void buildPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9edd92ea4da4b2ad4d6e8687501ed60", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9edd92ea4da4b2ad4d6e8687501ed60", new Class[0], Void.TYPE);
            return;
        }
        // Always starts on the first bottom tab with modify=false; nothing else is current on a
        // fresh load.
        showFragment(TAG_01,false);
        mCurrentTab = mCommentTabComment;
        mCurrentTab.setSelected(true);
        // The intent flag picks the platform position: true gives 0, which carries the MtCount
        // dot, and false gives 1, which carries the DpCount dot.
        if (isMTPlatform) {
            mPlatformTab.setCurrentTab(0);
        } else {
            mPlatformTab.setCurrentTab(1);
        }
        mPlatformTab.setEnabled(true);
        loadBottomTab();
    }

    /**
     * Exactly one of two tabs is hidden, so three of the four bottom tabs show: with isMultiple
     * the analyze tab goes, otherwise the poi rank tab. The bar itself becomes visible only here.
     */
    private void loadBottomTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebf5f25fad81878113d4988eda8e0ab4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebf5f25fad81878113d4988eda8e0ab4", new Class[0], Void.TYPE);
            return;
        }
        if (isMultiple) {
            mCommentTabAnalyze.setVisibility(View.GONE);
        } else {
            mCommentTabPoiRank.setVisibility(View.GONE);
        }
        mTabBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e2a8d4d205c841c8668f496bc48fcb7d", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e2a8d4d205c841c8668f496bc48fcb7d", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Only the current fragment receives the result; hidden fragments do not.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != currentFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public LoaderManager.LoaderCallbacks<ApiResponse<NewCommentCount>> newCommentCountCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<NewCommentCount>>() {
        @Override
        public Loader<ApiResponse<NewCommentCount>> onCreateLoader(int id, Bundle args) {
            if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "f9296d89d5293571fee82f9f4312358a", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "f9296d89d5293571fee82f9f4312358a", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
            }
           // Unlike the overview loader, this one starts no loading view and leaves the platform
           // tab enabled.
           return new NewCommentCountLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<NewCommentCount>> loader, ApiResponse<NewCommentCount> data) {
            handleCountResult(loader, data);
        }

        public void handleCountResult(Loader<ApiResponse<NewCommentCount>> loader, ApiResponse<NewCommentCount> data) {
            if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "6709cdb27e9984bf6d2a78ffa78a7920", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "6709cdb27e9984bf6d2a78ffa78a7920", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
            } else {
                // Drops this loader by its callbacks' hashCode before handling the result, as the
                // overview handler does.
                getSupportLoaderManager().destroyLoader(newCommentCountCallbacks.hashCode());
                if (data.isSuccess()) {
                    // On success the counts are stored and shown as dots, for example MtCount 3 on
                    // the left and DpCount 0 on the right. On failure the counts keep their
                    // previous values, 0 on a fresh start.
                    leftNumber = data.getData().getMtCount();
                    rightNumber = data.getData().getDpCount();
                    mPlatformTab.setLeftDot(leftNumber);
                    mPlatformTab.setRightDot(rightNumber);
                }
                // Runs whether or not the count request succeeded, so the page is still built
                // without dots.
                startLoader(commentOverviewCallbacks);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<NewCommentCount>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "3fe187d1899b3ee59f18bc5affe2ee88", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "3fe187d1899b3ee59f18bc5affe2ee88", new Class[]{Loader.class}, Void.TYPE);
            } else {
                loader.stopLoading();
            }
        }
    };

    public void clearLeftDot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b47211e247abc20f5ed119b61a6eea7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b47211e247abc20f5ed119b61a6eea7", new Class[0], Void.TYPE);
            return;
        }
        // The count is zeroed as well as the dot hidden, so a CustomerCommentFragment created
        // later receives 0 for the left position.
        leftNumber = 0;
        mPlatformTab.hideLeftDot();
    }

    public void clearRightDot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abc6b429eabadd88e12d9e48e28f7d17", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abc6b429eabadd88e12d9e48e28f7d17", new Class[0], Void.TYPE);
            return;
        }
        // Zeroes the right count held for the second platform position and hides its dot.
        rightNumber = 0;
        mPlatformTab.hideRightDot();
    }

    /**
     * Returns the poiId taken from the intent URI, or null when the intent had none.
     */
    public String getIntentPoiId() {
        return mPoiId;
    }


}
