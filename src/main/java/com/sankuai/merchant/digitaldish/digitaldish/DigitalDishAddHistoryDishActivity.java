/*
 * Lists a store's past dishes page by page, lets the merchant tick up to 100 of them, and passes
 * the ticked ones to DigitalDishCompleteDishActivity. onCreate reads poiId, builds the tip header
 * and the add button, then calls requestData(true). Each successful response fills the list, and a
 * refresh response also sets the tip text, the tip link and the total count. DishAdapter creates
 * DishViewHolder rows whose taps go through onDishSelectChange, which updates the shared
 * selectDish map and the button label. Each row's check mark is read back from selectDish by dish
 * name, so it holds across scrolling and paging.
 */
package com.sankuai.merchant.digitaldish.digitaldish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.R;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishHistoryModel;
import com.sankuai.merchant.enviroment.EnvironmentConfig;
import com.sankuai.merchant.platform.base.intent.BaseIntentBuilder;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter;
import com.sankuai.merchant.platform.fast.baseui.BaseListActivity;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.decoration.SpacingItemDecoration;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.ResponseListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.DisplayUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Rows are MerchantDishsEntity items; mRecyclerView, mCurrentPage, header, footer and page status
 * come from BaseListActivity.
 */
public class DigitalDishAddHistoryDishActivity extends BaseListActivity<DigitalDishHistoryModel.MerchantDishsEntity> {

    /**
     * Read by every PatchProxy guard in this class's own methods; the nested and anonymous classes
     * each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Upper bound on selectDish size, enforced only in onDishSelectChange.
     */
    private static final int MAX_SELECT_COUNT = 100;

    /**
     * Created on first call to getAdapter and reused after that.
     */
    private DishAdapter adapter;

    //门店ID
    private long poiId;

    // tip内容
    private TextView tvTipContent;
    // tip跳转按钮
    private TextView tvTipBtn;
    // tip点击跳转
    private String tipJumpUrl;
    // tip容器，作为列表头部添加
    private LinearLayout llTipContainer;

    // 历史菜品数
    private int historyDishCount;
    // 按钮
    private TextView tvHistoryAdd;

    // 已选的历史商品集合
    private LinkedHashMap<String, DigitalDishHistoryModel.MerchantDishsEntity> selectDish;

    /**
     * 10dp converted to pixels once, used both for the list padding and for the item spacing.
     */
    private int dp10;

    /**
     * Sets up the fields that need no view, so they already exist when onCreate runs.
     */
    public DigitalDishAddHistoryDishActivity() {
        // When PatchProxy.isSupport reports a replacement for this method, accessDispatch runs it
        // and the body in the else branch is skipped; every guarded method below follows the same
        // pattern, including those that return a value.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "749fb7484edcffff2511ea71194f6148", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "749fb7484edcffff2511ea71194f6148", new Class[0], Void.TYPE);
        } else {
            // Insertion order is kept, so the list sent to the next screen follows the order in
            // which dishes were ticked.
            selectDish = new LinkedHashMap<>();
            // Uses EnvironmentConfig's context rather than this activity, which has no base
            // context attached yet while its constructor runs.
            dp10 = DisplayUtils.dp2px(EnvironmentConfig.getContext(), 10);
            reloadListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                            "a43b4bf9db1ab5698f5656be94602d07", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                                "a43b4bf9db1ab5698f5656be94602d07", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // A retry runs as a refresh, so the tip, the link and the total count are
                        // read again too.
                        requestData(true);
                    }
                }
            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "20267dc7cfdc39e28e60c5dad561faf0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "20267dc7cfdc39e28e60c5dad561faf0", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setTitleText("添加菜品");
            // The saved bundle wins over the intent; a missing key gives -1, and if both are
            // absent poiId keeps its default of 0.
            if (savedInstanceState != null) {
                poiId = savedInstanceState.getLong("poiId", -1);
            } else if (getIntent() != null) {
                poiId = getIntent().getLongExtra("poiId", -1);
            }
            // Padding on left, top and right with clipToPadding off lets cards scroll through the
            // top padding instead of being cut off at it.
            mRecyclerView.setPadding(dp10, dp10, dp10, 0);
            mRecyclerView.setClipToPadding(false);

            // The footer layout is added before tvHistoryAdd is looked up below.
            addFooterView(R.layout.layout_digital_dish_history_footer);

            // Inflated against mRecyclerView with attachToRoot false so it gets list layout
            // params, then added as a list header rather than attached directly.
            llTipContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_digital_dish_history_header, mRecyclerView, false);
            tvTipContent = (TextView) llTipContainer.findViewById(R.id.digital_dish_tv_history_tip_content);
            tvTipBtn = (TextView) llTipContainer.findViewById(R.id.digital_dish_tv_history_tip_btn);

            // Must be found before refreshSelectDishText runs at the end of onCreate, since that
            // method writes to it without a null check.
            tvHistoryAdd = (TextView) findViewById(R.id.digital_dish_tv_history_add);

            addListHeader(llTipContainer);

            tvTipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTipButtonClick(v);
                }
            });
            tvHistoryAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHistoryAddClick(view);
                }
            });

            // Until the first response sets historyDishCount, the label reads 添加到菜单(0/0) and the
            // button stays disabled.
            refreshSelectDishText();

            // First load runs as a refresh so the header tip and the total count get filled.
            requestData(true);
        }
    }

    /**
     * Logs the click, then opens the link from the last refresh response; with no link yet, or an
     * empty one, only the click is logged.
     */
    private void onTipButtonClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                "1eae871a2f934815a877f0b4e6bd1d7e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                    "1eae871a2f934815a877f0b4e6bd1d7e", new Class[]{View.class}, Void.TYPE);
        } else {
            // Click event goes under the same page id that onResume reports.
            AnalyticsReporter.reportClick("merchant", this, "b_merchant_qowl0ulr_mc",
                    null, "c_merchant_eybd2n82", v);
            if (!TextUtils.isEmpty(tipJumpUrl)) {
                BaseIntentBuilder.openUri(this, Uri.parse(tipJumpUrl));
            }
        }
    }

    /**
     * Logs the click and opens the completion screen with the selected dishes and poiId;
     * refreshSelectDishText keeps the button disabled while selectDish is empty.
     */
    private void onHistoryAddClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                "41b379d3ea304566badd1baee49f4ad8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                    "41b379d3ea304566badd1baee49f4ad8", new Class[]{View.class}, Void.TYPE);
        } else {
            AnalyticsReporter.reportClick("merchant", this, "b_merchant_2fsxxqyx_mc",
                    null, "c_merchant_eybd2n82", v);
            Intent intent = new Intent(this, DigitalDishCompleteDishActivity.class);
            // Copies the map's values into a new ArrayList in insertion order;
            // putParcelableArrayListExtra requires the entity type to be Parcelable.
            intent.putParcelableArrayListExtra("dishList", new ArrayList<>(selectDish.values()));
            // poiId travels with the list so the next screen works on the same store.
            intent.putExtra("poiId", poiId);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "3b1a4fc084da0ecd7bf6032cd5fc011e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3b1a4fc084da0ecd7bf6032cd5fc011e", new Class[0], Void.TYPE);
        } else {
            // The page view is reported before super.onResume.
            AnalyticsReporter.reportPageView("merchant", this, "c_merchant_eybd2n82");
            super.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false,
                "3edbd29eda03b87bf033f958e1df8f0b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false,
                    "3edbd29eda03b87bf033f958e1df8f0b", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onSaveInstanceState(outState);
            // Only poiId goes into the bundle; onCreate reads it back ahead of the intent extra.
            outState.putLong("poiId", poiId);
        }
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    @Override
    public BaseListAdapter<DigitalDishHistoryModel.MerchantDishsEntity> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c39f914c3b5ce249a07b9b126563739c", 4611686018427387904L, new Class[0], BaseListAdapter.class)) {
            return (BaseListAdapter<DigitalDishHistoryModel.MerchantDishsEntity>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c39f914c3b5ce249a07b9b126563739c", new Class[0], BaseListAdapter.class);
        }
        // One adapter per activity, so the base class gets the same instance on every call.
        if (adapter == null) {
            adapter = new DishAdapter();
        }
        return adapter;
    }

    /**
     * Fetches one page for poiId using the base class's mCurrentPage and a limit of 30. On success
     * a refresh first copies the tip link, the total count and the description into the header and
     * relabels the button, then every response's dishes go to setupRecyclerList. Both error
     * callbacks set page status 3 with reloadListener attached.
     */
    @Override
    public void requestData(boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "0d1e44376884b68181ffb8840a69a460", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    "0d1e44376884b68181ffb8840a69a460", new Class[]{boolean.class}, Void.TYPE);
        } else {
            new MerchantRequest<DigitalDishHistoryModel>(this).request(DigitalDishApi.getService().getHistoryDishs(poiId, mCurrentPage, getPageLimit()))
                    .success(new ResponseListener<DigitalDishHistoryModel>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(@NonNull DigitalDishHistoryModel response) {
                            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false,
                                    "1e5455216e7b6eaa04b1c0862e27deea", 4611686018427387904L, new Class[]{DigitalDishHistoryModel.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false,
                                        "1e5455216e7b6eaa04b1c0862e27deea", new Class[]{DigitalDishHistoryModel.class}, Void.TYPE);
                            } else {
                                // Only refreshes touch the header and the count; a later page
                                // leaves them as the last refresh set them.
                                if (isRefresh) {
                                    tipJumpUrl = response.getDisplayPositionUrl();
                                    // Becomes the denominator of the button label: with 2 ticked
                                    // and 57 returned it reads 添加到菜单(2/57).
                                    historyDishCount = response.getHistoryDishCount();
                                    tvTipContent.setText(response.getDisplayDescribe());
                                    refreshSelectDishText();
                                }
                                // Runs for refreshes and later pages alike; whether rows are
                                // replaced or appended is left to the base class.
                                setupRecyclerList(response.getMerchantDishs());
                            }
                        }
                    }).error(new ErrorListener<ApiResponse.Error>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(@Nullable ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false,
                            "0d052b728e72605c87cd2fabfc600811", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false,
                                "0d052b728e72605c87cd2fabfc600811", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        // The error-object callback and the throwable callback end in the same
                        // state, with reload calling requestData(true).
                        setPageStatus(3, reloadListener);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false,
                            "8490e9e7cc272f9c6df8dc267ad91205", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false,
                                "8490e9e7cc272f9c6df8dc267ad91205", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        setPageStatus(3, reloadListener);
                    }
                }
            }).start();
        }
    }

    /**
     * Assigned in the constructor; reruns a refresh when the reload action fires.
     */
    public View.OnClickListener reloadListener;

    /**
     * Starting page number given to the base class for its page counter.
     */
    @Override
    public int getStartPageNo() {
        return 1;
    }

    @Override
    public int getPageLimit() {
        return 30;
    }

    /**
     * Returns false; row taps are handled instead by the listener each DishViewHolder sets on its
     * itemView.
     */
    @Override
    public boolean itemClickable() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f70dbebebdc5066db922364de1ee261b", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f70dbebebdc5066db922364de1ee261b", new Class[0], RecyclerView.ItemDecoration.class);
        }
        // Spacing built from dp10 so the gap between cards matches the list padding set in
        // onCreate.
        return new SpacingItemDecoration(1, dp10, 0);
    }

    /**
     * 刷新已选菜品计数
     */
    private void refreshSelectDishText() {
        // Label shows the selected count over historyDishCount, e.g. 3 of 120 gives 添加到菜单(3/120);
        // MessageFormat uses locale number formatting, so 1200 may appear as 1,200. The button is
        // enabled only while at least one dish is selected.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "cc7abff3c638e7b9c5bdec146d92cb09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "cc7abff3c638e7b9c5bdec146d92cb09", new Class[0], Void.TYPE);
        } else {
            tvHistoryAdd.setText(MessageFormat.format("添加到菜单({0}/{1})", selectDish.keySet().size(), historyDishCount));
            tvHistoryAdd.setEnabled(!selectDish.isEmpty());
        }
    }

    // 历史菜品列表项
    public class DishViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView imageView;
        private TextView nameView;
        private TextView describeView;
        private CheckedTextView checkView;

        /**
         * The entity last passed to bind; onItemClick toggles this one, so it follows the holder
         * as the holder is reused for other rows.
         */
        private DigitalDishHistoryModel.MerchantDishsEntity dish;

        public DishViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_dish_history_list, parent, false));
            if (PatchProxy.isSupport(new Object[]{DigitalDishAddHistoryDishActivity.this, parent}, this, changeQuickRedirect, false,
                    "6ad81a974edc5448a3519eaba9f4955c", 4611686018427387904L,
                    new Class[]{DigitalDishAddHistoryDishActivity.class, ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DigitalDishAddHistoryDishActivity.this, parent}, this, changeQuickRedirect, false,
                        "6ad81a974edc5448a3519eaba9f4955c",
                        new Class[]{DigitalDishAddHistoryDishActivity.class, ViewGroup.class}, Void.TYPE);
            } else {
                imageView = (ImageView) itemView.findViewById(R.id.digital_dish_iv_history_pic);
                nameView = (TextView) itemView.findViewById(R.id.digital_dish_tv_history_name);
                describeView = (TextView) itemView.findViewById(R.id.digital_dish_tv_history_describe);
                checkView = (CheckedTextView) itemView.findViewById(R.id.digital_dish_ct_history_check);

                // The whole row is the tap target, not only the check box.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(view);
                    }
                });
            }

        }

        /**
         * Asks onDishSelectChange for the opposite of the current check state and flips the check
         * mark only if that call returns true, so a refused add at the limit leaves the row
         * unchecked.
         */
        public final void onItemClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                    "5d7b9e155186c5ca33e5471ca6c99ba1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                        "5d7b9e155186c5ca33e5471ca6c99ba1", new Class[]{View.class}, Void.TYPE);
            } else {
                // Example: with 100 dishes already selected, tapping an unchecked row passes true,
                // the test 100 < 100 fails, a toast appears and false comes back, so the next line
                // is skipped.
                if (DigitalDishAddHistoryDishActivity.this.onDishSelectChange(dish, !checkView.isChecked())) {
                    checkView.setChecked(!checkView.isChecked());
                }
            }
        }

        /**
         * A null entity returns at once, leaving the previous content and the previous dish in
         * place; otherwise the picture loads with radius 4 and the texts are set from the entity.
         */
        public void bind(DigitalDishHistoryModel.MerchantDishsEntity dish) {
            if (PatchProxy.isSupport(new Object[]{dish}, this, changeQuickRedirect, false,
                    "f0212419bcd5dc0ff8d182623ed3a957", 4611686018427387904L, new Class[]{DigitalDishHistoryModel.MerchantDishsEntity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dish}, this, changeQuickRedirect, false,
                        "f0212419bcd5dc0ff8d182623ed3a957", new Class[]{DigitalDishHistoryModel.MerchantDishsEntity.class}, Void.TYPE);
            } else {
                if (dish == null) {
                    return;
                } else {
                    this.dish = dish;
                }
                ImageLoader2.getInstance().load(this.dish.getPicUrl()).radius(4).into(imageView);
                nameView.setText(this.dish.getDishName());
                describeView.setText(this.dish.getDescribe());
                // Check state comes from selectDish rather than from the row, so a reused holder
                // shows the right state; two dishes with the same name share one state.
                checkView.setChecked(selectDish.containsKey(dish.getDishName()));
            }
        }

    }

    //切换菜品选中状态，返回是否成功
    private boolean onDishSelectChange(DigitalDishHistoryModel.MerchantDishsEntity entity, boolean isSelect) {
        // Adds or removes the entity under its dish name, relabels the button and returns true; an
        // add when selectDish already holds MAX_SELECT_COUNT entries shows a toast and returns
        // false without changing anything.
        if (PatchProxy.isSupport(new Object[]{entity, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "1704a29137c917eaafcce2fba699bf01", 4611686018427387904L,
                new Class[]{DigitalDishHistoryModel.MerchantDishsEntity.class, boolean.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, "1704a29137c917eaafcce2fba699bf01",
                    new Class[]{DigitalDishHistoryModel.MerchantDishsEntity.class, boolean.class}, Boolean.TYPE);
        }
        if (isSelect) {
            // 小于可选最大值时才可添加
            if (selectDish.size() < MAX_SELECT_COUNT) {
                // A name already present is replaced without growing the map, so dishes sharing a
                // name count once.
                selectDish.put(entity.getDishName(), entity);
            } else {
                ToastUtils2.show(this, "最多选择" + MAX_SELECT_COUNT + "个");
                return false;
            }
        } else {
            // Removing a name that is not present changes nothing, and the label is still
            // refreshed.
            selectDish.remove(entity.getDishName());
        }
        refreshSelectDishText();
        return true;
    }

    //历史菜品列表适配器
    public class DishAdapter extends BaseListAdapter<DigitalDishHistoryModel.MerchantDishsEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DishAdapter() {
            if (PatchProxy.isSupport(new Object[]{DigitalDishAddHistoryDishActivity.this}, this, changeQuickRedirect, false,
                    "bff34953f6626c11f4839280bf54bfc0", 4611686018427387904L,
                    new Class[]{DigitalDishAddHistoryDishActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DigitalDishAddHistoryDishActivity.this}, this, changeQuickRedirect, false,
                        "bff34953f6626c11f4839280bf54bfc0", new Class[]{DigitalDishAddHistoryDishActivity.class}, Void.TYPE);
            }
        }

        /**
         * Single view type; every row holder is a DishViewHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false,
                    "95fce340bd11391581573458e46e1bc5", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                        false, "95fce340bd11391581573458e46e1bc5", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            }
            return new DishViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, DigitalDishHistoryModel.MerchantDishsEntity data, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false,
                    "bf4a318cd6adb8d75c85000bd112afc6", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class,
                            DigitalDishHistoryModel.MerchantDishsEntity.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false,
                        "bf4a318cd6adb8d75c85000bd112afc6", new Class[]{RecyclerView.ViewHolder.class, DigitalDishHistoryModel.MerchantDishsEntity.class,
                                Integer.TYPE}, Void.TYPE);
                return;
            }
            // Only DishViewHolder instances are bound; any other holder passed in is left
            // untouched.
            if (holder instanceof DishViewHolder) {
                ((DishViewHolder) holder).bind(data);
            }
        }

    }

}
