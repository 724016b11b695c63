/*
 * Drives a store's dish management screen: it works out the store id, checks whether server-side
 * dish data is still syncing, and only then loads the homepage data that builds the page. While a
 * sync is running it shows a percentage and polls with a PollingTask; at 100% it stops polling,
 * waits LOADING_COMPLETE_MILLISECONDS and then requests the homepage info. Homepage data either
 * switches the page to an empty state or fills the category list, and selecting a category loads
 * that category's dishes into a second list. Dish adapter callbacks start show/hide toggles,
 * picture changes and edits. Child screens are opened for a result, and on return most of them
 * restart the whole chain from the sync check through initData.
 */
package com.sankuai.merchant.digitaldish.digitaldish;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.merchant.digitaldish.R;
import com.sankuai.merchant.digitaldish.digitaldish.adapter.DigitalCategoryAdapter;
import com.sankuai.merchant.digitaldish.digitaldish.adapter.DigitalDishModelAdapter;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.digitaldish.listener.ItemActionListener;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishBatchUpdate;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishHomepageInfoModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishOpResult;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishSwitchModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishSyncData;
import com.sankuai.merchant.digitaldish.merchantvip.util.ImageUploader;
import com.sankuai.merchant.platform.base.util.PoiUtil;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.widget.MTActionSheet;
import unnamed.GsonHolder;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.ResponseListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.merchant.platform.utils.PollingTask;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.UriUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DigitalDishMainActivity extends BaseActivity {

    /**
     * Passed as the page identifier with every analytics report in this class, including the page
     * view sent from onResume.
     */
    private static final String CID = "c_ehiq3jqp";
    /**
     * 路由参数中poi id的字段名称
     */
    private static final String KEY_QUERY_POI_ID = "poiId";

    /**
     * Serves as the saved-state key for poiId and as the extra name for the category manage
     * screen; the online picture intent uses the same string written inline.
     */
    private static final String KEY_POI_ID = "key_poi_id";

    /**
     * 分类管理的请求码
     */
    private static final int REQUEST_CATEGORY_MANAGE_CODE = 1001;

    /**
     * 批量添加请求码
     */
    private static final int REQUEST_BATCH_ADD_CODE = 1002;

    /**
     * 新建&编辑菜品信息请求码
     */
    private static final int REQUEST_NEW_EDIT_DISH_CODE = 1003;

    /**
     * 选择菜品图片的请求码
     */
    private static final int REQUEST_PICTURE_CODE = 1000;

    /**
     * 从图库中选择图片的请求码
     */
    private static final int REQUEST_PICTURE_ONLINE_CODE = 1004;

    /**
     * 进行历史菜品补录流程的请求码
     */
    private static final int REQUEST_NEED_REFRESH_CODE = 1005;

    /**
     * 数据同步完成（此时Sync接口percent>=100，轮询已停止）后等待的时间
     */
    private static final int LOADING_COMPLETE_MILLISECONDS = 2000;

    /**
     * Shown only when the homepage topMsg is non-empty; otherwise refreshPageWithData sets it to
     * GONE.
     */
    private View digitalDishTopTipsBlock;

    /**
     * Visible only when topIsShow is true; a tap opens a confirmation dialog whose confirm button
     * calls modifyPoiDishShow.
     */
    private TextView digitalDishTopTipsButton;

    private TextView digitalDishTopTipsText;

    /**
     * The left-hand category column; its adapter is created on the first non-empty homepage result
     * and reused through setData afterwards.
     */
    private RecyclerView digitalDishCategoryList;

    /**
     * Hidden whenever the selected category returns no dishes, and shown again as soon as one
     * returns a non-empty list.
     */
    private RecyclerView digitalDishList;
    /**
     * {@link #digitalDishList}下方的填充View，主要用于填充剩余的空白区域
     */
    private View digitalDishListBottom;

    /**
     * Opens DishCategoryManageActivity; every return from that screen reloads the page through
     * initData.
     */
    private View digitalDishCategoryManage;

    /**
     * Shown only while INSERT_DISH is absent from the homepage right black list.
     */
    private View digitalDishNewDish;

    /**
     * 菜品列表为空时展示的空页面容器
     */
    private ConstraintLayout emptyBlock;

    /**
     * 空页面的描述信息
     */
    private TextView emptyDesc;

    /**
     * 空页面的按钮
     */
    private TextView emptyButton;

    /**
     * Made visible whenever a sync is reported or a poll result arrives; hidden when no sync is
     * needed, or LOADING_COMPLETE_MILLISECONDS after a poll reports completion.
     */
    private View digitalDishSyncBlock;


    /**
     * {@link #digitalDishSyncLoadingPercent}和{@link #digitalDishSyncLoadingBar}
     * 的父容器
     */
    private Group digitalDishSyncLoadingBlock;

    /**
     * 同步进度，带百分符号
     */
    private TextView digitalDishSyncLoadingPercent;

    /**
     * Given the raw percent only for values 0 through 99; completion swaps in
     * digitalDishSyncLoadCompleteBlock instead of moving the bar further.
     */
    private ProgressBar digitalDishSyncLoadingBar;

    /**
     * Sync接口返回{@link DigitalDishSyncData}的percent不小于100时展现此Group，
     * 等待{@link #LOADING_COMPLETE_MILLISECONDS}后隐藏整个同步区域
     */
    private Group digitalDishSyncLoadCompleteBlock;

    /**
     * Created lazily so that its click and select listeners are attached only once; later homepage
     * results only replace its data.
     */
    private DigitalCategoryAdapter digitalDishCategoryAdapter;

    /**
     * Created on the first non-empty dish list and then updated with setData, so the toggle,
     * picture and edit listeners from initDigitalDishAdapter stay attached.
     */
    private DigitalDishModelAdapter digitalDishAdapter;

    /**
     * Collapsed form of the switch bar; its label and its click action are set in
     * refreshSwitchTinyBlock, and a tap runs switchClick with the latest homepage result.
     */
    private TextView digitalDishSwitchTinyBlock;

    /**
     * 主要用于动画展示，需要保存整个View布局
     */
    private View digitalDishSwitchBlock;

    /**
     * Collapses the full bar into the tiny block and sets isSwitchBlockShouldClose so that later
     * refreshes keep it collapsed.
     */
    private ImageView digitalDishSwitchCloseButton;

    private TextView digitalDishSwitchDesc;

    /**
     * Its text is either the one-key update label or the add label, chosen by needChange; a tap
     * runs switchClick.
     */
    private TextView digitalDishSwitchEnableButton;

    /**
     * 首页接口返回的数据
     */
    private DigitalDishHomepageInfoModel homepageInfoModel;

    /**
     * Bound to the main looper so that the delayed completion step touches views on the UI thread;
     * onDestroy removes anything still pending.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * The dish whose picture is being replaced; it is set when a picture source is picked in
     * choosePicture and read back in onActivityResult and modifyDishPicUrl.
     */
    private DigitalDishModel currentPictureChangeModel;

    /**
     * 招牌菜最大个数，默认为 -1
     */
    private int maxDishNumber = -1;

    /**
     * 切换提示栏是否需要收起
     * true，收起并展示{@link #digitalDishSwitchTinyBlock}
     * false，展示完整提示栏
     */
    private boolean isSwitchBlockShouldClose = false;

    /**
     * 周期性查询同步进度
     */
    private PollingTask pollingUtil;

    /**
     * 门店ID
     */
    private long poiId = -1;

    /**
     * 是否需要自动打开历史补录逻辑
     * 打开后关闭此开关
     */
    private boolean isAutoJumpAddHistoryActivity = true;

    /**
     * Shared by the slide-in and slide-out animations of the switch bar.
     */
    private static final AccelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateInterpolator();


    /**
     * Order matters: poiId has to be resolved before initData sends the first sync request with
     * it, and the views must exist before any response callback touches them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("菜品管理");
        initPoiId(savedInstanceState);
        initViews();

        // Starts the sync check, which in turn leads to the homepage request and the page build.
        initData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting poiId lets a recreated activity skip the route and PoiUtil lookups in
        // initPoiId.
        outState.putLong(KEY_POI_ID, poiId);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's data is not parsed, so poiId keeps the value it had; the flag makes the
        // switch bar come back collapsed after the reload.
        isSwitchBlockShouldClose = true;
        //再次启动时刷新数据
        requestSyncInfo(false);
    }

    private void initViews() {
        emptyBlock = findViewById(R.id.digital_dish_empty_block);
        emptyDesc = findViewById(R.id.digital_dish_empty_desc);
        emptyButton = findViewById(R.id.digital_dish_empty_btn);
        digitalDishTopTipsBlock = findViewById(R.id.digital_dish_top_tips_block);
        digitalDishTopTipsButton = findViewById(R.id.digital_dish_top_tips_button);
        digitalDishTopTipsText = findViewById(R.id.digital_dish_top_tips_text);
        digitalDishCategoryList = findViewById(R.id.digital_dish_category_list);
        digitalDishList = findViewById(R.id.digital_dish_list);
        digitalDishListBottom = findViewById(R.id.digital_dish_list_bottom);
        digitalDishCategoryManage = findViewById(R.id.digital_dish_category_manage_block);
        digitalDishNewDish = findViewById(R.id.digital_dish_new_dish_block);
        digitalDishSwitchTinyBlock = findViewById(R.id.digital_dish_switch_tiny_block);
        digitalDishSwitchBlock = findViewById(R.id.digital_dish_switch_block);
        digitalDishSwitchCloseButton = findViewById(R.id.digital_dish_close_button);
        digitalDishSwitchDesc = findViewById(R.id.digital_dish_switch_desc);
        digitalDishSwitchEnableButton = findViewById(R.id.digital_dish_switch_button);

        // Both lists use a vertical LinearLayoutManager.
        digitalDishCategoryList.setLayoutManager(new LinearLayoutManager(this));
        digitalDishList.setLayoutManager(new LinearLayoutManager(this));
        digitalDishCategoryManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsReporter.reportClick("merchant", DigitalDishMainActivity.this, "b_jts6mkf6", null, CID, v);
                Intent intent = new Intent(DigitalDishMainActivity.this, DishCategoryManageActivity.class);
                // Passes the current poiId, read at click time rather than when the listener was
                // created.
                intent.putExtra(KEY_POI_ID, poiId);
                startActivityForResult(intent, REQUEST_CATEGORY_MANAGE_CODE);
            }
        });
        digitalDishNewDish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsReporter.reportClick("merchant", DigitalDishMainActivity.this, "b_yg9q7h40", null, CID, v);
                // Passes null as the dish to open the editor for a new dish; the edit path passes
                // the tapped item instead.
                Intent intent = DigitalDishEditActivity.createIntent(DigitalDishMainActivity.this,
                        poiId, homepageInfoModel, null);
                startActivityForResult(intent, REQUEST_NEW_EDIT_DISH_CODE);
            }
        });
        // The sync views are looked up last, but they are first touched only by requestSyncInfo,
        // which runs after initViews returns.
        digitalDishSyncBlock = findViewById(R.id.digital_dish_sync_block);
        digitalDishSyncLoadingBlock = findViewById(R.id.digital_dish_sync_loading_block);
        digitalDishSyncLoadingPercent = findViewById(R.id.digital_dish_sync_loading_percent);
        digitalDishSyncLoadingBar = findViewById(R.id.digital_dish_sync_loading_bar);
        digitalDishSyncLoadCompleteBlock = findViewById(R.id.digital_dish_sync_load_complete_block);
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_digital_dish_main;
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the poll first keeps a pending PollingTask tick from sending requestSyncInfo
        // after the page is gone.
        stopPolling();
        //清空本地菜品分类信息
        DigitalCategoryStore.clear();
        if (uiHandler != null) {
            // A null token removes every pending callback, including the delayed runnable that
            // would hide the sync block and call requestHomeInfo.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 优先通过路由参数poiId获取，若无则通过本地门店信息获取。
     */
    private void initPoiId(Bundle savedInstanceState) {
        // On a first launch the id comes from the route or the local store; after recreation it
        // comes only from the saved Bundle.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Reads the poiId query parameter of the launch URI, for example a URI ending in
            // ?poiId=123 yields the string "123".
            if (intent != null && intent.getData() != null) {
                String poiStr = intent.getData().getQueryParameter(KEY_QUERY_POI_ID);
                if (!TextUtils.isEmpty(poiStr)) {
                    try {
                        poiId = Long.parseLong(poiStr);
                    } catch (NumberFormatException e) {
                        LogUtils2.log("poiId 解析失败: poiId String--> " + poiStr);
                    }
                    // This return also runs when parsing fails, so a value such as "abc" is
                    // logged, poiId stays at -1, and the PoiUtil fallback below is not tried.
                    return;
                }
            }
            try {
                // Fallback to the locally stored store id, used when the launch had no URI or an
                // empty poiId parameter.
                poiId = Long.parseLong(PoiUtil.getPoiId());
            } catch (NumberFormatException e) {
                LogUtils2.log("poiId 解析失败: Util.getPoiid()--> " + PoiUtil.getPoiId());
            }
        } else {
            // Defaults to -1 when the saved Bundle has no entry.
            poiId = savedInstanceState.getLong(KEY_POI_ID, -1);
        }
    }

    private void initData() {
        // Single entry point for a full reload; the error retry in requestSyncInfo and
        // onActivityResult also go through here.
        requestSyncInfo(false);
    }

    /**
     * fromPolling separates a first check from a poll tick: a first check that reports no sync
     * goes straight to the homepage, while a poll tick always updates the sync block so the final
     * percentage reaches the screen.
     */
    private void requestSyncInfo(final boolean fromPolling) {
        new MerchantRequest<>(this).setCall(DigitalDishApi.getService().getSyncData(poiId))
                .setSuccessListener(new ResponseListener<DigitalDishSyncData>() {
                    @Override
                    public void onSuccess(@NonNull DigitalDishSyncData result) {
                        // A negative percent on this path matches neither branch below, so the
                        // block is made visible while neither group is changed and polling is
                        // neither started nor stopped.
                        if (fromPolling || result.isSyncdata()) {
                            digitalDishSyncBlock.setVisibility(View.VISIBLE);
                            if (result.getPercent() >= 100) {
                                digitalDishSyncLoadCompleteBlock.setVisibility(View.VISIBLE);
                                digitalDishSyncLoadingBlock.setVisibility(View.GONE);
                                // Polling is stopped before the delay is scheduled so that no
                                // further tick can replace the completed state with a loading
                                // state.
                                stopPolling();
                                uiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skips the homepage request when the activity is already
                                        // finishing at the time the delay runs out.
                                        if (!isFinishing()) {
                                            digitalDishSyncBlock.setVisibility(View.GONE);
                                            requestHomeInfo();
                                        }
                                    }
                                }, LOADING_COMPLETE_MILLISECONDS);
                            } else if (result.getPercent() < 100 && result.getPercent() >= 0) {
                                digitalDishSyncLoadingBlock.setVisibility(View.VISIBLE);
                                digitalDishSyncLoadCompleteBlock.setVisibility(View.GONE);
                                // The %d%% pattern prints the number followed by a literal percent
                                // sign, so 42 becomes "42%".
                                digitalDishSyncLoadingPercent.setText(String.format(
                                        Locale.getDefault(), "%d%%", result.getPercent()));
                                digitalDishSyncLoadingBar.setProgress(result.getPercent());
                                // Called on every partial result: the first call creates and
                                // starts the task, and later calls pass the server interval to
                                // updateInterval.
                                startPolling(result.getInterval());
                            }
                        } else {
                            //非轮询调用且无需同步数据，不需要轮询，直接请求门店信息，展示页面
                            digitalDishSyncBlock.setVisibility(View.GONE);
                            // Stops any earlier poll, then loads the homepage as the page content.
                            stopPolling();
                            requestHomeInfo();
                        }
                    }
                })
                .setErrorListener(new ErrorListener() {
                    @Override
                    public void onError() {
                        // On failure polling stops, and page status 3 is set with a click handler
                        // that restarts from initData, which means from the sync check.
                        stopPolling();
                        setPageStatus(3, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    }
                })
                .start();
    }

    private void startPolling(int interval) {
        // An interval of 0 or below starts nothing, so the block keeps showing the last percentage
        // with no further update.
        if (interval > 0) {
            if (pollingUtil == null) {
                pollingUtil = new PollingTask() {
                    @Override
                    public void run() {
                        requestSyncInfo(true);
                    }
                };
                // The task is created and started only once; pollingUtil is kept after stop, so
                // later calls go to updateInterval on the same instance.
                pollingUtil.start(interval);
            } else {
                pollingUtil.updateInterval(interval);
            }
        }
    }

    private void stopPolling() {
        if (pollingUtil != null) {
            pollingUtil.stop();
        }
    }

    private void requestHomeInfo() {
        //每次请求数据都弹框加载提示loading
        showProgressDialog("数据请求中");
        // Success hides the dialog and rebuilds the page; failure shows status 3 with a retry that
        // repeats only this homepage request, not the sync check.
        new MerchantRequest<>(this).setCall(DigitalDishApi.getService().getHomepageInfo(poiId))
                .setSuccessListener(new ResponseListener<DigitalDishHomepageInfoModel>() {
                    @Override
                    public void onSuccess(@NonNull DigitalDishHomepageInfoModel result) {
                        hideProgressDialog();
                        refreshPageWithData(result);
                    }
                })
                .setErrorListener(new ErrorListener() {
                    @Override
                    public void onError() {
                        hideProgressDialog();
                        setPageStatus(3, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestHomeInfo();
                            }
                        });
                    }
                })
                .start();
    }

    /**
     * 用户是否有新建菜品的权限
     *
     * @return 是否有新建菜品权限
     */
    private boolean hasNewDishPermission() {
        // False while no homepage data has arrived; otherwise true when the black list is empty or
        // lacks INSERT_DISH, so a list of ["INSERT_DISH"] gives false.
        return homepageInfoModel != null
                && (CollectionUtils2.isEmpty(homepageInfoModel.getRightBlackList())
                || !homepageInfoModel.getRightBlackList().contains("INSERT_DISH")
        );
    }

    private void refreshPageWithData(@NonNull DigitalDishHomepageInfoModel result) {
        // Kept for later use by the editor intents and by hasNewDishPermission.
        homepageInfoModel = result;
        // Caches the categories in DigitalCategoryStore; onDestroy clears that store again.
        DigitalCategoryStore.save(result.gettDishCategoryVos());
        List<DigitalCategoryModel> categoryModelList = result.gettDishCategoryVos();
        // Used as the selection limit when signature dishes are added from the empty category
        // page.
        maxDishNumber = result.getMaxSignatureDishNum();
        // With no categories at all the whole page switches to the empty state instead of the two
        // lists.
        if (CollectionUtils2.isEmpty(categoryModelList)) {
            //切换至空页面提示
            setPageStatus(2, "添加菜品，丰富门店信息");
            getEmptyLayout().setIcon(R.drawable.bg_digital_dish_empty_icon);
            // Same INSERT_DISH rule as hasNewDishPermission, read directly from the new result.
            if (CollectionUtils2.isEmpty(result.getRightBlackList()) ||
                    !result.getRightBlackList().contains("INSERT_DISH")) {
                getEmptyLayout().setMajorButtonVisible(true);
                // Restyles the shared empty layout's major button for this screen before setting
                // its text and its click action.
                TextView textView = getEmptyLayout().findViewById(R.id.tv_major_btn);
                textView.setBackgroundResource(R.drawable.bg_digital_dish_empty_btn);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.color_FFFFFF));
                getEmptyLayout().setMajorButtonText("新建菜品");
                getEmptyLayout().setMajorButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsReporter.reportClick("merchant", DigitalDishMainActivity.this, "b_uy7iigq1", null, CID, null);
                        Intent intent = DigitalDishEditActivity.createIntent(DigitalDishMainActivity.this, poiId, homepageInfoModel, null);
                        startActivityForResult(intent, REQUEST_NEW_EDIT_DISH_CODE);
                    }
                });
            } else {
                getEmptyLayout().setMajorButtonVisible(false);
            }
            getEmptyLayout().setMinorButtonVisible(false);
            // Opens the history flow automatically at most once per activity instance; the flag is
            // cleared first, so later reloads of an empty page do not open it again, and when
            // needChange is true switchClick shows the update dialog instead.
            if (result.isHasHistoryDish() && isAutoJumpAddHistoryActivity) {
                isAutoJumpAddHistoryActivity = false;
                switchClick(result);
            }
        } else {
            // Status 0 is set for the content path, in contrast to status 2 for the empty page and
            // status 3 with a retry handler for failures.
            setPageStatus(0);
            if (!TextUtils.isEmpty(result.getTopMsg())) {
                //顶部提示信息展示，topIsShow 为 true 时同时展示入口按钮
                digitalDishTopTipsBlock.setVisibility(View.VISIBLE);
                digitalDishTopTipsText.setText(result.getTopMsg());
                // With topIsShow false the message is shown without the entry button.
                if (result.isTopIsShow()) {
                    digitalDishTopTipsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确认后修改门店菜品展示
                            new BaseDialog.Builder<>()
                                    .setMessage("您的菜单将展示在星橙、悦食APP")
                                    .setStyle(3)
                                    .addButton("取消", 0, null)
                                    .addButton("确定", 1, new BaseDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog) {
                                            modifyPoiDishShow();
                                        }
                                    })
                                    .build()
                                    .show(DigitalDishMainActivity.this);
                        }
                    });
                    digitalDishTopTipsButton.setVisibility(View.VISIBLE);
                } else {
                    digitalDishTopTipsButton.setVisibility(View.GONE);
                }
            } else {
                digitalDishTopTipsBlock.setVisibility(View.GONE);
            }
            // Same INSERT_DISH check as the empty page, here deciding whether the new dish entry
            // is shown.
            if (CollectionUtils2.isEmpty(result.getRightBlackList()) ||
                    !result.getRightBlackList().contains("INSERT_DISH")) {
                digitalDishNewDish.setVisibility(View.VISIBLE);
            } else {
                digitalDishNewDish.setVisibility(View.GONE);
            }
            refreshSwitchTinyBlock(result);
            // Creating the adapter only once keeps its listeners from being attached again on each
            // reload.
            if (digitalDishCategoryAdapter == null) {
                digitalDishCategoryAdapter = initDigitalDishCategoryAdapter(categoryModelList);
                digitalDishCategoryList.setAdapter(digitalDishCategoryAdapter);
            } else {
                digitalDishCategoryAdapter.setData(categoryModelList);
            }
            // Re-selects the first category after every refresh; dish loading itself happens in
            // refreshDishListView, which both adapter listeners call.
            digitalDishCategoryAdapter.selectPosition(0);
        }
    }

    private void refreshSwitchTinyBlock(DigitalDishHomepageInfoModel result) {
        // needChange takes precedence: when both flags are true the bar offers the update, not the
        // history entry.
        if (result.isNeedChange() || result.isHasHistoryDish()) {
            //needChange 时展示一键更新入口，否则展示历史菜品补录入口
            Map<String, Object> params = new HashMap<>();
            if (result.isNeedChange()) {
                digitalDishSwitchTinyBlock.setText("更新\n菜品");
                digitalDishSwitchEnableButton.setText("一键更新");
                // The type value sent with the exposure report is 1 for the update bar and 0 for
                // the history bar.
                params.put("type", 1);
            } else {
                digitalDishSwitchTinyBlock.setText("添加历\n史菜品");
                digitalDishSwitchEnableButton.setText("添加");
                params.put("type", 0);
            }
            AnalyticsReporter.reportView("merchant", this, "merchant_b_34j7ua6f", params, CID, null);
            // The listeners are reassigned on every refresh so that they capture the newest result
            // object.
            digitalDishSwitchCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is never reset in the shown code, so once closed the bar stays
                    // collapsed for the rest of this activity's life.
                    isSwitchBlockShouldClose = true;
                    digitalDishSwitchTinyBlock.setVisibility(View.VISIBLE);
                    digitalDishSwitchBlock.setVisibility(View.GONE);
                    digitalDishSwitchBlock.startAnimation(outToRightAnimation());
                }
            });
            digitalDishSwitchEnableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchClick(result);
                }
            });
            digitalDishSwitchTinyBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchClick(result);
                }
            });
            // Either the collapsed tab or the full bar is shown; only the full bar slides in and
            // gets its description text.
            if (isSwitchBlockShouldClose) {
                digitalDishSwitchBlock.setVisibility(View.GONE);
                digitalDishSwitchTinyBlock.setVisibility(View.VISIBLE);
            } else {
                digitalDishSwitchBlock.setVisibility(View.VISIBLE);
                digitalDishSwitchTinyBlock.setVisibility(View.GONE);
                digitalDishSwitchBlock.startAnimation(inFromRightAnimation());
                digitalDishSwitchDesc.setText(result.getBottomMsg());
            }
        } else {
            // With neither flag set both forms of the bar are hidden.
            digitalDishSwitchBlock.setVisibility(View.GONE);
            digitalDishSwitchTinyBlock.setVisibility(View.GONE);
        }
    }

    private void switchClick(DigitalDishHomepageInfoModel result) {
        // needChange opens the confirmation dialog for a type change; otherwise the history dish
        // screen opens and its return triggers a reload.
        if (result.isNeedChange()) {
            promoteSwitchDialog(result);
        } else {
            Intent intent = new Intent(this, DigitalDishAddHistoryDishActivity.class);
            // This screen gets poiId under KEY_QUERY_POI_ID, while the category manage screen gets
            // it under KEY_POI_ID.
            intent.putExtra(KEY_QUERY_POI_ID, poiId);
            startActivityForResult(intent, REQUEST_NEED_REFRESH_CODE);
        }
    }

    /**
     * 从右侧入场动画
     *
     * @return Animation
     */
    private Animation inFromRightAnimation() {
        // X moves from one parent width to the right (+1.0) to its resting place (0.0) over 800
        // ms, with no vertical movement.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(800);
        inFromRight.setInterpolator(DEFAULT_INTERPOLATOR);
        return inFromRight;
    }

    /**
     * 退出至右侧的动画
     *
     * @return Animation
     */
    private Animation outToRightAnimation() {
        // Mirror of the entry animation: X goes from 0.0 to +1.0 of the parent width over 600 ms.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(600);
        outtoRight.setInterpolator(DEFAULT_INTERPOLATOR);
        return outtoRight;
    }

    /**
     * Title and message come from the homepage windowMsg and windowSubMsg; only the confirm button
     * sends a request, and both buttons report a click with type 0 or 1.
     */
    private void promoteSwitchDialog(@NonNull DigitalDishHomepageInfoModel result) {
        new BaseDialog.Builder<>()
                .setTitle(result.getWindowMsg())
                .setMessage(result.getWindowSubMsg())
                .setStyle(3)
                .addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", 0);
                        AnalyticsReporter.reportClick("merchant", this, "b_2czbtq52", params, CID, null);
                    }
                })
                .addButton("确定", 1, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", 1);
                        AnalyticsReporter.reportClick("merchant", this, "b_2czbtq52", params, CID, null);
                        // The body carries the store id and the target dish type that the homepage
                        // offered as changePoiDishType.
                        DigitalDishSwitchModel updateModel = new DigitalDishSwitchModel();
                        updateModel.setPoiId(poiId);
                        updateModel.setPoiDishType(result.getChangePoiDishType());
                        String jsonStr = GsonHolder.getGson().toJson(updateModel);
                        modifyPoiDishType(jsonStr);
                    }
                })
                .build()
                .show(DigitalDishMainActivity.this);
    }

    /**
     * 门店维度中，修改门店菜品是否展示
     */
    private void modifyPoiDishShow() {
        // Formats the long id with %s inside quotes, so poiId 123 becomes the body
        // {"poiId":"123"}.
        String modifyJsonStr = String.format(Locale.getDefault(),
                "{\"poiId\":\"%s\"}", poiId);
        // No success listener is set, so a successful call changes nothing on screen; a failure
        // shows a toast.
        new MerchantRequest<>(this).setCall(DigitalDishApi.getService().modifyPoiDishShow(modifyJsonStr))
                .setErrorListener(new ErrorListener() {
                    @Override
                    public void onError() {
                        ToastUtils2.show(DigitalDishMainActivity.this, "修改门店展示类型失败，请重试");
                    }
                })
                .start();
    }

    private void modifyPoiDishType(String jsonBodyStr) {
        // On success the page goes back through requestSyncInfo(false), which can bring up the
        // sync progress before the homepage is reloaded.
        new MerchantRequest<>(this).setCall(DigitalDishApi.getService().modifyPoiDishType(jsonBodyStr))
                .setSuccessListener(new ResponseListener<String>() {
                    @Override
                    public void onSuccess(@NonNull String result) {
                        requestSyncInfo(false);
                    }
                })
                .setErrorListener(new ErrorListener() {
                    @Override
                    public void onError() {
                        ToastUtils2.show(DigitalDishMainActivity.this, "修改门店类型失败，请重试");
                    }
                })
                .start();
    }

    /**
     * The adapter is final so that the toggle callback can call updateItem on this same instance
     * once the server confirms a change.
     */
    private DigitalDishModelAdapter initDigitalDishAdapter(List<DigitalDishModel> dataList) {
        final DigitalDishModelAdapter adapter = new DigitalDishModelAdapter(dataList);
        adapter.setOnShowToggleListener(new ItemActionListener<DigitalDishModel>() {
            @Override
            public void onAction(final DigitalDishModel item) {
                // The current state is captured once; the dialog text, the button label and the
                // analytics id all follow from it, for example a shown dish offers the hide
                // action.
                final boolean original = item.isShow();
                AnalyticsReporter.reportClick("merchant", DigitalDishMainActivity.this, !original ? "b_hsbibech" : "b_zji772ck", null, CID, null);
                String title = !original ? "上架后菜品将会展示给用户，确定上架该菜品吗" : "下架的菜品不会展示给用户，确定要下架该菜品吗";
                String btnText = !original ? "上架" : "下架";
                new BaseDialog.Builder<>()
                        .setMessage(title)
                        .setStyle(3)
                        .addButton(btnText, 1, new BaseDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                //提交时使用切换后的状态
                                item.setShow(!original);
                                String submitJson = GsonHolder.getGson().toJson(item);
                                //提交成功后才调用本地修改
                                item.setShow(original);
                                new MerchantRequest<>(DigitalDishMainActivity.this)
                                        .setCall(DigitalDishApi.getService().modifyDish(submitJson))
                                        .setSuccessListener(new ResponseListener<DigitalDishOpResult>() {
                                            @Override
                                            public void onSuccess(@NonNull DigitalDishOpResult result) {
                                                // A response that arrives but reports isSuccess
                                                // false leaves the item unchanged and shows the same
                                                // toast as a network error.
                                                if (result.isSuccess()) {
                                                    item.setShow(!original);
                                                    adapter.updateItem(item);
                                                } else {
                                                    ToastUtils2.show(DigitalDishMainActivity.this, "操作失败，请重试");
                                                }
                                            }
                                        })
                                        .setErrorListener(new ErrorListener() {
                                            @Override
                                            public void onError() {
                                                ToastUtils2.show(DigitalDishMainActivity.this, "操作失败，请重试");
                                            }
                                        })
                                        .start();
                            }
                        })
                        .addButton("取消", 0, null)
                        .build()
                        .show(DigitalDishMainActivity.this);
            }
        });
        adapter.setOnPictureClickListener(new ItemActionListener<DigitalDishModel>() {
            @Override
            public void onAction(DigitalDishModel item) {
                choosePicture(item);
            }
        });
        adapter.setOnEditClickListener(new ItemActionListener<DigitalDishModel>() {
            @Override
            public void onAction(DigitalDishModel item) {
                AnalyticsReporter.reportClick("merchant", DigitalDishMainActivity.this, "b_smnegutn", null, CID, null);
                // Passing the tapped item opens the editor for that dish; the result code 1003
                // reloads the page on return.
                Intent intent = DigitalDishEditActivity.createIntent(DigitalDishMainActivity.this, poiId, homepageInfoModel, item);
                startActivityForResult(intent, REQUEST_NEW_EDIT_DISH_CODE);
            }
        });
        return adapter;
    }

    private void choosePicture(DigitalDishModel digitalDishModel) {
        AnalyticsReporter.reportClick("merchant", DigitalDishMainActivity.this, "b_zzph895d", null, CID, null);
        // Offers three entries: position 0 picks a local image, position 1 opens the online
        // gallery, and position 2 is the cancel item.
        new MTActionSheet.Builder()
                .addItem(new MTActionSheet.Item("从手机相册选择"))
                .addItem(new MTActionSheet.Item("从星橙在线图库选择"))
                .addItem(new MTActionSheet.Item("取消").setCancel(true))
                .setOnItemClickListener(new MTActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, MTActionSheet.Item item) {
                        // Set for any choice, the cancel item included, so that the dish is known
                        // when the picture result comes back.
                        currentPictureChangeModel = digitalDishModel;
                        Map<String, Object> params = new HashMap<>();
                        if (position == 0) {
                            params.put("type", 0);
                            PictureChooseParam pictureChooseParam = new PictureChooseParam();
                            //裁剪尺寸600x400
                            pictureChooseParam.setClipHeight(400);
                            // The 600x400 crop matches the minimum size that onActivityResult
                            // checks before it uploads.
                            pictureChooseParam.setClipWidth(600);
                            pictureChooseParam.setNeedClip(true);
                            Intent intent = MTImagePickBaseActivity.createImagePickIntent(pictureChooseParam);
                            startActivityForResult(intent, REQUEST_PICTURE_CODE);
                        } else if (position == 1) {
                            params.put("type", 1);
                            Intent intent = new Intent(DigitalDishMainActivity.this, DigitalDishOnlinePictureActivity.class);
                            // The online gallery gets the dish id, the dish name as a search
                            // keyword and the store id.
                            intent.putExtra("key_id", digitalDishModel.getId());
                            intent.putExtra("key_keyword", digitalDishModel.getDishName())
                                    .putExtra("key_poi_id", poiId);
                            startActivityForResult(intent, REQUEST_PICTURE_ONLINE_CODE);
                        }
                        // The click is reported for every choice; for the cancel item params stays
                        // empty.
                        AnalyticsReporter.reportClick("merchant", this, "merchant_gfo06ogt", params, CID, null);
                    }
                })
                .build()
                .show(DigitalDishMainActivity.this);
    }

    private DigitalCategoryAdapter initDigitalDishCategoryAdapter(List<DigitalCategoryModel> data) {
        DigitalCategoryAdapter adapter = new DigitalCategoryAdapter(data, false);
        adapter.setOnItemClickListener(new ItemActionListener<DigitalCategoryModel>() {
            @Override
            public void onAction(DigitalCategoryModel item) {
                // An item click loads the dishes and reports the click; the select callback below
                // loads the dishes without reporting.
                refreshDishListView(item);
                AnalyticsReporter.reportClick("merchant", DigitalDishMainActivity.this, "b_gadgwinc", null, CID, null);
            }
        });
        adapter.setCategorySelectListener(new DigitalCategoryAdapter.CategorySelectListener() {
            @Override
            public void onSelect(DigitalCategoryModel item) {
                refreshDishListView(item);
            }
        });
        return adapter;
    }

    private void refreshDishListView(DigitalCategoryModel item) {
        // Hides any dialog left by an earlier request before opening the new one, so quick
        // category taps leave a single dialog on screen.
        hideProgressDialog();
        showProgressDialog("请求菜品数据");
        //每次分类点击弹出加载提示
        new MerchantRequest<>(this).setCall(DigitalDishApi
                .getInstance().getDishList(item.getCategoryId(), poiId))
                .setSuccessListener(new ResponseListener<List<DigitalDishModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<DigitalDishModel> result) {
                        hideProgressDialog();
                        // An empty result hides the list and its filler view and shows the
                        // category-specific empty block.
                        if (CollectionUtils2.isEmpty(result)) {
                            digitalDishList.setVisibility(View.GONE);
                            digitalDishListBottom.setVisibility(View.GONE);
                            showEmptyDishListPage(item);
                        } else {
                            digitalDishList.setVisibility(View.VISIBLE);
                            digitalDishListBottom.setVisibility(View.VISIBLE);
                            // Hides the empty block that an earlier empty category may have left
                            // visible.
                            emptyBlock.setVisibility(View.GONE);
                            if (digitalDishAdapter == null) {
                                digitalDishAdapter = initDigitalDishAdapter(result);
                                digitalDishList.setAdapter(digitalDishAdapter);
                            } else {
                                digitalDishAdapter.setData(result);
                            }
                            //刷新后重新定位到第一个item上
                            digitalDishList.scrollToPosition(0);
                        }
                    }
                })
                .setErrorListener(new ErrorListener() {
                    @Override
                    public void onError() {
                        hideProgressDialog();
                        // Failure only shows a toast, so the list and empty block keep whatever
                        // the previously selected category showed.
                        ToastUtils2.show(getApplicationContext(), "菜品列表获取失败，请重试");
                    }
                })
                .start();
    }

    private void showEmptyDishListPage(DigitalCategoryModel item) {
        emptyBlock.setVisibility(View.VISIBLE);
        emptyDesc.setVisibility(View.VISIBLE);
        // Category -1 is the signature dish category per the code's own comment; its choose page
        // is limited to maxDishNumber from the homepage data.
        if (item.getCategoryId() == -1L) {
            final Map<String, Object> map = new HashMap<>();
            //招牌菜
            map.put("type", 0);
            AnalyticsReporter.reportView("merchant", DigitalDishMainActivity.this, "b_y8gu4zsp", map, CID, null);
            emptyButton.setText("添加招牌菜");
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsReporter.reportClick("merchant", DigitalDishMainActivity.this, "b_uy7iigq1", map, CID, null);
                    DigitalDishBatchUpdate updateObj = new DigitalDishBatchUpdate();
                    updateObj.setCategoryId(item.getCategoryId());
                    updateObj.setCategoryName(item.getCategoryName());
                    updateObj.setPoiId(poiId);
                    Intent intent = DigitalDishChooseActivity.gotoDishChoosePage(DigitalDishMainActivity.this, updateObj, maxDishNumber);
                    startActivityForResult(intent, REQUEST_BATCH_ADD_CODE);
                }
            });
            emptyButton.setVisibility(View.VISIBLE);
            emptyDesc.setText("添加招牌菜，展示门店特色");
        } else if (item.getCategoryId() == -2L) {
            final Map<String, Object> map = new HashMap<>();
            //新品，无数量限制
            map.put("type", 1);
            AnalyticsReporter.reportView("merchant", DigitalDishMainActivity.this, "b_y8gu4zsp", map, CID, null);
            emptyButton.setText("添加新品");
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsReporter.reportClick("merchant", DigitalDishMainActivity.this, "b_uy7iigq1", map, CID, null);
                    DigitalDishBatchUpdate updateObj = new DigitalDishBatchUpdate();
                    updateObj.setCategoryId(item.getCategoryId());
                    updateObj.setCategoryName(item.getCategoryName());
                    updateObj.setPoiId(poiId);
                    Intent intent = DigitalDishChooseActivity.gotoDishChoosePage(DigitalDishMainActivity.this, updateObj, Integer.MAX_VALUE);
                    startActivityForResult(intent, REQUEST_BATCH_ADD_CODE);
                }
            });
            emptyButton.setVisibility(View.VISIBLE);
            emptyDesc.setText("添加新品，展示门店特色");
        } else {
            // Ordinary categories show the new dish button only when hasNewDishPermission is true;
            // the description is set either way.
            if (hasNewDishPermission()) {
                emptyButton.setText("新建菜品");
                emptyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = DigitalDishEditActivity.createIntent(DigitalDishMainActivity.this, poiId, homepageInfoModel, null);
                        startActivityForResult(intent, REQUEST_NEW_EDIT_DISH_CODE);
                    }
                });
                emptyButton.setVisibility(View.VISIBLE);
            } else {
                emptyButton.setVisibility(View.GONE);
            }
            emptyDesc.setText("添加菜品，丰富门店信息");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two picture request codes depend on RESULT_OK; the reload switch below runs for
        // any result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICTURE_CODE:
                    // Only the first Uri of the returned list is used.
                    List<Uri> uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
                    if (!CollectionUtils2.isEmpty(uriList)) {
                        Uri originalUri = uriList.get(0);
                        String picturePath = UriUtils.getPath(this, originalUri);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds only the width and height are read and no bitmap
                        // is allocated.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(picturePath, options);
                        //最小限制
                        if (options.outWidth >= 600 && options.outHeight >= 400) {
                            // The dialog stays open through the upload and is closed either by
                            // onFailure or by modifyDishPicUrl.
                            showProgressDialog(getString(R.string.main_photo_text_processing_upload));
                            ImageUploader imageUploader = new ImageUploader();
                            // An image that passes the size check, for example 800x600, is
                            // uploaded and its URL is then saved; 800x300 fails because its height
                            // is under 400 and only a toast is shown.
                            imageUploader.upload(originalUri, new ImageUploader.UploadCallback() {
                                @Override
                                public void onSuccess(@NonNull FileUpload.CommonUploadResponse uploadResponse) {
                                    modifyDishPicUrl(uploadResponse.getImgUrl());
                                }

                                @Override
                                public void onFailure() {
                                    ToastUtils2.show(DigitalDishMainActivity.this, "图片上传失败");
                                    hideProgressDialog();
                                }
                            });
                        } else {
                            ToastUtils2.show(DigitalDishMainActivity.this, "图片大小应该不低于600*400");
                        }
                    }
                    break;
                case REQUEST_PICTURE_ONLINE_CODE:
                    // Both URLs must be non-empty, but only the original picture URL is saved on
                    // the dish.
                    if (data != null && currentPictureChangeModel != null) {
                        String originPicUrl = data.getStringExtra("originalPic");
                        String thumbnailPicUrl = data.getStringExtra("thumbnailPic");
                        if (!TextUtils.isEmpty(originPicUrl) && !TextUtils.isEmpty(thumbnailPicUrl)) {
                            modifyDishPicUrl(originPicUrl);
                        }
                    }
                    break;
            }
        }
        // Runs whatever the result code, so backing out of the category, batch add, editor or
        // history screens still reloads from the sync check.
        switch (requestCode) {
            case REQUEST_CATEGORY_MANAGE_CODE:
            case REQUEST_BATCH_ADD_CODE:
            case REQUEST_NEW_EDIT_DISH_CODE:
            case REQUEST_NEED_REFRESH_CODE:
                //菜品或分组信息可能已更新，全部重新初始化
                initData();
                break;
        }
    }

    /**
     * 修改菜品图片
     *
     * @param picUrl newUrl
     */
    private void modifyDishPicUrl(final String picUrl) {
        // Follows the same pattern as the show toggle: the new URL is set only to build the JSON,
        // then the old URL is restored until the server confirms.
        if (currentPictureChangeModel != null) {
            String originPicUrl = currentPictureChangeModel.getPicUrl();
            currentPictureChangeModel.setPicUrl(picUrl);
            String modifyJson = GsonHolder.getGson().toJson(currentPictureChangeModel);
            currentPictureChangeModel.setPicUrl(originPicUrl);
            new MerchantRequest<>(this).setCall(DigitalDishApi.getService().modifyDish(modifyJson))
                    .setSuccessListener(new ResponseListener<DigitalDishOpResult>() {
                        @Override
                        public void onSuccess(@NonNull DigitalDishOpResult result) {
                            hideProgressDialog();
                            if (result.isSuccess()) {
                                // On success the URL and the picture audit status 1 are applied to
                                // the local model and the row is redrawn through updateItem.
                                currentPictureChangeModel.setPicUrl(picUrl);
                                currentPictureChangeModel.setPicAuditStatus(1);
                                digitalDishAdapter.updateItem(currentPictureChangeModel);
                            } else {
                                hideProgressDialog();
                                ToastUtils2.show(DigitalDishMainActivity.this, "图片更新失败，请重试");
                            }
                        }
                    })
                    .setErrorListener(new ErrorListener() {
                        @Override
                        public void onError() {
                            hideProgressDialog();
                            ToastUtils2.show(DigitalDishMainActivity.this, "图片更新失败，请重试");
                        }
                    })
                    .start();
        } else {
            // Without a target dish nothing is sent; the toast appears and the dialog opened for
            // the upload is closed.
            ToastUtils2.show(this, "图片更新失败，请重试");
            hideProgressDialog();
        }
    }

    @Override
    public void onResume() {
        // Reports a page view on each resume, before the base class's onResume runs.
        AnalyticsReporter.reportPageView("merchant", this, CID);
        super.onResume();
    }
}
