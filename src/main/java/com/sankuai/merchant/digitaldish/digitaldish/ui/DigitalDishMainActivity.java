/*
 * Drives the dish management screen for one store id. It first asks for the store's sync status,
 * and only when no sync is running, or once a running sync reaches 100 percent, loads the homepage
 * info that fills the category list, top tip bar, bottom switch panel and first-visit dialog.
 * Picking a category fetches its dishes into a second list, whose rows can change their picture,
 * open the edit page, or toggle their shelf state through ShelfToggleListener. Screens started for
 * a result use request codes 1000 to 1005. Codes 1001, 1002, 1003 and 1005 restart the
 * sync-then-load cycle on return, while 1000 and 1004 feed a new picture into the dish held in
 * selectedDish. One-time tips are tracked per user in shared preferences as sets of user ids.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui;

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishBatchUpdate;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishHomepageInfoModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishOpResult;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishSwitchModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishSyncData;
import com.sankuai.merchant.digitaldish.digitaldish.ui.edit.DigitalDishChooseActivity;
import com.sankuai.merchant.digitaldish.digitaldish.ui.edit.DigitalDishOnlinePictureActivity;
import com.sankuai.merchant.digitaldish.digitaldish.ui.edit.DishCategoryManageActivity;
import com.sankuai.merchant.digitaldish.digitaldish.ui.history.DigitalDishAddHistoryDishActivity;
import com.sankuai.merchant.digitaldish.digitaldish.ui.ocr.DigitalDishNoCategoryCompleteActivity;
import com.sankuai.merchant.digitaldish.digitaldish.ui.ocr.DigitalDishOCRScanActivity;
import com.sankuai.merchant.digitaldish.digitaldish.ui.ocr.DigitalDishPictureOCRScanActivity;
import com.sankuai.merchant.digitaldish.digitaldish.util.CategoryManager;
import com.sankuai.merchant.digitaldish.digitaldish.widget.NewCautionInfoBarV2;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.widget.MTActionSheet;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.AppEnvironment2;
import unnamed.CategoryAdapter;
import unnamed.CompletionListener;
import unnamed.DigitalDishAdapter;
import unnamed.DigitalDishEmptyViewHolder;
import unnamed.DocumentPathUtils;
import unnamed.FileUploadHelper;
import unnamed.ForwardRuleResolver;
import unnamed.GsonProvider5;
import unnamed.ImageLoader5;
import unnamed.ListUtils3;
import unnamed.LogUtils8;
import unnamed.MerchantStatistics;
import unnamed.PeriodicTask;
import unnamed.SharedPrefsProvider;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;
import unnamed.UiUtils2;
import unnamed.UriRouter;
import unnamed.ValueCallback2;
import unnamed.ValueUtils;

public class DigitalDishMainActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View categoryManageBlock;
    private View newDishBlock;
    private RecyclerView categoryList;
    private RecyclerView dishList;
    private View dishListBottom;

    private NewCautionInfoBarV2 topTipsBar;
    private ViewStub globalEmptyStub;

    /**
     * True once the user collapses the bottom switch panel, or after onNewIntent; updateBottomInfo
     * then shows only the small bubble instead of the full panel with its slide-in.
     */
    private boolean bottomCollapsed;
    private ViewStub categoryEmptyStub;

    private DigitalDishEmptyViewHolder globalEmptyBlock;
    private DigitalDishEmptyViewHolder categoryEmptyBlock;
    private ImageView closeButton;
    private TextView switchDescText;
    private TextView switchButton;
    private TextView switchTinyBlock;
    private View switchBlock;
    private TextView syncPercentText;
    private ProgressBar syncProgressBar;
    /**
     * Created on the first sync progress below 100 percent by scheduleSyncPoll and stopped by
     * cancelSyncTask; each tick calls requestSyncData(true).
     */
    private PeriodicTask syncPollTask;
    private View syncBlock;
    private CategoryAdapter categoryAdapter;
    private DigitalDishAdapter dishAdapter;
    /**
     * Bound to the main looper, so the delayed hide-and-load step after a finished sync runs on
     * the UI thread; onDestroy removes its pending callbacks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Group syncLoadingGroup;
    private Group syncCompleteGroup;
    private Group newDishTipGroup;
    /**
     * Largest number of dishes the signature group chooser may add; stays -1 until homepage info
     * arrives and is then passed to DigitalDishChooseActivity.
     */
    private int signatureDishLimit = -1;
    /**
     * Store id sent with every request; -1 means unset, and readPoiId fills it from saved state,
     * the launching URI or the app-wide fallback.
     */
    private long poiId = -1;
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Last applied homepage info; while it is null, canInsertDish returns false and
     * handleBottomAction and showFirstWindowIfNeeded return without doing anything.
     */
    private DigitalDishHomepageInfoModel homepageInfo;
    /**
     * Dish whose picture the user chose to change, set when a picture source is picked so the
     * result for request 1000 or 1004 knows which dish to modify.
     */
    private DigitalDishModel selectedDish;
    /**
     * Lets the automatic bottom action, from the first window or the no-category case, run at most
     * once per activity instance; button taps pass false and skip this guard.
     */
    private boolean ocrDialogShown = false;


    /**
     * Looks up the views and wires the two header blocks; it has to run before any request
     * callback, since those callbacks touch these fields. Category management returns with request
     * code 1001, and opening the add-dish sheet permanently hides the new-dish tip for the current
     * user.
     */
    private void initViews() {
        categoryEmptyStub = findViewById(R.id.digital_dish_category_empty_block);
        globalEmptyStub = findViewById(R.id.digital_dish_global_empty_view);
        topTipsBar = findViewById(R.id.digital_dish_top_tips_block);
        categoryList = findViewById(R.id.digital_dish_category_list);
        dishList = findViewById(R.id.digital_dish_list);
        dishListBottom = findViewById(R.id.digital_dish_list_bottom);
        categoryManageBlock = findViewById(R.id.digital_dish_category_manage_block);
        newDishBlock = findViewById(R.id.digital_dish_new_dish_block);
        switchTinyBlock = findViewById(R.id.digital_dish_switch_tiny_block);
        switchBlock = findViewById(R.id.digital_dish_switch_block);
        closeButton = findViewById(R.id.digital_dish_close_button);
        switchDescText = findViewById(R.id.digital_dish_switch_desc);
        switchButton = findViewById(R.id.digital_dish_switch_button);

        categoryList.setLayoutManager(new LinearLayoutManager(this));
        dishList.setLayoutManager(new LinearLayoutManager(this));

        categoryManageBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MerchantStatistics.writeClick("merchant", DigitalDishMainActivity.this, "b_jts6mkf6", null, "c_ehiq3jqp", v);

                Intent intent = new Intent(
                        DigitalDishMainActivity.this,
                        DishCategoryManageActivity.class);
                intent.putExtra("key_poi_id", poiId);
                startActivityForResult(intent, 1001);
            }
        });

        newDishBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tip is recorded as seen before it is hidden, so applyHomepageInfo will not
                // show it again for this user.
                persistShownFlag("is_new_dish_tip_show");
                newDishTipGroup.setVisibility(View.GONE);

                MerchantStatistics.writeClick("merchant", DigitalDishMainActivity.this, "b_yg9q7h40", null, "c_ehiq3jqp", v);

                showAddDishSheet();
            }
        });

        syncBlock = findViewById(R.id.digital_dish_sync_block);
        syncLoadingGroup = findViewById(R.id.digital_dish_sync_loading_block);
        syncPercentText = findViewById(R.id.digital_dish_sync_loading_percent);
        syncProgressBar = findViewById(R.id.digital_dish_sync_loading_bar);
        syncCompleteGroup = findViewById(R.id.digital_dish_sync_load_complete_block);
        newDishTipGroup = findViewById(R.id.digital_dish_group_new_dish_tip);
    }

    /**
     * Saved state wins: on recreation the id comes back from key_poi_id, defaulting to -1. On a
     * fresh start a non-empty poiId query parameter is used, for example poiId=123 gives 123; if
     * it does not parse, poiId stays -1 and the return skips the fallback. The value from
     * UiUtils2, parsed with ValueUtils.parseLongOrZero, applies only when the parameter is absent
     * or empty.
     */
    private void readPoiId(Bundle bundle) {
        if (bundle == null) {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                Uri data = intent.getData();
                String itemStr = data.getQueryParameter("poiId");
                if (!TextUtils.isEmpty(itemStr)) {
                    try {
                        poiId = Long.parseLong(itemStr);
                    } catch (NumberFormatException e) {
                        LogUtils8.debug("poiId 解析失败: poiId String--> " + itemStr);
                    }
                    return;
                }
            }
            poiId = ValueUtils.parseLongOrZero(UiUtils2.getPoiId());
        } else {
            poiId = bundle.getLong("key_poi_id", -1);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_digital_dish_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("菜品管理");
        setTitleRightView("展示效果", this::onShowEffectClick);

        // poiId must be known before the first request, and the views must exist before that
        // request's callbacks update them.
        readPoiId(savedInstanceState);
        initViews();
        reloadSyncData();

    }

    /**
     * Entry point for every full refresh: a non-poll sync request, which decides by itself whether
     * to show progress or go straight to loading homepage info.
     */
    private void reloadSyncData() {
        requestSyncData(false);
    }

    /**
     * Fetches homepage info behind a progress dialog; success hands the model to
     * applyHomepageInfo, and failure switches the page to status 3 with a retry that repeats this
     * call.
     */
    private void loadHomepageInfo() {
        showProgressDialog("数据请求中");
        new MerchantRequest<DigitalDishHomepageInfoModel>(this)
                .setApiCall(DigitalDishApi.getService().getHomepageInfo(poiId))
                .setSuccessCallback(new SuccessCallback2<DigitalDishHomepageInfoModel>() {
                    @Override
                    public void onSuccess(@NonNull DigitalDishHomepageInfoModel data) {
                        hideProgressDialog();
                        applyHomepageInfo(data);
                    }
                })
                .setErrorListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        setPageStatus(3, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadHomepageInfo();
                            }
                        });
                    }
                })
                .execute();
    }

    /**
     * Fills the bottom switch panel from the bottom info. Types 2, 3 and 1 are logged as view
     * types 0, 1 and 2; any other type, or missing info, hides both the full panel and the small
     * bubble. bottomCollapsed decides which of the two is visible.
     */
    private void updateBottomInfo(DigitalDishHomepageInfoModel homepageInfo) {
        if (homepageInfo == null || homepageInfo.getBottomInfo() == null) {
            switchBlock.setVisibility(View.GONE);
            switchTinyBlock.setVisibility(View.GONE);
            return;
        }
        DigitalDishHomepageInfoModel.BottomInfo bottomInfo = homepageInfo.getBottomInfo();
        Map<String, Object> map = new HashMap<>();
        switch (bottomInfo.getBottomType()) {
            case 2: {
                map.put("type", 0);
            }
            break;
            case 3: {
                map.put("type", 1);
            }
            break;
            case 1: {
                map.put("type", 2);
            }
            break;
            default: {
                switchBlock.setVisibility(View.GONE);
                switchTinyBlock.setVisibility(View.GONE);
                return;
            }
        }


        // Texts and all three click handlers are set whatever the collapsed state, so the bubble
        // already works after a later collapse without a reload.
        switchTinyBlock.setText(bottomInfo.getBottomBubbleTitle());
        switchButton.setText(bottomInfo.getBottomButtonTitle());

        MerchantStatistics.writeView("merchant", this, "merchant_b_34j7ua6f", map, "c_ehiq3jqp", null);

        closeButton.setOnClickListener(this::onBottomCollapseClick);
        switchButton.setOnClickListener(this::onBottomButtonClick);
        switchTinyBlock.setOnClickListener(this::onBottomTinyClick);

        if (bottomCollapsed) {
            switchBlock.setVisibility(View.GONE);
            switchTinyBlock.setVisibility(View.VISIBLE);
        } else {
            // While not collapsed, the panel slides in from the right each time homepage info is
            // applied.
            switchBlock.setVisibility(View.VISIBLE);
            switchTinyBlock.setVisibility(View.GONE);
            Animation slideIn = createSlideInAnimation();
            switchBlock.startAnimation(slideIn);
            switchDescText.setText(bottomInfo.getBottomMsg());
        }
    }


    /**
     * Applies a freshly loaded homepage model. It stores the model, publishes its categories to
     * CategoryManager (cleared in onDestroy) and keeps the signature dish limit. It then picks one
     * of two layouts: with no categories, the global empty view; otherwise the top tips, the
     * new-dish entry, the bottom panel and the category list. Both paths end in
     * showFirstWindowIfNeeded.
     */
    private void applyHomepageInfo(@NonNull DigitalDishHomepageInfoModel homepageInfo) {
        this.homepageInfo = homepageInfo;

        CategoryManager.setCategories(homepageInfo.gettDishCategoryVos());

        List<DigitalCategoryModel> categoryModels = homepageInfo.gettDishCategoryVos();

        signatureDishLimit = homepageInfo.getMaxSignatureDishNum();

        if (ListUtils3.isEmpty(categoryModels)) {
            //商户在编辑页没有添加分组
            if (globalEmptyBlock == null) {
                // A ViewStub can be inflated only once, so the holder is kept and reused on later
                // reloads.
                globalEmptyBlock = new DigitalDishEmptyViewHolder((ConstraintLayout) globalEmptyStub.inflate());
            }
            globalEmptyBlock.getRoot().setVisibility(View.VISIBLE);
            globalEmptyBlock.getDescText().setText("添加菜品，丰富门店信息");
            // When INSERT_DISH is in the right black list, the user cannot add dishes, so neither
            // add button is offered.
            if (!ListUtils3.isEmpty(homepageInfo.getRightBlackList()) && homepageInfo.getRightBlackList().contains("INSERT_DISH")) {
                globalEmptyBlock.setButtonsVisible(false, false);
            } else {
                globalEmptyBlock.getPrimaryButton().setText("拍照录菜");
                globalEmptyBlock.getSecondaryButton().setText("手动新建");
                globalEmptyBlock.setButtonsVisible(true, true);
                globalEmptyBlock.getPrimaryButton().setOnClickListener(this::onPhotoMenuClick);
                globalEmptyBlock.getSecondaryButton().setOnClickListener(this::onManualAddClick);
            }

            MerchantStatistics.writeViewTag("b_merchant_ymo8nvyu_mv", "c_ehiq3jqp");

        } else {

            //商户在编辑页有分组
            if (globalEmptyBlock != null) {
                globalEmptyBlock.getRoot().setVisibility(View.GONE);
            }

            updateTopInfo(homepageInfo.getTopInfo());

            if (!ListUtils3.isEmpty(homepageInfo.getRightBlackList()) && homepageInfo.getRightBlackList().contains("INSERT_DISH")) {
                newDishBlock.setVisibility(View.GONE);
            } else {
                newDishBlock.setVisibility(View.VISIBLE);
                // The tip stays visible until the new-dish block is tapped, which records it for
                // this user.
                if (!hasShownTip("is_new_dish_tip_show")) {
                    newDishTipGroup.setVisibility(View.VISIBLE);
                }
            }

            updateBottomInfo(homepageInfo);

            // The adapter is built once with its listeners; later loads only replace its
            // categories.
            if (categoryAdapter == null) {
                categoryAdapter = createCategoryAdapter(categoryModels);
                categoryList.setAdapter(categoryAdapter);
            } else {
                categoryAdapter.setCategories(categoryModels);
            }

            // Selects the first category; the listeners from createCategoryAdapter load the dishes
            // of whichever category they report.
            categoryAdapter.selectPosition(0);
        }

        showFirstWindowIfNeeded();
    }

    /**
     * Shows the first-visit dialog at most once per user. If it was already shown, or the model
     * has no first window, a store with no categories goes straight to handleBottomAction(true).
     * Otherwise the flag is stored before the dialog opens, and the no-category case is left to
     * the dialog's button.
     */
    private void showFirstWindowIfNeeded() {
        if (homepageInfo == null) {
            return;
        }
        DigitalDishHomepageInfoModel.FirstWindow firstWindow = homepageInfo.getFirstWindow();
        boolean noCategory = ListUtils3.isEmpty(homepageInfo.gettDishCategoryVos());
        if (hasShownTip("isFirstInDialogShow") || firstWindow == null) {
            if (noCategory) {
                handleBottomAction(true);
            }
        } else {
            persistShownFlag("isFirstInDialogShow");
            showFirstWindowDialog(firstWindow, noCategory);
        }
    }

    /**
     * The item click and the select listener both load the chosen category's dishes; only the
     * click is logged as a statistics event.
     */
    private CategoryAdapter createCategoryAdapter(List<DigitalCategoryModel> categoryModels) {
        CategoryAdapter adapter = new CategoryAdapter(categoryModels, false);
        adapter.setItemClickListener(new ValueCallback2<DigitalCategoryModel>() {
            @Override
            public void accept(DigitalCategoryModel model) {
                loadDishList(model);
                MerchantStatistics.writeClick("merchant", DigitalDishMainActivity.this, "b_gadgwinc", null, "c_ehiq3jqp", null);
            }
        });
        adapter.setSelectListener(new CategoryAdapter.OnCategorySelectListener() {
            @Override
            public void onCategorySelected(DigitalCategoryModel category) {
                loadDishList(category);
            }
        });
        return adapter;
    }

    /**
     * Loads one category's dishes. An empty result hides the list and its bottom bar and shows the
     * category-specific empty view. A non-empty one hides that empty view, creates the dish
     * adapter on first use or replaces its data, and scrolls back to the top. Failure only shows a
     * toast and leaves the previous list in place.
     */
    private void loadDishList(final DigitalCategoryModel category) {

        // Closes any progress dialog still open, for example from a quick category switch, before
        // opening a new one.
        hideProgressDialog();
        showProgressDialog("请求菜品数据");
        new MerchantRequest<List<DigitalDishModel>>(this)
                .setApiCall(DigitalDishApi.getService().getDishList(category.getCategoryId(), poiId))
                .setSuccessCallback(new SuccessCallback2<List<DigitalDishModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<DigitalDishModel> data) {
                        hideProgressDialog();
                        if (ListUtils3.isEmpty(data)) {
                            dishList.setVisibility(View.GONE);
                            dishListBottom.setVisibility(View.GONE);
                            showCategoryEmpty(category);
                        } else {
                            if (categoryEmptyBlock != null) {
                                categoryEmptyBlock.getRoot().setVisibility(View.GONE);
                            }

                            dishList.setVisibility(View.VISIBLE);
                            dishListBottom.setVisibility(View.VISIBLE);

                            if (dishAdapter == null) {
                                dishAdapter = createDishAdapter(data);
                                dishList.setAdapter(dishAdapter);
                            } else {
                                dishAdapter.setDishes(data);
                            }
                            dishList.scrollToPosition(0);
                        }
                    }
                })
                .setErrorListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        ToastUtils8.show(getApplicationContext(), "菜品列表获取失败，请重试");
                    }
                })
                .execute();
    }

    /**
     * Builds the empty view for a category with no dishes; only the secondary button is ever
     * offered. Id -1 offers choosing dishes up to signatureDishLimit, id -2 offers choosing dishes
     * with no limit, and any other id offers the edit page only when canInsertDish allows it.
     */
    private void showCategoryEmpty(DigitalCategoryModel model) {
        if (categoryEmptyBlock == null) {
            categoryEmptyBlock = new DigitalDishEmptyViewHolder((ConstraintLayout) categoryEmptyStub.inflate());
        }
        categoryEmptyBlock.getRoot().setVisibility(View.VISIBLE);
        categoryEmptyBlock.setButtonsVisible(false, true);

        if (model.getCategoryId() == -1L) {
            // 招牌菜分组
            Map<String, Object> map = new HashMap<>();
            map.put("type", 0);
            MerchantStatistics.writeView("merchant", this, "b_y8gu4zsp", map, "c_ehiq3jqp", null);

            categoryEmptyBlock.getDescText().setText("添加招牌菜，展示门店特色");
            categoryEmptyBlock.getSecondaryButton().setText("添加招牌菜");
            categoryEmptyBlock.getSecondaryButton().setOnClickListener(v -> onAddSignatureDishClick(map, model, v));
            categoryEmptyBlock.setButtonsVisible(false, true);

        } else if (model.getCategoryId() == -2L) {
            // 新品分组
            Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
            MerchantStatistics.writeView("merchant", this, "b_y8gu4zsp", map, "c_ehiq3jqp", null);

            categoryEmptyBlock.getDescText().setText("添加新品，展示门店特色");
            categoryEmptyBlock.getSecondaryButton().setText("添加新品");
            categoryEmptyBlock.getSecondaryButton().setOnClickListener(v -> onAddNewDishClick(map, model, v));
            categoryEmptyBlock.setButtonsVisible(false, true);

        } else {
            // 在其它分组

            categoryEmptyBlock.getDescText().setText("添加菜品，丰富门店信息");

            // For ordinary categories the description is replaced when a dish can be created;
            // without that right the buttons are hidden and the first text stays.
            if (canInsertDish()) {

                // 展示新建菜品按钮
                categoryEmptyBlock.getDescText().setText("添加新品，展示门店特色");
                categoryEmptyBlock.getSecondaryButton().setText("新建菜品");
                categoryEmptyBlock.getSecondaryButton().setOnClickListener(this::onCreateDishClick);
                categoryEmptyBlock.setButtonsVisible(false, true);

            } else {
                // 不展示新建菜品按钮
                categoryEmptyBlock.setButtonsVisible(false, false);
            }
        }
    }

    /**
     * Opens the router edit page for a new dish with the store id, the whole homepage model as
     * JSON and a null dish model; its result comes back as request 1003, which reloads the page.
     */
    private void onCreateDishClick(View view) {

        Uri.Builder builder = Uri.parse("merchant://e.meituan.com/digitaldish/edit").buildUpon();
        builder.appendQueryParameter("poiId", String.valueOf(poiId));
        builder.appendQueryParameter("homepageInfoModel", GsonProvider5.getGson().toJson(homepageInfo));
        builder.appendQueryParameter("digitalDishModel", GsonProvider5.getGson().toJson(null));
        Uri uri = builder.build();

        UriRouter.openUriForResultDefault(this, uri, 1003);

    }

    /**
     * Opens the dish chooser for the new-dish group, with the category and store in a batch update
     * and Integer.MAX_VALUE as the limit; the result returns as request 1002.
     */
    private void onAddNewDishClick(Map map, DigitalCategoryModel model, View v) {
        MerchantStatistics.writeClick("merchant", this, "b_uy7iigq1", map, "c_ehiq3jqp", null);
        DigitalDishBatchUpdate batchUpdate = new DigitalDishBatchUpdate();
        batchUpdate.setCategoryId(model.getCategoryId());
        batchUpdate.setCategoryName(model.getCategoryName());
        batchUpdate.setPoiId(poiId);
        startActivityForResult(DigitalDishChooseActivity.createIntent(this, batchUpdate, Integer.MAX_VALUE), 1002);
    }

    /**
     * True only when homepage info is loaded and INSERT_DISH is absent from the right black list;
     * a list that ListUtils3 reports empty counts as allowed.
     */
    private boolean canInsertDish() {
        if (homepageInfo == null) {
            return false;
        }

        return ListUtils3.isEmpty(homepageInfo.getRightBlackList()) || !homepageInfo.getRightBlackList().contains("INSERT_DISH");
    }

    /**
     * Same as onAddNewDishClick except that signatureDishLimit caps how many dishes can be picked;
     * the cap is still -1 if homepage info never loaded.
     */
    private void onAddSignatureDishClick(Map map, DigitalCategoryModel model, View v) {
        MerchantStatistics.writeClick("merchant", this, "b_uy7iigq1", map, "c_ehiq3jqp", null);
        DigitalDishBatchUpdate batchUpdate = new DigitalDishBatchUpdate();
        batchUpdate.setCategoryId(model.getCategoryId());
        batchUpdate.setCategoryName(model.getCategoryName());
        batchUpdate.setPoiId(poiId);
        startActivityForResult(DigitalDishChooseActivity.createIntent(this, batchUpdate, signatureDishLimit), 1002);
    }

    /**
     * Wires the dish rows. The offline listener runs the shelf confirm flow in
     * ShelfToggleListener, the sell listener opens the picture source sheet, and the edit listener
     * opens the edit page with the dish serialized as JSON, returning as request 1003.
     */
    private DigitalDishAdapter createDishAdapter(List<DigitalDishModel> models) {
        DigitalDishAdapter adapter = new DigitalDishAdapter(models);
        adapter.setOfflineListener(new ShelfToggleListener(this, adapter));
        adapter.setSellListener(new ValueCallback2<DigitalDishModel>() {
            @Override
            public void accept(DigitalDishModel model) {
                showPhotoPickSheet(model);
            }
        });
        adapter.setEditListener(new ValueCallback2<DigitalDishModel>() {
            @Override
            public void accept(DigitalDishModel model) {

                MerchantStatistics.writeClick("merchant", DigitalDishMainActivity.this
                        , "b_smnegutn", null, "c_ehiq3jqp", null);

                Uri.Builder builder = Uri.parse("merchant://e.meituan.com/digitaldish/edit").buildUpon();
                builder.appendQueryParameter("poiId", String.valueOf(poiId));
                builder.appendQueryParameter("homepageInfoModel", GsonProvider5.getGson().toJson(homepageInfo));
                builder.appendQueryParameter("digitalDishModel", GsonProvider5.getGson().toJson(model));
                Uri uri = builder.build();

                UriRouter.openUriForResultDefault(DigitalDishMainActivity.this, uri, 1003);
            }
        });
        return adapter;
    }

    /**
     * Offers two picture sources for a dish. Item 0 starts the local picker with a 600x400 crop
     * and request 1000; item 1 opens the online gallery for request 1004, searching by the dish
     * name. selectedDish is set before either starts.
     */
    private void showPhotoPickSheet(DigitalDishModel model) {
        MerchantStatistics.writeClick("merchant", this, "b_zzph895d", null, "c_ehiq3jqp", null);

        new MTActionSheet.Builder()
                .setStyle(1)
                .addItem(new MTActionSheet.ActionSheetItem("从手机相册选择"))
                .addItem(new MTActionSheet.ActionSheetItem("从美团在线图库选择"))
                .addItem(new MTActionSheet.ActionSheetItem("取消").setDismissOnClick(true))
                .setListener(new MTActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemSelected(int position, MTActionSheet.ActionSheetItem item) {
                        selectedDish = model;

                        Map<String, Object> map = new HashMap<>();
                        if (position == 0) {
                            map.put("type", 0);
                            PictureChooseParam pictureChooseParam = new PictureChooseParam();
                            pictureChooseParam.setClipHeight(400);
                            pictureChooseParam.setClipWidth(600);
                            pictureChooseParam.setNeedClip(true);
                            Intent intent = MTImagePickBaseActivity.createPickIntent(pictureChooseParam);
                            startActivityForResult(intent, 1000);
                        } else if (position == 1) {
                            map.put("type", 1);
                            Intent intent = new Intent(DigitalDishMainActivity.this
                                    , DigitalDishOnlinePictureActivity.class);
                            intent.putExtra("key_id", model.getId());
                            intent.putExtra("key_keyword", model.getDishName())
                                    .putExtra("key_poi_id", poiId);
                            startActivityForResult(intent, 1004);
                        }
                        // When position is neither 0 nor 1, the event is still written with an
                        // empty map.
                        MerchantStatistics.writeClick("merchant", this, "merchant_gfo06ogt", map, "c_ehiq3jqp", null);
                    }
                })
                .build()
                .show(DigitalDishMainActivity.this);
    }

    /**
     * Sends the store dish type change. On success the page restarts from a sync request; on
     * failure a toast appears and nothing reloads.
     */
    private void updatePoiDishType(String requestJson) {
        new MerchantRequest<String>(this)
                .setApiCall(DigitalDishApi.getService().modifyPoiDishType(requestJson))
                .setSuccessCallback(new SuccessCallback2<String>() {
                    @Override
                    public void onSuccess(@NonNull String data) {
                        requestSyncData(false);
                    }
                })
                .setErrorListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        ToastUtils8.show(DigitalDishMainActivity.this, "修改门店类型失败，请重试");
                    }
                })
                .execute();
    }

    /**
     * Saves a new picture URL for selectedDish. The URL is set only long enough to serialize the
     * request, then the old one is put back, so the row keeps its current picture until the server
     * reports success. On success the new URL and audit status 1 are applied and the row is
     * refreshed. Every path calls hideProgressDialog, matching the dialog opened before an upload.
     */
    private void updateDishPicture(String url) {
        if (selectedDish != null) {
            String oldUrl = selectedDish.getPicUrl();
            selectedDish.setPicUrl(url);
            String requestJson = GsonProvider5.getGson().toJson(selectedDish);
            selectedDish.setPicUrl(oldUrl);
            new MerchantRequest<DigitalDishOpResult>(this)
                    .setApiCall(DigitalDishApi.getService().modifyDish(requestJson))
                    .setSuccessCallback(new SuccessCallback2<DigitalDishOpResult>() {
                        @Override
                        public void onSuccess(@NonNull DigitalDishOpResult data) {
                            hideProgressDialog();
                            if (data.isSuccess()) {
                                selectedDish.setPicUrl(url);
                                selectedDish.setPicAuditStatus(1);
                                dishAdapter.updateDish(selectedDish);
                            } else {
                                hideProgressDialog();
                                ToastUtils8.show(DigitalDishMainActivity.this, "图片更新失败，请重试");
                            }
                        }
                    })
                    .setErrorListener(new CompletionListener() {
                        @Override
                        public void onComplete() {
                            hideProgressDialog();
                            ToastUtils8.show(DigitalDishMainActivity.this, "图片更新失败，请重试");
                        }
                    })
                    .execute();

        } else {
            ToastUtils8.show(this, "图片更新失败，请重试");
            hideProgressDialog();
        }
    }

    /**
     * Handles results in two passes. Picture results (1000, 1004) are used only with RESULT_OK.
     * Request codes 1001, 1002, 1003 and 1005 trigger a full reload whatever the result code,
     * cancel included.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000: {
                    // Only the first returned photo is used.
                    List<Uri> uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
                    if (ListUtils3.isEmpty(uriList)) {
                        return;
                    }
                    Uri uri = uriList.get(0);
                    String path = DocumentPathUtils.getPath(this, uri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoding bounds only reads the image size without loading pixels. For
                    // example, an 800x300 image is rejected because 300 is below 400, while
                    // 600x400 passes.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    if (options.outWidth < 600 || options.outHeight < 400) {
                        ToastUtils8.show(this, "图片大小应该不低于600*400");
                    } else {
                        // This dialog is closed by onUploadFailed or, after a successful upload,
                        // by the callbacks in updateDishPicture.
                        showProgressDialog(getString(R.string.main_photo_text_processing_upload));
                        new FileUploadHelper().uploadUri(uri,
                                new FileUploadHelper.UploadCallback() {
                                    @Override
                                    public void onUploadFailed() {
                                        ToastUtils8.show(DigitalDishMainActivity.this, "图片上传失败");
                                        hideProgressDialog();
                                    }

                                    @Override
                                    public void onUploadSuccess(@NonNull FileUpload.CommonUploadResponse data) {
                                        updateDishPicture(data.getImgUrl());
                                    }
                                });

                    }
                }
                break;
                case 1004: {
                    if (data == null || selectedDish == null) {
                        break;
                    }
                    // Both URLs must be present, though only the original one is saved to the
                    // dish.
                    String originUrl = data.getStringExtra("originalPic");
                    String thumbnailUrl = data.getStringExtra("thumbnailPic");
                    if (TextUtils.isEmpty(originUrl)
                            || TextUtils.isEmpty(thumbnailUrl)) {
                        break;
                    }
                    updateDishPicture(originUrl);
                }
                break;
                default:
                    break;
            }
        }

        // These screens can change categories or dishes, so the page restarts from the sync check.
        switch (requestCode) {
            case 1001:
            case 1002:
            case 1003:
            case 1005: {
                reloadSyncData();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Checks the store's sync state. A poll tick, or a reply saying a sync is running, shows the
     * sync block. At 100 percent or more it shows completion, stops polling and, two seconds
     * later, hides the block and loads homepage info unless the activity is finishing. From 0 to
     * 99 it shows the percentage and schedules polling with the server's interval. When not
     * polling and no sync runs, it goes straight to homepage info; a failed request stops polling
     * and shows status 3 with a retry.
     */
    private void requestSyncData(final boolean fromPoll) {
        new MerchantRequest<DigitalDishSyncData>(this)
                .setApiCall(DigitalDishApi.getService().getSyncData(poiId))
                .setSuccessCallback(new SuccessCallback2<DigitalDishSyncData>() {
                    @Override
                    public void onSuccess(@NonNull DigitalDishSyncData data) {
                        if (fromPoll || data.isSyncdata()) {

                            syncBlock.setVisibility(View.VISIBLE);

                            if (data.getPercent() >= 100) {
                                syncCompleteGroup.setVisibility(View.VISIBLE);
                                syncLoadingGroup.setVisibility(View.GONE);
                                cancelSyncTask();
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            syncBlock.setVisibility(View.GONE);
                                            loadHomepageInfo();
                                        }
                                    }
                                }, 2000);
                            } else if (data.getPercent() < 100 && data.getPercent() >= 0) {
                                syncLoadingGroup.setVisibility(View.VISIBLE);
                                syncCompleteGroup.setVisibility(View.GONE);
                                // For example, a percent of 42 shows as 42% and sets the bar to
                                // 42.
                                syncPercentText.setText(String.format(Locale.getDefault(), "%d%%"
                                        , data.getPercent()));
                                syncProgressBar.setProgress(data.getPercent());
                                scheduleSyncPoll(data.getInterval());
                            }
                        } else {
                            syncBlock.setVisibility(View.GONE);
                            cancelSyncTask();
                            loadHomepageInfo();
                        }

                    }
                })
                .setErrorListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        cancelSyncTask();
                        setPageStatus(3, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reloadSyncData();
                            }
                        });
                    }
                })
                .execute();
    }

    /**
     * Starts polling on first use; later calls only change the interval of the existing task. An
     * interval of 0 or less starts nothing and leaves any existing task as it is.
     */
    private void scheduleSyncPoll(int interval) {
        if (interval <= 0) {
            return;
        }
        if (syncPollTask == null) {
            syncPollTask = new PeriodicTask() {
                @Override
                public void run() {
                    requestSyncData(true);
                }
            };
            syncPollTask.start(interval);
        } else {
            syncPollTask.setInterval(interval);
        }
    }

    /**
     * Stops the poll task if one was ever created; the field keeps the stopped task.
     */
    private void cancelSyncTask() {
        if (syncPollTask != null) {
            syncPollTask.stop();
        }
    }

    /**
     * Stops polling, clears the categories published in applyHomepageInfo and drops pending
     * handler callbacks, such as the delayed load after a finished sync.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelSyncTask();
        CategoryManager.clearCategories();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A new launch of this running activity shows the bottom panel collapsed and restarts from the
     * sync check; poiId is not re-read from the new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bottomCollapsed = true;
        requestSyncData(false);
    }

    /**
     * Builds the first-visit dialog from the first window model. The picture and message views are
     * hidden when their value is empty, and the title is always set. The main button logs a click
     * and, when forceHandle is true (no categories), runs the bottom action; the jump link opens
     * the guide page. Both dismiss the dialog.
     */
    private void showFirstWindowDialog(DigitalDishHomepageInfoModel.FirstWindow firstWindow, boolean forceHandle) {
        final View firstInDialogView = LayoutInflater.from(this).inflate(R.layout.layout_first_in_dialog_content, null);
        final View firstInDialogJump = firstInDialogView.findViewById(R.id.tv_first_in_dialog_jump);
        TextView dialogTitle = firstInDialogView.findViewById(R.id.tv_first_in_dialog_title);
        TextView dialogContent = firstInDialogView.findViewById(R.id.tv_first_in_dialog_content);
        ImageView imageView = firstInDialogView.findViewById(R.id.tv_first_in_dialog_photo);
        TextView dialogBtn = firstInDialogView.findViewById(R.id.tv_first_in_dialog_btn);

        if (TextUtils.isEmpty(firstWindow.getFirstWindowPic())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader5.getInstance()
                    .loading(R.drawable.bg_default_placeholder)
                    .load(firstWindow.getFirstWindowPic())
                    .into(imageView);
        }
        dialogTitle.setText(firstWindow.getFirstWindowTitle());
        if (TextUtils.isEmpty(firstWindow.getFirstWindowMsg())) {
            dialogContent.setVisibility(View.GONE);
        } else {
            dialogContent.setVisibility(View.VISIBLE);
            dialogContent.setText(firstWindow.getFirstWindowMsg());
        }

        final BaseDialog firstInDialog = new BaseDialog.Builder<>()
                .setCustomView(firstInDialogView)
                .create();

        dialogBtn.setOnClickListener(view -> onFirstWindowAction(forceHandle, firstInDialog, view));
        firstInDialogJump.setOnClickListener(view -> onFirstWindowJump(firstInDialog, view));
        firstInDialog.show(this);

        MerchantStatistics.writeViewTag("b_merchant_zg2zbbee_mv", "c_ehiq3jqp");
    }

    /**
     * Shows the top tip bar only for a non-empty message. Button type 1 adds an action that
     * confirms showing the menu, and type 2 adds an action that opens the no-category completion
     * screen with request 1005. Type 0 and any other value show the bar with no action.
     */
    private void updateTopInfo(DigitalDishHomepageInfoModel.TopInfo topInfo) {

        if (topInfo != null && !TextUtils.isEmpty(topInfo.getTopMsg())) {

            topTipsBar.setVisibility(View.VISIBLE);
            topTipsBar.setCautionText(topInfo.getTopMsg());
            switch (topInfo.getTopButtonType()) {
                case 0: {
                    topTipsBar.setStatus(NewCautionInfoBarV2.CautionStatus.NORMAL);
                }
                break;
                case 1: {
                    topTipsBar.setStatus(NewCautionInfoBarV2.CautionStatus.ACTION)
                            .setActionText("我要展示")
                            .setActionClickListener(this::onMenuDisplayClick);
                }
                break;
                case 2: {
                    topTipsBar.setStatus(NewCautionInfoBarV2.CautionStatus.ACTION)
                            .setActionText("去处理")
                            .setActionClickListener(this::onTopTipActionClick);
                }
                break;
                default: {
                    topTipsBar.setStatus(NewCautionInfoBarV2.CautionStatus.NORMAL);
                }
            }

        } else {
            topTipsBar.setVisibility(View.GONE);
        }

    }


    /**
     * Runs the action for the bottom type: 2 opens the history dish screen for request 1005, 1
     * starts picture recognition with the store's menu picture count, and 3 shows the type switch
     * dialog. Anything else does nothing, including missing bottom info, which is treated as 0.
     * With dialogAction true it runs at most once per activity, tracked by ocrDialogShown.
     */
    private void handleBottomAction(boolean dialogAction) {
        if (homepageInfo == null) {
            return;
        }
        if (dialogAction) {
            if (ocrDialogShown) {
                return;
            }
            ocrDialogShown = true;
        }
        int dishBottomType = homepageInfo.getBottomInfo() != null ? homepageInfo.getBottomInfo().getBottomType() : 0;
        switch (dishBottomType) {
            case 2: {
                // 跳转至历史菜品添加页
                Intent intent = new Intent(this, DigitalDishAddHistoryDishActivity.class);
                intent.putExtra("poiId", poiId);
                startActivityForResult(intent, 1005);
            }
            break;
            case 1: {
                // 跳转到图片录入
                DigitalDishPictureOCRScanActivity.start(this, poiId, homepageInfo.getMenuPicCount());
            }
            break;
            case 3: {
                // 弹出提示
                showSaasInfoDialog(homepageInfo.getSaasInfo());
            }
            break;
            default:
                break;
        }
    }


    /**
     * Both buttons log the choice, type 0 for cancel and 1 for confirm. Confirming sends the
     * target dish type from saasInfo through updatePoiDishType, which reloads on success.
     */
    private void showSaasInfoDialog(@NonNull DigitalDishHomepageInfoModel.SaasInfo saasInfo) {
        new BaseDialog.Builder<>()
                .setTitle(saasInfo.getWindowMsg())
                .setMessage(saasInfo.getWindowSubMsg())
                .setContentGravity(Gravity.LEFT)
                .addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", 0);
                        MerchantStatistics.writeClick("merchant", this, "b_2czbtq52", map, "c_ehiq3jqp", null);
                    }
                })
                .addButtonText("确定", 1, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", 1);
                        MerchantStatistics.writeClick("merchant", this, "b_2czbtq52", map, "c_ehiq3jqp", null);
                        DigitalDishSwitchModel data = new DigitalDishSwitchModel();
                        data.setPoiId(poiId);
                        data.setPoiDishType(saasInfo.getChangePoiDishType());
                        String requestJson = GsonProvider5.getGson().toJson(data);
                        updatePoiDishType(requestJson);
                    }
                })
                .create()
                .show(this);
    }

    /**
     * Paired with readPoiId, which reads this key first on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("key_poi_id", poiId);
    }

    private void launchOcrScan() {
        DigitalDishOCRScanActivity.start(this, poiId);
    }

    /**
     * Item 0 leads to photo recognition through showOcrDishTip and item 1 to the manual edit page;
     * see onAddDishSelected.
     */
    private void showAddDishSheet() {
        new MTActionSheet.Builder()
                .setStyle(1)
                .addItem(new MTActionSheet.ActionSheetItem("拍照录菜"))
                .addItem(new MTActionSheet.ActionSheetItem("手动新建"))
                .addItem(new MTActionSheet.ActionSheetItem("取消").setDismissOnClick(true))
                .setListener((position, item) -> onAddDishSelected(position, item))
                .build()
                .show(DigitalDishMainActivity.this);
    }

    /**
     * The first time for a user, it shows an explanation dialog and marks it seen; its confirm
     * button dismisses it and starts the scan. Every later time goes straight to the scan.
     */
    private void showOcrDishTip() {
        MerchantStatistics.writeClickTag("b_merchant_ymo8nvyu_mc", "c_ehiq3jqp");
        if (!hasShownTip("is_ocr_dish_tip_show")) {
            persistShownFlag("is_ocr_dish_tip_show");
            View view = LayoutInflater.from(this).inflate(R.layout.layout_ocr_dish_content_view, null);
            final BaseDialog dialog = new BaseDialog.Builder<>()
                    .setCustomView(view)
                    .setDismissOnClick(false)
                    .create();
            dialog.show(this);
            view.findViewById(R.id.tvCommit)
                    .setOnClickListener(v -> onOcrTipConfirmed(dialog, v));

        } else {
            launchOcrScan();
        }
    }

    /**
     * Moves the panel from one parent width to the right into place over 800 ms, speeding up as it
     * goes.
     */
    private Animation createSlideInAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0
        );
        translateAnimation.setDuration(800);
        translateAnimation.setInterpolator(accelerateInterpolator);
        return translateAnimation;
    }


    /**
     * Reverse of the slide-in: the panel moves one parent width to the right over 600 ms.
     */
    private Animation createSlideOutAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0
        );
        translateAnimation.setDuration(600);
        translateAnimation.setInterpolator(accelerateInterpolator);
        return translateAnimation;
    }

    /**
     * A flag is a string set stored under the given key that holds the ids of users who have seen
     * it, so each user on the device sees a tip once. No set yet means not shown.
     */
    private boolean hasShownTip(String sharedPrefsKeyValue) {
        String userId = AppEnvironment2.getUserService().getUserId();
        Set<String> set = SharedPrefsProvider.getMerchantPrefs().getStringSet(sharedPrefsKeyValue, null);
        if (set == null) {
            return false;
        } else {
            return set.contains(userId);
        }
    }

    /**
     * Adds the current user to the set for the key. The stored set is copied before adding,
     * because the instance returned by SharedPreferences must not be modified; commit writes
     * synchronously.
     */
    private void persistShownFlag(String sharedPreferencesKey) {
        String userId = AppEnvironment2.getUserService().getUserId();
        Set<String> set = SharedPrefsProvider.getMerchantPrefs().getStringSet(sharedPreferencesKey, null);
        set = set == null ? new HashSet<>() : new HashSet<>(set);
        set.add(userId);
        SharedPrefsProvider.getMerchantPrefsEditor().putStringSet(sharedPreferencesKey, set).commit();
    }

    /**
     * Asks for confirmation before switching the store to show its menu; cancel does nothing.
     */
    private void onMenuDisplayClick(View view) {
        new BaseDialog.Builder<>()
                .setMessage("您的菜单将展示在美团、点评APP")
                .setContentGravity(Gravity.LEFT)
                .addButtonText("取消", 0, null)
                .addButtonText("确定", 1, dialog1 -> {
                    DigitalDishMainActivity.this.onMenuDisplayConfirmed(dialog1);
                })
                .create()
                .show(this);
    }

    /**
     * The same guide page is opened from the first window's jump link.
     */
    private void onShowEffectClick(View view) {
        UriRouter.openUriDefault(this, Uri.parse(ForwardRuleResolver.resolveUrl(this, "https://ecom.meituan.com/emis/intro/menu-guide?showType=sassMenu&noUploadBtn=1")));
    }

    private void onPhotoMenuClick(View view) {
        showOcrDishTip();
    }

    /**
     * Same edit page launch as onCreateDishClick, with a click event logged first.
     */
    private void onManualAddClick(View view) {
        MerchantStatistics.writeClick("merchant", this, "b_uy7iigq1", null, "c_ehiq3jqp", null);
        Uri.Builder builder = Uri.parse("merchant://e.meituan.com/digitaldish/edit").buildUpon();
        builder.appendQueryParameter("poiId", String.valueOf(poiId));
        builder.appendQueryParameter("homepageInfoModel", GsonProvider5.getGson().toJson(homepageInfo));
        builder.appendQueryParameter("digitalDishModel", GsonProvider5.getGson().toJson(null));
        Uri uri = builder.build();

        UriRouter.openUriForResultDefault(this, uri, 1003);

    }

    private void onOcrTipConfirmed(BaseDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();
        launchOcrScan();
    }

    private void onMenuDisplayConfirmed(BaseDialog dialog1) {
        updatePoiDishShow();
    }

    /**
     * bottomCollapsed remembers the collapse, so later reloads keep showing only the bubble.
     */
    private void onBottomCollapseClick(View view) {
        bottomCollapsed = true;
        switchTinyBlock.setVisibility(View.VISIBLE);
        switchBlock.setVisibility(View.GONE);
        switchBlock.startAnimation(createSlideOutAnimation());
    }

    /**
     * Both the full panel's button and the bubble run the bottom action without the once-only
     * guard.
     */
    private void onBottomButtonClick(View view) {
        handleBottomAction(false);
    }

    private void onBottomTinyClick(View view) {
        handleBottomAction(false);
    }

    /**
     * dialogAction carries the forceHandle flag from showFirstWindowDialog; when it is true, the
     * bottom action runs under the once-only guard.
     */
    private void onFirstWindowAction(boolean dialogAction, BaseDialog dialog, View view) {
        MerchantStatistics.writeClickTag("b_merchant_vly1vdxz_mc", "c_ehiq3jqp");
        if (dialogAction) {
            handleBottomAction(true);
        }
        dialog.dismissAllowingStateLoss();
    }

    private void onFirstWindowJump(BaseDialog dialog, View view) {
        UriRouter.openUriDefault(this, Uri.parse(ForwardRuleResolver.resolveUrl(this, "https://ecom.meituan.com/emis/intro/menu-guide?showType=sassMenu&noUploadBtn=1")));
        MerchantStatistics.writeClickTag("b_merchant_luxr317l_mc", "c_ehiq3jqp");
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Request code 1005 makes onActivityResult reload the page.
     */
    private void onTopTipActionClick(View view) {
        DigitalDishNoCategoryCompleteActivity.launcher.start(this, poiId, 1005);
    }

    @Override
    public void onResume() {
        MerchantStatistics.setPageInfo("merchant", this, "c_ehiq3jqp");
        super.onResume();
    }

    /**
     * Builds the body by hand with the id quoted as a string, for example {"poiId":"123"}. Only
     * failure is handled, with a toast, and the page is not reloaded.
     */
    private void updatePoiDishShow() {
        String requestJson = String.format(Locale.getDefault(), "{\"poiId\":\"%s\"}", poiId);
        new MerchantRequest<String>(this)
                .setApiCall(DigitalDishApi.getService().modifyPoiDishShow(requestJson))
                .setErrorListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        ToastUtils8.show(DigitalDishMainActivity.this, "修改门店展示类型失败，请重试");
                    }
                })
                .execute();
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    /**
     * Position 0 goes through the one-time OCR tip and position 1 opens the edit page for a new
     * dish as request 1003; other positions do nothing.
     */
    private void onAddDishSelected(int position, MTActionSheet.ActionSheetItem item) {
        if (position == 0) {
            showOcrDishTip();
        } else if (position == 1) {

            Uri.Builder builder = Uri.parse("merchant://e.meituan.com/digitaldish/edit").buildUpon();
            builder.appendQueryParameter("poiId", String.valueOf(poiId));
            builder.appendQueryParameter("homepageInfoModel", GsonProvider5.getGson().toJson(homepageInfo));
            builder.appendQueryParameter("digitalDishModel", GsonProvider5.getGson().toJson(null));
            Uri uri = builder.build();

            UriRouter.openUriForResultDefault(this, uri, 1003);

        }
    }

}
