/*
 * A home-screen module that loads operating figures for the saved store, shows them, and keeps
 * them current. The figures are a sales amount, a member count and a short list of recent member
 * entries. loadData/reloadData call requestData, and a successful response runs bindData, which
 * does three things in order: applyModel merges the response into cached details using per-section
 * timestamps, scheduleRefresh arms the repeating timer, and renderView(true) rebuilds the views.
 * Push messages on "operating_model" for the current store take a lighter path,
 * applyModel/renderView(false), which slides the newest member entry into the list. The timer and
 * the push registration follow attach and detach, and every click must first pass canProceed
 * (login and settle checks).
 */
package com.sankuai.merchant.home.newmodule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.ClickGuard;
import com.sankuai.merchant.coremodule.tools.util.IntervalTimer;
import com.sankuai.merchant.coremodule.tools.util.RelativeSizeSpanHelper;
import com.sankuai.merchant.coremodule.ui.listener.ItemClickListener;
import com.sankuai.merchant.enviroment.AppEnvironment;
import com.sankuai.merchant.enviroment.service.AccountService;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.HomeStyleManager;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.adapter.MemberContentsAdapter;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.model.MemberContentsModel;
import com.sankuai.merchant.home.model.OperatingDataDetailModel;
import com.sankuai.merchant.home.model.OperatingDataModelV3;
import com.sankuai.merchant.home.view.MemberItemAnimator;
import com.sankuai.merchant.home.view.NumberView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as its own listener for view clicks, adapter item clicks and the visibility reports set up
 * in initView.
 */
public class OperatingDataModuleV3 extends NewBaseModuleView implements View.OnClickListener, ItemClickListener, NewBaseModuleView.OnViewVisibleChangeListener {
    /**************
     * 运营数据
     *************/
    private TextView titleView;
    private TextView dateView;
    private TextView moreDetailView;
    private NumberView salesVolumeValueView;
    private TextView salesVolumeView;
    private NumberView memberNumbersValueView;
    private TextView memberNumbersView;
    private RecyclerView operatingListView;
    private TextView copywritingView;
    /**
     * Each group toggles a value view together with its label; INVISIBLE is used when only one
     * item is missing, so the group keeps its space.
     */
    private Group salesVolumeGroup;
    private Group memberNumbersGroup;
    private ConstraintLayout contentLayout;

    /**
     * Latest applied response. applyModel may briefly null it, and refreshData stops the timer
     * when it is null.
     */
    private OperatingDataModelV3 model;
    private IntervalTimer refreshTimer;
    private MemberContentsAdapter adapter;

    /**
     * True when the model replaced by the last applyModel had store id 0 or -1. setAmountText then
     * starts its number animation from "0".
     */
    private boolean previousPoiInvalid = false;
    /**
     * Dark-style flag at the last check. A change forces both sections to be re-read even when
     * their timestamps are equal.
     */
    private boolean lastModeFlag;
    /**
     * Member entries shown in the list. A push insert trims it to at most 3, and it is replaced by
     * a fresh list rather than modified in place.
     */
    private List<MemberContentsModel> memberContents = new ArrayList<>();
    /**
     * amountDetail comes from dataDetails[0] and memberDetail from dataDetails[1]. Each is kept
     * across responses whose section timestamp is not newer.
     */
    private OperatingDataDetailModel amountDetail, memberDetail;
    private ConstraintLayout dataLayout;
    /**
     * Set by applyModel when a push carried a non-null first member entry. renderView uses it to
     * animate one insertion instead of rebuilding the list.
     */
    private boolean memberInserted;
    private boolean layoutListenerAdded;

    /**
     * -2 sits below the -1 reset marker, so any first timestamp passes the ">" check. For example,
     * a new store with amount timestamp -1 gives -1 > -2, and its details are taken.
     */
    private long amountTimeStamp = -2;
    private long memberTimeStamp = -2;

    /**
     * Unparsable payloads are dropped, and so are payloads for another store or when no store is
     * saved. Accepted data does a partial refresh that does not touch the timer.
     */
    private SharkPushManager.PushListener pushListener = new SharkPushManager.PushListener() {
        @Override
        public void onPush(String data) {
            OperatingDataModelV3 model = null;
            try {
                model = new Gson().fromJson(data, OperatingDataModelV3.class);
            } catch (Exception e) {
                // ignore
            }
            if (model != null && isCurrentPoi(model.getPoiId())) {
                applyModel(model, false);
                renderView(false);
            }
        }
    };

    public OperatingDataModuleV3(Context context) {
        this(context, null);
    }

    public OperatingDataModuleV3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperatingDataModuleV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Registered here and again in onAttachedToWindow, and unregistered in
        // onDetachedFromWindow.
        SharkPushManager.register("operating_model", pushListener);

        // attachToRoot is true, so the layout is inflated into this view and the lookups below
        // search it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_module_operating_data_v3, this, true);
        titleView = rootView.findViewById(R.id.home_tv_operating_data_title);
        dateView = rootView.findViewById(R.id.home_tv_operating_date);
        moreDetailView = rootView.findViewById(R.id.home_tv_more_detail);
        salesVolumeValueView = rootView.findViewById(R.id.home_tv_sales_volume_value);
        salesVolumeView = rootView.findViewById(R.id.home_tv_sales_volume);
        memberNumbersValueView = rootView.findViewById(R.id.home_tv_member_numbers_value);
        memberNumbersView = rootView.findViewById(R.id.home_tv_member_numbers);
        operatingListView = rootView.findViewById(R.id.home_rv_operating);
        copywritingView = rootView.findViewById(R.id.home_tv_copywriting);
        salesVolumeGroup = rootView.findViewById(R.id.group_sales_volume);
        memberNumbersGroup = rootView.findViewById(R.id.group_member_numbers);
        contentLayout = rootView.findViewById(R.id.home_cons_operating);
        adapter = new MemberContentsAdapter(getContext());

        dataLayout = rootView.findViewById(R.id.cons_operating_data);
        // The 250 ms add, remove and move animations play when renderView inserts an entry or
        // removes the last one.
        MemberItemAnimator animator = new MemberItemAnimator();
        animator.setAddDuration(250L);
        animator.setRemoveDuration(250L);
        animator.setMoveDuration(250L);
        operatingListView.setItemAnimator(animator);
        operatingListView.setAdapter(adapter);
        adapter.setOnItemClickListener((ItemClickListener) this);
        operatingListView.setNestedScrollingEnabled(false);

        // The module itself and the value and label views share onClick; trackClick tells them
        // apart by id.
        setOnClickListener(this);
        moreDetailView.setOnClickListener(this);
        salesVolumeValueView.setOnClickListener(this);
        memberNumbersValueView.setOnClickListener(this);
        salesVolumeView.setOnClickListener(this);
        memberNumbersView.setOnClickListener(this);

        // Visibility changes of these two views reach onViewVisibleChange, which logs exposure.
        setOnViewVisibleChangeListener(dataLayout, this);
        setOnViewVisibleChangeListener(operatingListView, this);

        lastModeFlag = HomeStyleManager.getInstance().isDarkStyle();
    }

    /**
     * Both entry points ignore the id argument and refetch for the currently saved store.
     */
    @Override
    public void loadData(int id) {
        requestData();
    }

    @Override
    public void reloadData(int moduleId) {
        requestData();
    }

    @Override
    public void onClear() {
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }

    /**
     * Sends the saved store id (-1 when none) and a login flag of 1 or 0. A result is bound only
     * when the context is an Activity that is not finishing; otherwise it is dropped. Errors and
     * failures collapse the module.
     */
    private void requestData() {
        int cpoiId = getPoiId();

        boolean loggedIn = false;
        AccountService accountService = AppEnvironment.getAccountService();

        if (accountService != null && accountService.isLogin()) {
            loggedIn = true;
        }

        new MerchantRequest<>(getContext())
                .setCall(HomeApiProvider.getApi().getOperatingDataV3(cpoiId, loggedIn ? 1 : 0))
                .setSuccessCallback(new MerchantRequest.SuccessCallback<OperatingDataModelV3>() {
                    @Override
                    public void onSuccess(OperatingDataModelV3 result) {
                        Context context = OperatingDataModuleV3.this.getContext();
                        if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing()) {
                            bindData(result);
                        }
                    }
                }).setErrorCallback(new MerchantRequest.ErrorCallback<ApiResponse.Error>() {
                    @Override
                    public void onError(ApiResponse.Error err) {
                        hideModule();
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        hideModule();
                    }
                }).start();
    }

    @Override
    public void onItemClick(View view, Object object) {
        onMemberClick(view, (MemberContentsModel) object);
    }

    /**
     * applyModel must run before scheduleRefresh, because the timer reads its interval from the
     * newly applied model.
     */
    private void bindData(OperatingDataModelV3 model) {
        applyModel(model, true);

        scheduleRefresh();

        renderView(true);
    }


    /**
     * Merges a response into the cache. totalRefresh true comes from a network load and false from
     * a push. A section's cached detail, and for members the entry list, changes only when its
     * timestamp rises, or when a style switch lets an equal timestamp through.
     */
    private void applyModel(OperatingDataModelV3 newModel, boolean totalRefresh) {
        // The check looks at the model being replaced, not at newModel.
        if (model != null && (model.getPoiId() == 0 || model.getPoiId() == -1)) {
            // 说明前一个门店是异常门店
            previousPoiInvalid = true;
        } else {
            previousPoiInvalid = false;
        }
        // On the first response or a store change, every cache is dropped and both timestamps
        // return to -2, so all sections of newModel are accepted.
        if (model == null || model.getPoiId() != newModel.getPoiId()) {
            amountTimeStamp = -2;
            memberTimeStamp = -2;
            model = null;
            memberContents = null;
            amountDetail = null;
            memberDetail = null;
        }
        // A section timestamp of -1 resets only that section. Its cache is cleared, and since -1 >
        // -2 it is refilled from newModel below.
        if (newModel.getAmountTimeStamp() == -1) {
            amountTimeStamp = -2;
            model = null;
            amountDetail = null;
        }
        if (newModel.getMemberTimeStamp() == -1) {
            memberTimeStamp = -2;
            model = null;
            memberDetail = null;
            memberContents = null;
        }
        model = newModel;
        memberInserted = false;
        boolean force = false;
        boolean forceMember = false;
        // Uses >= so an unchanged timestamp still re-reads the section after a style switch. For
        // example, stored 100 and new 100 fail ">" but pass ">=".
        if (lastModeFlag != HomeStyleManager.getInstance().isDarkStyle()) {
            // 模式切换时，强制刷新数据
            {
                forceMember = newModel.getMemberTimeStamp() >= memberTimeStamp;
            }
            {
                force = newModel.getAmountTimeStamp() >= amountTimeStamp;
            }
            lastModeFlag = HomeStyleManager.getInstance().isDarkStyle();
        }
        // When the timestamp is not newer, the old amountDetail is kept even if newModel has no
        // details at all.
        if (newModel.getAmountTimeStamp() > amountTimeStamp || force) {
            if (newModel.getDataDetails() != null && newModel.getDataDetails().size() > 0) {
                amountDetail = newModel.getDataDetails().get(0);
            } else {
                amountDetail = null;
            }
            amountTimeStamp = newModel.getAmountTimeStamp();
        }
        if (newModel.getMemberTimeStamp() > memberTimeStamp || forceMember) {
            if (newModel.getDataDetails() != null && newModel.getDataDetails().size() > 1) {
                memberDetail = newModel.getDataDetails().get(1);
            } else {
                memberDetail = null;
            }
            // A push prepends only its first entry, while a full load copies the whole list. An
            // empty or null list leaves memberContents as it was, which may be null after a reset.
            List<MemberContentsModel> members = newModel.getMemberContents();
            if (members != null && members.size() > 0) {
                if (!totalRefresh) {
                    memberInserted = hasContent(members.get(0));
                    addMemberContent(members.get(0));
                } else {
                    memberContents = new ArrayList<>(members);
                }
            }
            memberTimeStamp = newModel.getMemberTimeStamp();
        }
    }

    /**
     * Prepends a non-null entry to a copy of the list and drops entries from the end until at most
     * 3 remain. For example, [a,b,c] plus d gives [d,a,b,c] and then [d,a,b]. Returns the
     * resulting size.
     */
    private int addMemberContent(MemberContentsModel value) {
        if (hasContent(value)) {
            if (memberContents == null) {
                memberContents = new ArrayList<>();
            } else {
                memberContents = new ArrayList<>(memberContents);
            }
            memberContents.add(0, value);
            while (memberContents.size() > 3) {
                memberContents.remove(memberContents.size() - 1);
            }
            return memberContents.size();
        }
        return memberContents.size();
    }

    /**
     * An entry counts as content whenever it is non-null; its fields are not checked.
     */
    private boolean hasContent(MemberContentsModel obj) {
        return obj != null;
    }

    /**
     * The timer is created and started only once. Later successful loads just reset it to the
     * latest interval. Nothing is scheduled while detached, without a selected store or when the
     * interval is 0 or negative.
     */
    private void scheduleRefresh() {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (getPoiId() == -1) {
            // 当前没有选中的门店，不需要拉取门店数据
            return;
        }

        if (model == null || model.getInterval() <= 0) {
            return;
        }

        // Creates and starts the timer only when none exists. onDetachedFromWindow nulls it, so
        // the next attach and load build a new one.
        if (refreshTimer == null) {
            refreshTimer = new IntervalTimer() {
                @Override
                public void run() {
                    refreshData();
                }
            };
            refreshTimer.start(model.getInterval());
        } else {
            refreshTimer.reset(model.getInterval());
        }
    }

    /**
     * The timer tick refetches while a model exists and otherwise stops the timer.
     */
    private void refreshData() {
        if (model != null) {
            requestData();
        } else {
            stopTimer();
        }
    }

    private void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.stop();
        }
    }


    public void hideModule() {
        collapse();
    }

    /**
     * Shrinking to zero height keeps the view in its parent but hides it, and onViewVisibleChange
     * checks that zero height to skip exposure logging. The adapter is also emptied.
     */
    private void collapse() {
        if (adapter != null) {
            adapter.clear();
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    private void expand() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }


    /**
     * Empty text makes the view INVISIBLE. For NumberView values, the displayed number animates
     * over 500 ms from the current text to the new one; any other view just gets the text.
     */
    private void setAmountText(TextView view, CharSequence text, boolean isAmount) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(INVISIBLE);
        } else {
            view.setVisibility(VISIBLE);
            if (isAmount) {
                NumberView numberView = (NumberView) view;
                // When both the previous and the current store are invalid, the flag is cleared so
                // the animation starts from the displayed text and not from "0".
                if (previousPoiInvalid && (model.getPoiId() == 0 || model.getPoiId() == -1)) {
                    previousPoiInvalid = false;
                }
                // The start value is "0" when nothing is displayed yet or the previous store was
                // invalid.
                String s = TextUtils.isEmpty(numberView.getText().toString()) || previousPoiInvalid ? "0" : numberView.getText().toString();
                boolean fromInt = isInteger(s);
                boolean fromDecimal = isDecimal(s);
                boolean toInt = isInteger(text.toString());
                boolean toDecimal = isDecimal(text.toString());
                boolean needAnimate = !(fromInt || fromDecimal) || !(toInt || toDecimal);
                // The animation runs only when both strings match a numeric pattern and differ.
                // For example, "12" to "15.5" animates, while a value with the unit character
                // fails the patterns and is set directly.
                needAnimate = !s.equals(text.toString()) && !needAnimate;
                if (needAnimate) {
                    try {
                        // Strings such as "-", "." or "1.2.3" match the patterns but fail parsing,
                        // so they fall back to plain text.
                        numberView.animateNumber(Float.parseFloat(s), Float.parseFloat(text.toString()), 500L);
                    } catch (NumberFormatException e) {
                        view.setText(text);
                    }
                } else {
                    view.setText(text);
                }
            } else {
                view.setText(text);
            }
        }
    }

    /**
     * An optional sign followed by any number of digits, so "" and "+" also match. The pattern is
     * compiled on every call.
     */
    public static boolean isInteger(String value) {
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(value).matches();
    }

    /**
     * Digits and dots in any order after an optional sign, so "1.2.3" matches. The catch in
     * setAmountText covers such values.
     */
    public static boolean isDecimal(String value) {
        return Pattern.compile("^[-\\+]?[.\\d]*$").matcher(value).matches();
    }

    /**
     * totalRefresh true rebuilds the list adapter. false inserts memberContents.get(0) when a push
     * added it, removing the last entry when the list is full; otherwise the list is rebuilt.
     */
    private void renderView(boolean totalRefresh) {
        if (model == null) {
            collapse();
        } else {
            expand();
        }
        // Restyles the module and installs a new layout manager on every render: vertical for the
        // dark style and horizontal for the light one.
        updateLayoutManager();
        setAmountText(titleView, model.getTitle(), false);
        setAmountText(dateView, model.getSubTitle(), false);
        boolean amountDetailEmpty = true;
        boolean memberDetailEmpty = true;
        // A detail counts as present when its key or its value is non-null, but it is shown only
        // when both are non-null. A key without a value therefore hides the copywriting and leaves
        // that group INVISIBLE.
        if (amountDetail != null && (amountDetail.getKey() != null || amountDetail.getValue() != null)) {
            amountDetailEmpty = false;
        }
        if (memberDetail != null && (memberDetail.getKey() != null || memberDetail.getValue() != null)) {
            memberDetailEmpty = false;
        }
        if (amountDetailEmpty && memberDetailEmpty) {
            // 全部为空，展示文案即可
            salesVolumeGroup.setVisibility(GONE);
            memberNumbersGroup.setVisibility(GONE);
            copywritingView.setVisibility(VISIBLE);
            setAmountText(copywritingView, model.getCopywriting(), false);
        } else {
            // 展示部分数据
            salesVolumeGroup.setVisibility(VISIBLE);
            memberNumbersGroup.setVisibility(VISIBLE);
            copywritingView.setVisibility(GONE);
            if (amountDetail == null || amountDetail.getKey() == null || amountDetail.getValue() == null) {
                // 不展示第一项
                salesVolumeGroup.setVisibility(INVISIBLE);
            } else {
                // 展示第一项
                salesVolumeGroup.setVisibility(VISIBLE);
                // The animation check in setAmountText compares this formatted string, unit
                // character included.
                CharSequence amountValue = formatAmount(amountDetail.getValue());
                setAmountText(salesVolumeValueView, amountValue, true);
                setAmountText(salesVolumeView, amountDetail.getKey(), false);
            }
            if (memberDetail == null || memberDetail.getKey() == null || memberDetail.getValue() == null) {
                // 不展示第二项
                memberNumbersGroup.setVisibility(INVISIBLE);
            } else {
                // 展示第二项
                memberNumbersGroup.setVisibility(VISIBLE);
                setAmountText(memberNumbersView, memberDetail.getKey(), false);
                CharSequence memberCount = formatAmount(memberDetail.getValue());
                setAmountText(memberNumbersValueView, memberCount, true);
            }
        }
        if (memberContents == null || memberContents.size() == 0) {
            operatingListView.setVisibility(GONE);
        } else {
            operatingListView.setVisibility(VISIBLE);
            // 加载列表数据
            if (totalRefresh) {
                adapter.clear();
                if (model != null) {
                    // The adapter receives the model's raw list as original data and the cached,
                    // possibly older, list for display.
                    adapter.setOriginalData(model.getMemberContents());
                }
                adapter.setData(memberContents);
            } else if (memberInserted && adapter.getItemCount() + 1 >= memberContents.size()
                    && adapter.getItemCount() <= memberContents.size()) {
                if (adapter.getItemCount() == memberContents.size()) {
                    adapter.removeLastItem();
                }
                adapter.insertItem(memberContents.get(0));
            } else {
                adapter.clear();
                adapter.setData(memberContents);
            }

            // The layout-change listener is registered once for the lifetime of the view.
            if (!layoutListenerAdded) {
                layoutListenerAdded = true;
                operatingListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        refreshLayout();
                    }
                });
            }
        }
        // With no details and no entries, the module collapses even though it was expanded above.
        if ((amountDetail == null && memberDetail == null) && (memberContents == null || memberContents.size() == 0)) {
            // 全部折疊
            collapse();
        }
        // 高度發生變化，需求刷新佈局
        refreshLayout();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        refreshLayout();
    }

    /**
     * Must run before the text is set, since it applies the colors and margins for the current
     * style.
     */
    private void updateLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        if (HomeStyleManager.getInstance().isDarkStyle()) {
            applyDarkStyle();
            manager.setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            applyLightStyle();
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        operatingListView.setLayoutManager(manager);
    }

    /**
     * Returns true only when there is no account service or the user is logged in, a model exists,
     * and the model does not require settlement with a settle URL. In the settlement case it shows
     * the dialog; when logged out it starts login. Both of those return false.
     */
    private boolean canProceed() {
        boolean canProceed = false;
        AccountService accountService = AppEnvironment.getAccountService();
        if (accountService == null || accountService.isLogin()) {
            if (model == null) {
                return canProceed;
            }
            if (model.isSettle() && !TextUtils.isEmpty(model.getSettleUrl())) {
                showSettleDialog();
            } else {
                canProceed = true;
            }
        } else {
            accountService.login(getContext(), null);
        }
        return canProceed;
    }

    /**
     * The confirm button re-reads model and settleUrl at click time, since a push or a refresh may
     * have replaced the model since the dialog opened.
     */
    private void showSettleDialog() {
        new BaseDialog.Builder<>()
                .setMessageRes(R.string.home_opeating_data_jump_settle_dialog_msg)
                .addButton(R.string.home_opeating_data_jump_settle_dialog_confirm, 1, new BaseDialog.ActionListener() {
                    @Override
                    public void onClick2(BaseDialog dialog) {
                        if (model != null && !TextUtils.isEmpty(model.getSettleUrl())) {
                            IntentLauncher.launch(getContext(), Uri.parse(model.getSettleUrl()));
                        }
                    }
                }).addButton(R.string.home_opeating_data_jump_settle_dialog_cancel, 0, null)
                .build().show(getContext());
    }

    /**
     * Light style: white background, no outer margins, a 30dp member-column offset and a 15dp list
     * top margin.
     */
    private void applyLightStyle() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        contentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        contentLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_15),
                0,
                getResources().getDimensionPixelOffset(R.dimen.dp_15),
                getResources().getDimensionPixelOffset(R.dimen.dp_36));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);

        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        dateView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        moreDetailView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_06C1AE));
        salesVolumeValueView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        salesVolumeView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        memberNumbersView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        memberNumbersValueView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        copywritingView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_CCCCCC));

        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) memberNumbersView.getLayoutParams();
        constraintLayoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_30),
                constraintLayoutParams.topMargin,
                constraintLayoutParams.rightMargin,
                constraintLayoutParams.bottomMargin);
        constraintLayoutParams = (ConstraintLayout.LayoutParams) memberNumbersValueView.getLayoutParams();
        constraintLayoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_30),
                constraintLayoutParams.topMargin,
                constraintLayoutParams.rightMargin,
                constraintLayoutParams.bottomMargin);
        constraintLayoutParams = (ConstraintLayout.LayoutParams) operatingListView.getLayoutParams();
        constraintLayoutParams.setMargins(constraintLayoutParams.leftMargin,
                getResources().getDimensionPixelOffset(R.dimen.dp_15),
                constraintLayoutParams.rightMargin,
                constraintLayoutParams.bottomMargin);
    }

    /**
     * Dark style: drawable card background, 15dp side margins, white text, a 15dp member-column
     * offset and a 10dp list top margin.
     */
    private void applyDarkStyle() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.home_operating_data_kp_background));
        contentLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_15),
                getResources().getDimensionPixelOffset(R.dimen.dp_20),
                getResources().getDimensionPixelOffset(R.dimen.dp_15),
                getResources().getDimensionPixelOffset(R.dimen.dp_8));
        layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_15),
                0,
                getResources().getDimensionPixelOffset(R.dimen.dp_15),
                getResources().getDimensionPixelOffset(R.dimen.dp_30));

        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        dateView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        moreDetailView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        salesVolumeValueView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        salesVolumeView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        memberNumbersView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        memberNumbersValueView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        copywritingView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_80FFFFFF));
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) memberNumbersView.getLayoutParams();
        constraintLayoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_15),
                constraintLayoutParams.topMargin,
                constraintLayoutParams.rightMargin,
                constraintLayoutParams.bottomMargin);
        constraintLayoutParams = (ConstraintLayout.LayoutParams) memberNumbersValueView.getLayoutParams();
        constraintLayoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_15),
                constraintLayoutParams.topMargin,
                constraintLayoutParams.rightMargin,
                constraintLayoutParams.bottomMargin);
        constraintLayoutParams = (ConstraintLayout.LayoutParams) operatingListView.getLayoutParams();
        constraintLayoutParams.setMargins(constraintLayoutParams.leftMargin,
                getResources().getDimensionPixelOffset(R.dimen.dp_10),
                constraintLayoutParams.rightMargin,
                constraintLayoutParams.bottomMargin);
    }

    /**
     * Two passes scale the text: the part matched by the decimal regex to 0.67 and the unit
     * character to 0.6. The second pass works on the spans of the first. Empty input is returned
     * unchanged.
     */
    private CharSequence formatAmount(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        // 小数部分与单位缩小显示
        RelativeSizeSpanHelper helper = new RelativeSizeSpanHelper();
        CharSequence decimalScaled = helper
                .setRegex(new String[]{"\\.([0-9]+)"})
                .setProportion(0.67f)
                .apply(s);
        return helper
                .setRegex(new String[]{"\u4e07"})
                .setProportion(0.6f)
                .apply(decimalScaled);
    }

    /**
     * Walks the chain of ContextWrapper base contexts until it reaches a MainActivity, and returns
     * null if there is none.
     */
    public MainActivity getMainActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof MainActivity) {
                return (MainActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    @Override
    public void onAttachedToWindow() {
        // Unregistering first keeps the listener from being registered twice, since the
        // constructor already registered it. The timer restarts with the interval of the cached
        // model.
        super.onAttachedToWindow();
        // The push listener removed in onDetachedFromWindow is registered again.
        SharkPushManager.unregister("operating_model", pushListener);
        SharkPushManager.register("operating_model", pushListener);
        scheduleRefresh();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is dropped as well as stopped, so scheduleRefresh creates a new one after the
        // next attach.
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
        SharkPushManager.unregister("operating_model", pushListener);
    }

    @Override
    public void onClick(View v) {
        // Tracking runs only after the first check passes. The check is repeated before the tab
        // switch, and the operating URL is passed on only when it is set.
        if (!canProceed() || ClickGuard.shouldIgnore(getContext())) {
            return;
        }
        trackClick(v);

        if (!canProceed() || ClickGuard.shouldIgnore(getContext())) {
            return;
        }

        MainActivity activity = getMainActivity();
        if (activity != null) {
            if (!TextUtils.isEmpty(model.getOperatingUrl())) {
                activity.setOperatingDataTabUrl(model.getOperatingUrl());
            }
            activity.switchTabOperatingData();
        }
    }

    /**
     * Only the detail link and the two value/label pairs are logged; clicks on the module body are
     * not.
     */
    private void trackClick(View v) {
        int id = v.getId();
        if (id == R.id.home_tv_more_detail) {
            AnalyticsTracker.logClick("merchant", this, "b_e3o0l6q0", null, "c_776m8z0f", v);
        } else if (id == R.id.home_tv_sales_volume || id == R.id.home_tv_sales_volume_value) {
            AnalyticsTracker.logClick("merchant", this, "b_n4g4wow3", null, "c_776m8z0f", v);
        } else if (id == R.id.home_tv_member_numbers || id == R.id.home_tv_member_numbers_value) {
            AnalyticsTracker.logClick("merchant", this, "b_t752hs3a", null, "c_776m8z0f", v);
        }
    }


    /**
     * The clicked entry is not used. Every entry opens the same member URL, and nothing opens when
     * that URL is empty.
     */
    public void onMemberClick(View v, MemberContentsModel currentItem) {
        // 会员列表点击
        if (!canProceed() || ClickGuard.shouldIgnore(getContext())) {
            return;
        }

        AnalyticsTracker.logClick("merchant", this, "b_ka38rmpl", null, "c_776m8z0f", v);

        if (!TextUtils.isEmpty(model.getMemberUrl())) {
            IntentLauncher.launch(getContext(), Uri.parse(model.getMemberUrl()));
        }
    }

    /**
     * Returns -1 when no store is saved.
     */
    private int getPoiId() {
        return PoiStorage.getInstance().getSavedPoi() == null ? -1 : PoiStorage.getInstance().getSavedPoi().getPoiId();
    }

    /**
     * No saved store never matches, even for a payload whose store id is -1.
     */
    private boolean isCurrentPoi(int poiId) {
        int cpid = getPoiId();
        return cpid != -1 && cpid == poiId;
    }

    /**
     * Exposure is logged only when the view becomes visible and the module is not collapsed. The
     * list and dataLayout log under different ids.
     */
    @Override
    public void onViewVisibleChange(View view, boolean visible) {
        if (visible) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null || params.height == 0) {
                // 如果不显示，则不进行内容的曝光
                return;
            }

            if (view.getId() == R.id.home_rv_operating) {
                AnalyticsTracker.logView("merchant", this, "b_0kc0dfs2", null, "c_776m8z0f", view);
            } else {
                AnalyticsTracker.logView("merchant", this, "b_oi0sgyu0", null, "c_776m8z0f", view);
            }
        }
    }
}
