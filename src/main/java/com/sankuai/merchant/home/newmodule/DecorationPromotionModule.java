/*
 * Home-screen card that shows summary figures for a chosen date range (yesterday, 7 days or 30
 * days), a list of open business items with optional suggestions, and a horizontal carousel of
 * suggestion cards that scrolls by itself. Tapping a range tab updates the tab selection and
 * dateRangeDays. loadData then requests a DecorationPromotionModel for the category and range:
 * success goes through renderModel into bindModel and renderDealOnline, and failure falls back to
 * the empty model. scrollHandler moves the carousel every 4000 ms, while pendingReport, hidden and
 * reportedTitles decide when a card's exposure is logged.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import com.sankuai.merchant.home.newmodule.DecorationPromotionModule.DealsDataAdapter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.BusinessSuggestion;
import com.sankuai.merchant.home.model.DataOverview;
import com.sankuai.merchant.home.model.DealSuggestion;
import com.sankuai.merchant.home.model.DecorationPromotionModel;
import com.sankuai.merchant.home.util.HomeSnapHelper;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.home.view.DashView;
import com.sankuai.merchant.home.view.LinePageIndicator;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DateUtils;
import com.sankuai.merchant.platform.utils.DensityUtils;
import unnamed.ToastUtils3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener itself so the three range tabs share one onClick, which dispatches on
 * the view id.
 */
public class DecorationPromotionModule extends NewBaseModuleView implements View.OnClickListener {

    private TextView titleView;
    private TextView dateView;
    private TextView yesterdayView;
    private TextView weekView;
    private TextView monthView;

    private View yesterdaySelectView;
    private View weekSelectView;
    private View monthSelectView;
    private View selectedIndicatorView;
    private TextView selectedDateView;
    private RecyclerView dealsDataList;
    private DealsDataAdapter dealsDataAdapter;
    private View dealsDataLine;


    private ConstraintLayout dealSuggestionContainer;
    private RecyclerView suggestionList;
    /**
     * Days of the selected range, sent with every request. It starts at 0 so that the first
     * setDateViewStatus(7) gets past its same-value guard.
     */
    private int dateRangeDays = 0;
    /**
     * True once the empty layout has been rendered. While it is true, setEmptyStatus only rebinds
     * the header and overview. renderModel clears it, so the next failure renders the empty layout
     * again.
     */
    private boolean emptyShown = false;
    /**
     * Main-thread handler used only for autoScrollTask, so cancelAutoScroll can remove everything
     * queued on it.
     */
    private Handler scrollHandler = new Handler();
    private HomeSnapHelper suggestionSnapHelper;
    /**
     * Layout manager of dealsDataList; bindModel replaces it on every bind.
     */
    private LinearLayoutManager layoutManager;


    // 默认汇总数据的标题
    private static final String[] emptyOverviewTitles = {"", ""};
    /**
     * Set by resetReportState on each load. It is cleared once a suggestion exposure is logged or
     * when reportedTitles is reset.
     */
    private boolean pendingReport = false;
    /**
     * Set to true when the carousel leaves view and back to false by onPageInVisible. Together
     * with pendingReport it decides whether reportedTitles is cleared when the carousel shows
     * again.
     */
    private boolean hidden = false;
    // 已上报曝光的建议（标题+描述），避免重复上报
    private List<String> reportedTitles = new ArrayList<>();
    /**
     * Advances the carousel by one card and reposts itself. It is created before initViews and
     * setEmptyStatus run.
     */
    private Runnable autoScrollTask;

    public DecorationPromotionModule(@NonNull Context context) {
        this(context, null);
    }

    public DecorationPromotionModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorationPromotionModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // suggestionList is set to null when the model has no suggestions, so the loop
                // stops here without reposting.
                if (suggestionList == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) suggestionList.getLayoutManager();
                // Takes the first visible position, which may be only partly on screen, as the
                // current card.
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int itemCount = suggestionList.getAdapter().getItemCount();
                // Wraps from the last card back to the first. Example: with 3 cards and position
                // 2, 2 + 1 is not below 3, so the next position is 0.
                int nextPosition = firstCompletelyVisibleItemPosition + 1 < itemCount ?
                        firstCompletelyVisibleItemPosition + 1 : 0;
                suggestionList.smoothScrollToPosition(nextPosition);
                // Reposting from inside run keeps the loop going until cancelAutoScroll removes
                // it.
                scrollHandler.postDelayed(this, 4000);
            }
        };
        // The views must exist before setEmptyStatus binds the empty model into them.
        initViews(context);
        setEmptyStatus();
    }

    /**
     * Inflates the module layout into this view and looks up the header, tab and list views that
     * later methods use without null checks.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_module_business_online, this, true);
        titleView = (TextView) findViewById(R.id.tv_title);
        dateView = (TextView) findViewById(R.id.tv_deals_date);
        yesterdayView = (TextView) findViewById(R.id.tv_business_date_yesterday);
        weekView = (TextView) findViewById(R.id.tv_business_date_week);
        monthView = (TextView) findViewById(R.id.tv_business_date_month);
        yesterdaySelectView = findViewById(R.id.v_yesterday_select);
        weekSelectView = findViewById(R.id.v_week_select);
        monthSelectView = findViewById(R.id.v_month_select);
        dealsDataList = (RecyclerView) findViewById(R.id.rv_deals_data_list);
        dealsDataLine = findViewById(R.id.v_deals_data_line);
        dealSuggestionContainer = (ConstraintLayout) findViewById(R.id.vs_deal_suggestion_container);

        layoutManager = new LinearLayoutManager(getContext());
        dealsDataList.setLayoutManager(layoutManager);
        dealsDataList.setHasFixedSize(true);

        dealsDataAdapter = new DealsDataAdapter();
        dealsDataList.setAdapter(dealsDataAdapter);
        yesterdayView.setOnClickListener(this);
        weekView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        // Selects the week tab and sets dateRangeDays to 7 before any data arrives, so the first
        // request asks for 7 days.
        setDateViewStatus(7);
        // Logs the module's own exposure each time it becomes visible. resetReportState registers
        // the same callback again after clearing all listeners.
        setOnViewVisibleChangeListener(this, new ModuleCallback() {
            @Override
            public void visibleChange(View parent, boolean visible) {
                if (visible) {
                    AnalyticsTracker.logView("", "");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch sets the range first so that loadData sends the new dateRangeDays. It then
        // shows the progress dialog, which renderModel or onRequestFailed hides. Last it records
        // the tab in selectedDateView, so the next setDateViewStatus can clear it.
        if (v.getId() == R.id.tv_business_date_yesterday) {
            setDateViewStatus(1);
            showLoading(getContext());
            loadData(0);
            selectedDateView = yesterdayView;
            trackDateClick("");
        } else if (v.getId() == R.id.tv_business_date_week) {
            setDateViewStatus(7);
            showLoading(getContext());
            loadData(0);
            selectedDateView = weekView;
            trackDateClick("");
        } else if (v.getId() == R.id.tv_business_date_month) {
            setDateViewStatus(30);
            showLoading(getContext());
            loadData(0);
            selectedDateView = monthView;
            trackDateClick("");
        }
    }

    /**
     * Logs a click event with the given label stored under the key date.
     */
    private void trackDateClick(String date) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("date", date);
        AnalyticsTracker.logClick("", map, "");
    }

    @Override
    public void loadData(int poiId) {
        // Clearing listeners here drops the per-item exposure callbacks of the previous render
        // before the new render adds its own.
        resetReportState();
        int category = HomeUtils.getCategory();
        // A category of -1 shows the empty model right away; the request below is still sent with
        // that category.
        if (category == -1) {
            setEmptyStatus();
        }
        MerchantRequest<DecorationPromotionModel> dataMerchantRequest = new MerchantRequest<>(getContext());
        // Results arrive through callbacks: renderModel on success and onRequestFailed on error.
        dataMerchantRequest.request(HomeApi.getInstance().getDecorationPromotion(category, dateRangeDays))
                .onSuccess(this::renderModel)
                .onError(this::onRequestFailed)
                .start();
    }

    /**
     * Renders a loaded model. Clearing emptyShown lets a later failure draw the empty layout
     * again. checkViewVisible runs last, after the new content has registered its visibility
     * callbacks.
     */
    private void renderModel(DecorationPromotionModel model) {
        emptyShown = false;
        hideLoading(getContext());
        bindModel(model);
        renderDealOnline(model);
        checkViewVisible();
    }


    /**
     * On error the empty model is shown and the progress dialog opened by onClick is dismissed.
     */
    private void onRequestFailed() {
        setEmptyStatus();
        hideLoading(getContext());
    }

    /**
     * Marks that exposure reporting should start over, and replaces all visibility callbacks with
     * the module's own exposure callback.
     */
    private void resetReportState() {
        pendingReport = true;
        clearVisibleChangeListeners();
        setOnViewVisibleChangeListener(this, new ModuleCallback() {
            @Override
            public void visibleChange(View parent, boolean visible) {
                if (visible) {
                    AnalyticsTracker.logView("", "");
                }
            }
        });
    }

    /**
     * Shows placeholder content from DecorationPromotionModel.getEmtpyModel. The header and
     * overview are rebound on each call. The reset to 7 days and the rebuild of the lower section
     * happen only the first time, until renderModel clears emptyShown.
     */
    public void setEmptyStatus() {
        DecorationPromotionModel emptyModel = DecorationPromotionModel.getEmtpyModel();
        bindModel(emptyModel);
        if (emptyShown) {
            return;
        }
        emptyShown = true;
        // Returns the tabs to 7 days. bindModel above has already run, so its fallback date used
        // the range that was active before this line.
        setDateViewStatus(7);
        renderDealOnline(emptyModel);
    }

    /**
     * Rebuilds the lower section from scratch. The old inflated content is removed and the layout
     * is inflated again into dealSuggestionContainer. The lookups in renderOpenBizList and
     * renderSuggestions then find the fresh views through this module's findViewById.
     */
    private void renderDealOnline(@NonNull DecorationPromotionModel model) {
        dealSuggestionContainer.removeAllViews();
        dealSuggestionContainer.setVisibility(VISIBLE);
        dealsDataLine.setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.home_module_deal_online, dealSuggestionContainer, true);
        final View historyMoreIv = findViewById(R.id.tv_deal_online_effect_more);
        // Hidden on every render of this section.
        historyMoreIv.setVisibility(View.GONE);


        // The suggestion data is passed along so the last open business row knows whether a
        // carousel follows it.
        renderOpenBizList(model.getOpenBiz(), model.getSuggestion());
        renderSuggestions(model.getSuggestion());


    }

    /**
     * Fills the open business list, or hides its title and list when openBiz is null or has no
     * items.
     */
    private void renderOpenBizList(DecorationPromotionModel.OpenBiz openBiz, final BusinessSuggestion businessSuggestion) {
        final TextView rvDealOnlineEffectTitle = (TextView) findViewById(R.id.rv_deal_online_effect_title);
        RecyclerView rvDealOnlineEffect = (RecyclerView) findViewById(R.id.rv_deal_online_effect);
        if (openBiz == null || CollectionUtils2.isEmpty(openBiz.getBizs())) {
            rvDealOnlineEffectTitle.setVisibility(View.GONE);
            rvDealOnlineEffect.setVisibility(GONE);

        } else {
            rvDealOnlineEffectTitle.setText(openBiz.getTitle());
            // Adapter built on each render over openBiz.getBizs(). The tag, status, icon, warning
            // and button views are set visible only in the branches where their data is present.
            BaseRecyclerAdapter openBizListAdapter = new BaseRecyclerAdapter<DecorationPromotionModel.OpenBiz.Bizs>(
                    R.layout.home_module_open_biz_item, openBiz.getBizs()) {
                @Override
                public void bindItem(ViewHolder viewHolder, final DecorationPromotionModel.OpenBiz.Bizs item, final int position) {
                    super.bindItem(viewHolder, item, position);
                    viewHolder.setText(R.id.tv_title, item.getName());
                    // The descriptions joined with separators. An empty list gives empty text, and
                    // the tag view is then left untouched.
                    CharSequence desc = buildDescText(item.getDescs());
                    if (!TextUtils.isEmpty(desc)) {
                        TextView tvTag = (TextView) viewHolder.getView(R.id.tv_tag);
                        tvTag.setVisibility(VISIBLE);
                        tvTag.setText(desc);
                    }
                    if (!TextUtils.isEmpty(item.getActionText())) {
                        TextView tvStatus = ((TextView) viewHolder.getView(R.id.tv_status));
                        tvStatus.setVisibility(VISIBLE);
                        tvStatus.setText(item.getActionText());
                    }
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick(item, v);
                        }
                    });
                    // A suggestion adds the warning icon, its text, and a button whose click logs
                    // the event and opens the suggestion's own link.
                    DealSuggestion suggestion = item.getSuggestion();
                    if (suggestion != null) {
                        MerchantButton btnJump = ((MerchantButton) viewHolder.getView(R.id.mb_jump));
                        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_warn_icon);
                        TextView tvSuggestionDesc = (TextView) viewHolder.getView(R.id.tv_warn);
                        ivIcon.setVisibility(VISIBLE);
                        tvSuggestionDesc.setVisibility(VISIBLE);
                        btnJump.setVisibility(VISIBLE);
                        btnJump.setText(suggestion.getBtnName());
                        btnJump.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onSuggestionClick(item, suggestion, v);
                            }
                        });
                        tvSuggestionDesc.setText(suggestion.getContent());

                    }

                    // Registers an exposure callback for each row. The type is logged only for
                    // rows with a suggestion, and the status only when the monitor type is "2".
                    DecorationPromotionModule.this.setOnViewVisibleChangeListener(viewHolder.itemView, new ModuleCallback() {
                        @Override
                        public void visibleChange(View parent, boolean visible) {
                            if (visible) {
                                HashMap<String, Object> map = new HashMap<>();
                                if (item.getSuggestion() != null) {
                                    map.put("type", item.getMonitorType());
                                    if ("2".equals(item.getMonitorType())) {
                                        map.put("status", item.getMonitorStatus());
                                    }
                                }
                                AnalyticsTracker.logView("", map, "");
                            }
                        }
                    });

                    // Hides the bottom divider of the last row when no suggestion carousel
                    // follows. Example: with 3 rows and no suggestions, row 2 hides its line.
                    if (position == getItemCount() - 1 && (businessSuggestion == null || CollectionUtils2.isEmpty(businessSuggestion.getSuggestions()))) {
                        View line = viewHolder.getView(R.id.v_line_bottom);
                        line.setVisibility(View.GONE);
                    }

                }

                // Logs the row click with its monitor type and opens jumpUrl as a Uri when it is
                // non-empty.
                private void onItemClick(DecorationPromotionModel.OpenBiz.Bizs item, View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", item.getMonitorType());
                    AnalyticsTracker.logClick("", map, "");
                    if (!TextUtils.isEmpty(item.getJumpUrl())) {

                        IntentLauncher.launch(DecorationPromotionModule.this.getContext(), Uri.parse(item.getJumpUrl()));
                    }

                }

                // Logs the same fields as the row's exposure callback, then opens the suggestion's
                // link rather than the row's.
                private void onSuggestionClick(DecorationPromotionModel.OpenBiz.Bizs item, DealSuggestion suggestion, View view) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", item.getMonitorType());
                    if ("2".equals(item.getMonitorType())) {
                        map.put("status", item.getMonitorStatus());
                    }
                    AnalyticsTracker.logClick("", map, "");

                    if (!TextUtils.isEmpty(suggestion.getJumpUrl())) {

                        IntentLauncher.launch(DecorationPromotionModule.this.getContext(), Uri.parse(suggestion.getJumpUrl()));
                    }
                }

                // Joins the strings with " | " and colors the first two characters of each
                // separator. Example: ["a", "b", "c"] gives "a | b | c" with two colored
                // separators; no separator follows the last item.
                private CharSequence buildDescText(List<String> list) {
                    if (CollectionUtils2.isEmpty(list)) {
                        return "";
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        builder.append(list.get(i));
                        if (i < list.size() - 1) {
                            SpannableString gray = new SpannableString(" | ");
                            // The span from 0 to 2 covers the leading space and the bar, but not
                            // the trailing space.
                            gray.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(gray);
                        }
                    }
                    return builder;
                }
            };
            rvDealOnlineEffect.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rvDealOnlineEffect.setAdapter(openBizListAdapter);
        }
    }

    /**
     * Sets the bottom margin of a view. A failing cast or missing layout params is reported and
     * logged instead of being thrown.
     */
    private void setViewMarginBottom(View view, int bottomPixels) {
        try {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = bottomPixels;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            ToastUtils3.log(e, "setViewMarginBottom error");
        }
    }

    /**
     * Fills the suggestion carousel or hides it, and attaches auto-scroll, the page indicator and
     * exposure logging to it.
     */
    private void renderSuggestions(BusinessSuggestion businessSuggestion) {
        // Stops any auto-scroll left from the previous render before the list is replaced.
        scrollHandler.removeCallbacksAndMessages(null);
        final TextView rvDealSuggestionTitle = (TextView) findViewById(R.id.rv_deal_suggestion_title);
        suggestionList = (RecyclerView) findViewById(R.id.rv_deal_suggestion_list);
        LinePageIndicator indicator = (LinePageIndicator) findViewById(R.id.rv_deal_indicator);


        if (businessSuggestion == null || CollectionUtils2.isEmpty(businessSuggestion.getSuggestions())) {
            rvDealSuggestionTitle.setVisibility(View.GONE);
            suggestionList.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            // With the field set to null, autoScrollTask and reportCurrentSuggestion return early
            // while there are no suggestions.
            suggestionList = null;
            setViewMarginBottom(dealSuggestionContainer, 0);

        } else {
            // A 15 dp bottom margin is kept only when the carousel is shown; otherwise the margin
            // is 0.
            setViewMarginBottom(dealSuggestionContainer, DensityUtils.dpToPx(getContext(), 15));
            rvDealSuggestionTitle.setText(businessSuggestion.getTitle());
            BaseRecyclerAdapter suggestionListAdapter = new BaseRecyclerAdapter<BusinessSuggestion.SuggestionDetail>(
                    R.layout.home_module_deals_suggestion_item, businessSuggestion.getSuggestions()) {
                @Override
                public void bindItem(ViewHolder viewHolder, final BusinessSuggestion.SuggestionDetail item, final int position) {
                    super.bindItem(viewHolder, item, position);
                    final DashView dashLineView = ((DashView) viewHolder.getView(R.id.v_dash_line));
                    dashLineView.setColor(Color.parseColor(""));
                    dashLineView.setDashWidth(DensityUtils.dpToPx(DecorationPromotionModule.this.getContext(), 4));
                    viewHolder.loadImage(R.id.iv_suggestion_icon, item.getIcon());
                    viewHolder.setText(R.id.tv_suggestion_title, item.getTitle());
                    viewHolder.setText(R.id.tv_suggestion_content, item.getDesc());
                    viewHolder.setText(R.id.mb_suggestion_jump, item.getBtnName());
                    viewHolder.getView(R.id.mb_suggestion_jump).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onJumpClick(position, item, v);
                        }
                    });
                    // 每个建议卡片与数据列表同宽
                    ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                    // The width is read when the card binds, from the overview list's current
                    // measured width.
                    layoutParams.width = (dealsDataList.getWidth());
                    viewHolder.itemView.setLayoutParams(layoutParams);
                    // The tag lets reportCurrentSuggestion recover the item from the visible view
                    // holder.
                    viewHolder.itemView.setTag(item);
                    viewHolder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> map = new HashMap<>();
                            // Positions are logged 1-based, so the first card is logged as 1.
                            map.put("position", position + 1);
                            map.put("type", item.getMonitorType());
                            AnalyticsTracker.logClick("", map, "");
                            String jumpUrl = item.getJumpUrl();
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                IntentLauncher.launch(DecorationPromotionModule.this.getContext(), Uri.parse(jumpUrl));
                            }
                        }
                    });
                }


                // Button click. It is logged the same way as the card click and opens the same
                // jumpUrl.
                private void onJumpClick(int position, BusinessSuggestion.SuggestionDetail item, View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("position", position + 1);
                    map.put("type", item.getMonitorType());
                    AnalyticsTracker.logClick("", map, "");
                    if (!TextUtils.isEmpty(item.getJumpUrl())) {
                        IntentLauncher.launch(DecorationPromotionModule.this.getContext(), Uri.parse(item.getJumpUrl()));
                    }
                }
            };

            suggestionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // reportCurrentSuggestion returns early until this helper has been created by the
            // first carousel render.
            suggestionSnapHelper = new HomeSnapHelper();
            suggestionSnapHelper.setEnabled(true);
            suggestionSnapHelper.attachToRecyclerView(suggestionList);
            // When the carousel shows, auto-scroll restarts, reportedTitles is cleared if a new
            // load is pending and the carousel had been hidden, and then the card in view is
            // logged. When it hides, scrolling stops and hidden is set.
            setOnViewVisibleChangeListener(suggestionList, (view, visible) -> {
                if (visible) {
                    startAutoScroll();
                    // Example: after a reload while the carousel was out of view, cards already
                    // logged can be logged again. If either flag is false, those cards stay
                    // skipped.
                    if (pendingReport && hidden) {
                        reportedTitles.clear();
                        pendingReport = false;
                    }
                    reportCurrentSuggestion();
                } else {
                    cancelAutoScroll();
                    hidden = true;
                }


            });
            suggestionList.setAdapter(suggestionListAdapter);
            // The indicator appears only for two or more cards.
            if (businessSuggestion.getSuggestions().size() > 1) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setRecyclerView(suggestionList);
                indicator.refresh();
            } else {
                indicator.setVisibility(View.GONE);
            }
            suggestionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Each time scrolling settles, including after an auto-scroll step, the card
                    // now in view is logged if the list is visible and that card was not logged
                    // before.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ToastUtils3.log("decorationpromotion scroll position : " + ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                        if (isViewVisible(suggestionList)) {
                            reportCurrentSuggestion();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        startAutoScroll();
        checkViewVisible();
    }

    @Override
    public void onPageInVisible() {
        super.onPageInVisible();
        // Leaving the page stops the carousel. hidden is set back to false here, unlike the
        // carousel's own hide callback, which sets it to true.
        cancelAutoScroll();
        hidden = false;
    }

    private void startAutoScroll() {
        // Cancelling first means repeated calls never stack two timers. The first step comes 4000
        // ms later.
        cancelAutoScroll();
        scrollHandler.postDelayed(autoScrollTask, 4000);
    }

    private void cancelAutoScroll() {
        // A null token removes every pending callback and message on scrollHandler, which here
        // means autoScrollTask.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Logs exposure of the card at the first visible position. Each title and description pair is
     * logged once for as long as reportedTitles holds it.
     */
    private void reportCurrentSuggestion() {
        if (suggestionSnapHelper == null || suggestionList == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = suggestionList.getLayoutManager();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder holder = suggestionList.findViewHolderForLayoutPosition(firstCompletelyVisibleItemPosition);
        // No holder is found when that position is not laid out; nothing is logged then.
        if (holder == null || holder.itemView == null) {
            return;
        }
        Object tag = holder.itemView.getTag();
        if (!(tag instanceof BusinessSuggestion.SuggestionDetail)) {
            return;
        }
        BusinessSuggestion.SuggestionDetail item = (BusinessSuggestion.SuggestionDetail) tag;
        // The key is the title and description concatenated. So a title "ab" with an empty
        // description and a title "a" with description "b" share the key "ab".
        if (reportedTitles.contains(item.getTitle() + item.getDesc())) {
            return;
        }
        reportedTitles.add(item.getTitle() + item.getDesc());
        // Logging a card ends the pending state, so the next show does not clear reportedTitles.
        pendingReport = false;
        HashMap<String, Object> map = new HashMap<>();
        map.put("position", firstCompletelyVisibleItemPosition + 1);
        map.put("type", item.getMonitorType());
        AnalyticsTracker.logView("", map, "");
    }

    /**
     * Shows a progress dialog when the context resolves to one of the two BaseActivity types;
     * otherwise nothing is shown.
     */
    private void showLoading(Context context) {
        context = ColorUtils.getActivityContext(context);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog("", true);
        } else if (context instanceof com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) {
            ((com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) context).showProgressDialog("", true);
        }
    }

    /**
     * Mirrors showLoading and hides the dialog on the same activity types.
     */
    private void hideLoading(Context context) {
        context = ColorUtils.getActivityContext(context);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgressDialog();
        } else if (context instanceof com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) {
            ((com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) context).hideProgressDialog();
        }
    }

    /**
     * Moves the tab selection to the given range and stores it in dateRangeDays. A range equal to
     * the current one returns with no change, and any value other than 7 or 30 selects the
     * yesterday tab. Example: going from 7 to 30 deselects the old tab and indicator and selects
     * the month tab and its indicator.
     */
    private void setDateViewStatus(int dateRange) {
        if (dateRange == dateRangeDays) {
            return;
        }
        // onClick sets selectedDateView only after this method returns, so here it holds the tab
        // chosen by the previous click.
        if (selectedDateView != null) {
            selectedDateView.setSelected(false);
        }
        if (selectedIndicatorView != null) {
            selectedIndicatorView.setSelected(false);
        }
        switch (dateRange) {
            case 1:
            default:
                yesterdayView.setSelected(true);
                yesterdaySelectView.setSelected(true);
                selectedIndicatorView = yesterdaySelectView;
                break;

            case 7:
                weekView.setSelected(true);
                weekSelectView.setSelected(true);
                selectedIndicatorView = weekSelectView;

                break;

            case 30:
                monthView.setSelected(true);
                monthSelectView.setSelected(true);
                selectedIndicatorView = monthSelectView;
                break;
        }
        // Stored after the switch, so an unknown range such as 14 is kept as 14 while the
        // yesterday tab shows, and getDefaultDateStr then returns an empty string.
        dateRangeDays = dateRange;
    }


    /**
     * Binds the header and the overview list. A missing title falls back to an empty title, a
     * missing date to one built from dateRangeDays, and a missing overview to placeholder rows.
     */
    private void bindModel(@NonNull DecorationPromotionModel model) {
        String title = model.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        titleView.setText(title);
        if (!TextUtils.isEmpty(model.getTips())) {
            // The tips dialog is attached only when tips text is present.
            titleView.setOnClickListener((v) -> showTipsDialog(model, v));
        }
        String date = model.getDate();
        if (TextUtils.isEmpty(date)) {
            date = getDefaultDateStr();
        }
        dateView.setText(date);

        List<DataOverview> dataOverview = model.getDataOverview();
        if (dataOverview == null) {
            dataOverview = getDefaultOverviewList();
        }

        // A new layout manager is installed on every bind before the data is replaced.
        layoutManager = new LinearLayoutManager(getContext());
        dealsDataList.setLayoutManager(layoutManager);
        // The data is replaced rather than appended, so each bind shows only this model's rows.
        dealsDataAdapter.clear();
        dealsDataAdapter.addData(dataOverview);
    }

    private void showTipsDialog(DecorationPromotionModel model, View view) {
        new BaseDialog.Builder<>()
                .setTitle("")
                .setMessage(model.getTips())
                .setMessageGravity(3).setCancelable(true)
                .addButton("", 1, null).build().show(getContext());
    }

    /**
     * Builds one placeholder row for each entry in emptyOverviewTitles, so two rows.
     */
    private List<DataOverview> getDefaultOverviewList() {
        List<DataOverview> list = new ArrayList<>();
        for (String emptyOverviewTitle : emptyOverviewTitles) {
            list.add(DataOverview.getEmptyModel(emptyOverviewTitle));
        }
        return list;
    }

    /**
     * Builds the date label from dateRangeDays and today's date. For 1 it is yesterday. For 7 it
     * runs from 7 days ago to yesterday, and for 30 from 30 days ago to yesterday, in yyyy/MM/dd
     * form joined by " - ". Any other range gives an empty string.
     */
    private String getDefaultDateStr() {
        String date;
        Date d = new Date();
        switch (dateRangeDays) {
            case 1:
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                c.add(Calendar.DAY_OF_MONTH, -1);
                date = DateUtils.format(c.getTime(), "yyyy/MM/dd");
                break;

            case 7:
                c = Calendar.getInstance();
                c.setTime(d);
                c.add(Calendar.DAY_OF_MONTH, -7);
                date = DateUtils.format(c.getTime(), "yyyy/MM/dd");
                // The calendar is reset to today before stepping back one day for the end of the
                // range.
                c.setTime(d);
                c.add(Calendar.DAY_OF_MONTH, -1);
                date += " - ";
                date += DateUtils.format(c.getTime(), "yyyy/MM/dd");
                break;

            case 30:
                c = Calendar.getInstance();
                c.setTime(d);
                c.add(Calendar.DAY_OF_MONTH, -30);
                date = DateUtils.format(c.getTime(), "yyyy/MM/dd");
                c.setTime(d);
                c.add(Calendar.DAY_OF_MONTH, -1);
                date += " - ";
                date += DateUtils.format(c.getTime(), "yyyy/MM/dd");
                break;

            default:
                date = "";
                break;
        }
        return date;
    }

    @Override
    public void refreshData(int poiid) {
        loadData(poiid);
    }

    @Override
    public void pauseAutoScroll() {
        cancelAutoScroll();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }

    /**
     * Adapter for the overview rows. It starts with no data, and bindModel refills the same
     * instance on every bind.
     */
    public static class DealsDataAdapter extends BaseRecyclerAdapter<DataOverview> {

        public DealsDataAdapter() {
            super(R.layout.home_module_deal_data_item, null);
        }


        @Override
        public void bindItem(final ViewHolder viewHolder, DataOverview item, int position) {
            super.bindItem(viewHolder, item, position);
            viewHolder.setText(R.id.tv_deal_data, item.getDataValue());
            viewHolder.setText(R.id.tv_deal_data_title, item.getDataDesc());
            viewHolder.setText(R.id.tv_deal_data_desc, buildRatioText(item.getRatios()));
            TextView dataValueView = (TextView) viewHolder.getView(R.id.tv_deal_data);
            // The typeface is created from assets on every bind.
            dataValueView.setTypeface(Typeface.createFromAsset(viewHolder.itemView.getContext().getAssets(), "fonts/MTfin-Regular3.0.ttf"));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.logClick("", "");
                }
            });
            View ovalView = viewHolder.getView(R.id.view_oval);
            View containerLayout = viewHolder.getView(R.id.ll_deal_data_container);
            // Rows alternate backgrounds: even positions use the first pair of drawables and odd
            // positions the yellow pair.
            if (position % 2 == 0) {
                containerLayout.setBackgroundResource(R.mipmap.home_business_deal_item_bg);
                ovalView.setBackgroundResource(R.drawable.home_business_deal_data_oval_bg);
            } else {
                containerLayout.setBackgroundResource(R.mipmap.home_business_deal_item_yellow_bg);
                ovalView.setBackgroundResource(R.drawable.home_business_deal_data_oval_2_bg);
            }
            // 逐行缩短宽度，圆点随之右移
            ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
            // The row width plus the oval's left margin is 180 dp on every row. Example: position
            // 2 gives a width of 180 - 36.92 = 143.08 dp and a margin of 36.92 dp.
            layoutParams.width = DensityUtils.dpToPx(containerLayout.getContext(), 180 - position * 18.46f);
            containerLayout.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) ovalView.getLayoutParams();
            constraintLayoutParams.leftMargin = DensityUtils.dpToPx(containerLayout.getContext(), 18.46f * position);
            ovalView.setLayoutParams(constraintLayoutParams);

        }

        /**
         * Concatenates the text of each ratio with no separator, coloring each by its own color
         * string through ColorUtils.parseColor with a default color. An empty list gives empty
         * text.
         */
        private CharSequence buildRatioText(List<DataOverview.Ratios> ratios) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (CollectionUtils2.isEmpty(ratios)) {
                return builder;
            }
            for (DataOverview.Ratios ratio : ratios) {
                SpannableString span = new SpannableString(ratio.getText());
                span.setSpan(new ForegroundColorSpan(ColorUtils.parseColor(ratio.getColor(), Color.parseColor(""))), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(span);
            }
            return builder;
        }
    }
}
