/*
 * Renders the online business card on the home screen: a header with date tabs and overview
 * figures, an optional competition block, and a lower section that shows either product
 * recommendations or online-deal effects with a paged carousel of business suggestions. Tab
 * clicks, refresh and first load go through loadData, whose success callback passes the model to
 * bindModel, which rebinds the header, the competition block and the lower section. Each block is
 * inflated fresh into its container, so findViewById then resolves to the new views. Fields such
 * as dateType, hasCharged, pendingReport and shownSuggestionKeys carry state between requests,
 * visibility callbacks and analytics reports. A shared Handler runs the carousel auto-scroll,
 * started and stopped by page and view visibility.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.home.adapter.DefaultModuleViewHolder;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.BusinessOnlineModel;
import com.sankuai.merchant.home.model.BusinessSuggestion;
import com.sankuai.merchant.home.model.DataOverview;
import com.sankuai.merchant.home.model.DealSuggestion;
import com.sankuai.merchant.home.modulemgr.ModuleLifecycle;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.home.util.SuggestionSnapHelper;
import com.sankuai.merchant.home.view.DashView;
import com.sankuai.merchant.home.view.GridDividerDecoration;
import com.sankuai.merchant.home.view.LinePageIndicator;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DateFormatUtils;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.ScoreUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import unnamed.ToastUtils3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：经营-线上模块
 */

public class BusinessOnlineModule extends NewBaseModuleView implements View.OnClickListener, ModuleLifecycle<Object> {
    /**
     * One placeholder title per default overview card; getDefaultOverviewList turns each entry
     * into one empty DataOverview, so the header shows three blank cards when the model has no
     * overview list.
     */
    private static final String[] DEFAULT_OVERVIEW_TITLES = {"", "", ""};

    private TextView titleView;
    private TextView dealsDateView;
    private TextView yesterdayView;
    private TextView weekView;
    private TextView monthView;
    /**
     * The date tab last chosen by a click; setDateViewStatus clears its selected state before
     * marking the new tab.
     */
    private TextView selectedDateView;
    private View yesterdayLine;
    private View weekLine;
    private View monthLine;
    // 查询日期 1:昨日；7:最近七日；30:最近30日
    private int dateType = 0;
    /**
     * The underline of the current tab, kept so setDateViewStatus can clear it on the next change.
     */
    private View selectedLine;
    private RecyclerView dealsList;
    private LinearLayoutManager layoutManager;
    private ConstraintLayout competitionContainer;
    private ConstraintLayout suggestionContainer;
    private View dealsDataLine;
    private View competitionLine;
    private DealsDataAdapter dataAdapter;
    private RecyclerView suggestionList;
    private RecyclerView recommendList;
    /**
     * Snap helper for the suggestion carousel; reportVisibleSuggestion only reports while it and
     * suggestionList are both non-null.
     */
    private SuggestionSnapHelper pagerSnapHelper;

    //空白状态显示标记
    private boolean emptyStatusShown = false;
    //已展示建议列表
    private List<String> shownSuggestionKeys = new ArrayList<>();
    //建议是否需要重新上报
    private boolean pendingReport = false;
    /**
     * Page-level visibility flag: onPageInVisible clears it, and onVisibilityChanged checks it
     * before resetting the shown suggestion keys.
     */
    private boolean pageVisible = false;
    /**
     * Whether the merchant has paid, taken from the last bound model; every analytics call here
     * sends it as cardtype 1 (charged) or 2 (not charged).
     */
    private boolean hasCharged = false;

    //请求标记
    private int queryType = -1;
    /**
     * Poi name passed in through the launch intent; bindCompetitionInfo shows it and falls back to
     * the stored poi name when it is null.
     */
    private String queryParam;


    /**
     * Code-only constructor; delegates with no attributes.
     */
    public BusinessOnlineModule(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Constructor used from XML inflation; delegates with a default style of 0.
     */
    public BusinessOnlineModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views must be inflated and looked up by initViews before setEmptyStatus, because the empty
     * state binds its placeholder data straight into those views.
     */
    public BusinessOnlineModule(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        this.setEmptyStatus();
    }

    /**
     * Inflates the card layout into this view, caches the child views, sets up the overview list
     * with an adapter that starts with no data, and wires the three date tabs to onClick.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(PaladinResolver.resolve(R.layout.home_module_business_online), this, true);
        titleView = (TextView) findViewById(R.id.tv_title);
        dealsDateView = (TextView) findViewById(R.id.tv_deals_date);
        yesterdayView = (TextView) findViewById(R.id.tv_business_date_yesterday);
        weekView = (TextView) findViewById(R.id.tv_business_date_week);
        monthView = (TextView) findViewById(R.id.tv_business_date_month);
        yesterdayLine = findViewById(R.id.v_yesterday_select);
        weekLine = findViewById(R.id.v_week_select);
        monthLine = findViewById(R.id.v_month_select);
        dealsList = (RecyclerView) findViewById(R.id.rv_deals_data_list);
        dealsDataLine = findViewById(R.id.v_deals_data_line);
        competitionLine = findViewById(R.id.v_deals_competition_line);
        competitionContainer = (ConstraintLayout) findViewById(R.id.vs_deal_competition_container);
        suggestionContainer = (ConstraintLayout) findViewById(R.id.vs_deal_suggestion_container);

        // This manager is replaced by a new one in bindHeader on every bind.
        layoutManager = new LinearLayoutManager(getContext());
        dealsList.setLayoutManager(layoutManager);
        dealsList.setHasFixedSize(true);
        dataAdapter = new DealsDataAdapter();
        dealsList.setAdapter(dataAdapter);
        yesterdayView.setOnClickListener(this);
        weekView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        // Week is the default range; since dateType starts at 0, this call passes the equality
        // check in setDateViewStatus and really selects the week tab.
        setDateViewStatus(7);
        // Registers the module-level exposure report before any data arrives.
        registerVisibleListener();
        parseIntentParams();
    }

    /**
     * Reads an optional query type and poi name from the data Uri of the hosting activity's intent
     * and stores them for the first request. Returns without storing anything when there is no
     * activity, it is finishing or it has no intent.
     */
    private void parseIntentParams() {
        MainActivity activity = this.getActivity();
        if (activity == null || activity.isFinishing() || activity.getIntent() == null) {
            return;
        }
        Intent intent = activity.getIntent();
        Uri uri = intent.getData();
        int type = -1;
        String param = null;
        if (uri != null) {
            try {
                String typeStr = uri.getQueryParameter("");
                if (typeStr != null) {
                    // A value that is not a number throws NumberFormatException, which is only
                    // logged, so type stays -1 and loadData later falls back to the poi id.
                    type = Integer.parseInt(typeStr);
                }
            } catch (NumberFormatException e) {
                ToastUtils3.log(e.getMessage());
            }
            try {
                param = uri.getQueryParameter("");
            } catch (NumberFormatException e) {
                ToastUtils3.log(e.getMessage());
            }
        }
        // With no Uri this still runs and stores -1 and null, the same as the cleared state.
        this.setParams(type, param);
    }

    /**
     * Stores the request type and poi name that the next loadData and bindCompetitionInfo read.
     */
    private void setParams(int queryType, String queryParam) {
        this.queryType = queryType;
        this.queryParam = queryParam;
    }

    /**
     * Restores the "no override" markers: -1 makes loadData use the current poi id, and null makes
     * bindCompetitionInfo use the stored poi name.
     */
    private void clearParams() {
        this.queryType = -1;
        this.queryParam = null;
    }

    /**
     * Registers the exposure callback for the whole card; each time the card becomes visible it
     * reports a view event tagged with the current hasCharged value.
     */
    private void registerVisibleListener() {
        setOnViewVisibleChangeListener(this, new NewBaseModuleView.ModuleCallback() {
            @Override
            public void visibleChange(View view, boolean visible) {
                if (visible) {
                    HashMap<String, Object> map = new HashMap<>();
                    // Read when the callback fires, not when it is registered, so it reflects the
                    // latest bound model.
                    map.put("cardtype", hasCharged ? 1 : 2);
                    AnalyticsTracker.trackView("", map, "");
                }
            }
        });
    }

    /**
     * Handles the three date tabs. Each one updates the tab state first so loadData requests with
     * the new dateType, shows a progress dialog that the request callbacks hide, and records a
     * click. Clicking the tab that is already selected still reloads, because only
     * setDateViewStatus skips work when the value is unchanged.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_business_date_yesterday) {
            setDateViewStatus(1);
            showProgress(getContext());
            loadData(0);
            selectedDateView = yesterdayView;
            trackDateSelected("");
        } else if (view.getId() == R.id.tv_business_date_week) {
            setDateViewStatus(7);
            showProgress(getContext());
            loadData(0);
            selectedDateView = weekView;
            trackDateSelected("");
        } else if (view.getId() == R.id.tv_business_date_month) {
            setDateViewStatus(30);
            showProgress(getContext());
            loadData(0);
            selectedDateView = monthView;
            trackDateSelected("");
        }
    }

    /**
     * Sends a click event for a date tab together with the charged flag.
     */
    private void trackDateSelected(String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cardtype", hasCharged ? 1 : 2);
        map.put("date", name);
        AnalyticsTracker.trackClick("", map, "");
    }

    /**
     * Starts a fresh request for the card. It first resets the per-request flags, shows the empty
     * state when there is no poi, then fills in the query type and sends the request for the
     * current dateType. A success binds the model through bindModel, and the complete listener
     * runs onRequestFailed.
     */
    @Override
    public void loadData(int forceLoad) {
        this.resetState();

        // A poi id of -1 means there is no store to query; the empty placeholders are shown while
        // the request still goes out below.
        if (HomeUtils.getPoiId() == -1) {
            this.setEmptyStatus();
        }
        // With no type from the intent, the current poi id is used as the first request argument;
        // bindCompetition later resets it to -1 through clearParams.
        if (queryType == -1) {
            queryType = HomeUtils.getPoiId();
        }

        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(getContext()).setRequest(
                HomeApi.getInstance().getBusinessOnline(queryType, dateType))
                .setSuccessListener((SuccessListener<BusinessOnlineModel>) model -> this.bindModel(model)))
                .setCompleteListener((RequestCompleteListener) () -> this.onRequestFailed()))
                .send();
    }

    /**
     * Applies a successful response. Clearing every visibility listener and then registering the
     * module one again drops the listeners tied to views from the previous bind before new ones
     * are added by the bind methods. hasCharged is set before checkViewVisible, so the exposures
     * fired by that check carry the new charged flag.
     */
    private void bindModel(BusinessOnlineModel model) {
        clearOnViewVisibleChangeListeners();
        registerVisibleListener();
        // Lets a later failure show the empty state again, since setEmptyStatus skips its full
        // reset while this flag is set.
        emptyStatusShown = false;
        hideProgress(getContext());
        bindHeader(model);
        //竞争力模块
        bindCompetition(model);
        //经营建议模块
        bindSuggestionSection(model);
        hasCharged = model.isHasCharged();
        checkViewVisible();
    }

    /**
     * Runs as the request's complete listener: rebinds the empty model and hides the progress
     * dialog that onClick showed.
     */
    private void onRequestFailed() {
        setEmptyStatus();
        hideProgress(getContext());
    }

    /**
     * Called at the start of every load so the charged flag does not carry over and suggestion
     * exposures are sent again once the list becomes visible.
     */
    private void resetState() {
        hasCharged = false;
        //需要重新上报建议卡曝光
        pendingReport = true;
    }

    /**
     * Shows the placeholder model. The header is rebound on every call, but the tab reset and the
     * suggestion section run only once until bindModel clears emptyStatusShown, so repeated
     * failures do not keep rebuilding the lower section.
     */
    public void setEmptyStatus() {
        BusinessOnlineModel model = BusinessOnlineModel.getEmtpyModel();
        bindHeader(model);
        if (emptyStatusShown) {
            return;
        }
        emptyStatusShown = true;
        setDateViewStatus(7);
        bindSuggestionSection(model);
    }

    /**
     * Rebuilds the competition block from scratch: the container is emptied and the layout
     * inflated again only when the model has competition info; otherwise the block and its divider
     * are hidden.
     */
    private void bindCompetition(@NonNull BusinessOnlineModel model) {
        competitionContainer.removeAllViews();
        if (model.getCompetitionInfo() != null) {
            competitionContainer.setVisibility(VISIBLE);
            competitionLine.setVisibility(VISIBLE);
            LayoutInflater.from(getContext())
                    .inflate(PaladinResolver.resolve(R.layout.home_module_deals_competition), competitionContainer, true);
            bindCompetitionInfo(model.getCompetitionInfo());
        } else {
            competitionContainer.setVisibility(GONE);
            competitionLine.setVisibility(GONE);
        }
        // Runs on both branches, so the intent-supplied type and name apply only to the first
        // bind; later loads use the poi id and the stored poi name.
        clearParams();
    }

    /**
     * Fills the freshly inflated competition layout: title, "more" link, poi name, then the rank
     * and loss rows, each hidden when its info object is null. Both rows send a view event when
     * shown and a click event plus an optional deep link when tapped.
     */
    private void bindCompetitionInfo(BusinessOnlineModel.CompetitionInfo competitionInfo) {
        TextView title = findViewById(R.id.rv_deal_online_competition_title);
        title.setText(competitionInfo.getTitle());
        TextView more = findViewById(R.id.tv_deal_online_competition_more);
        more.setOnClickListener(v -> this.onCompetitionMoreClick(competitionInfo, v));


        //1.poi名称
        TextView poiName = findViewById(R.id.rv_deal_online_competition_poi_name);
        // Falls back to the stored poi name only when no name came through the intent; clearParams
        // nulls the field right after this bind.
        if (queryParam == null) {
            queryParam = ColorUtils.getPoiName();
        }
        poiName.setText(queryParam);

        final View rank = findViewById(R.id.cl_deal_online_competition_rank);

        //2.竞争力信息
        BusinessOnlineModel.RankInfo rankInfo = competitionInfo.getRankInfo();
        if (rankInfo == null) {
            rank.setVisibility(GONE);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", "");
            AnalyticsTracker.trackView("", map, "");

            rank.setVisibility(VISIBLE);
            TextView rankTitle = findViewById(R.id.tv_deal_online_competition_rank);
            TextView rankDesc = findViewById(R.id.tv_deal_online_competition_rank_title);
            TextView rankValue = findViewById(R.id.tv_deal_online_competition_rank_value);
            rankTitle.setText(rankInfo.getTitle());
            rankDesc.setText(rankInfo.getDesc());

            // When the store is on the list, the rank value is drawn with the number font and a
            // highlight color, limited to the value's own characters; otherwise the plain value is
            // shown.
            if (rankInfo.isOnList()) {
                SpannableString spannableString = new SpannableString("" + rankInfo.getValue() + "");
                spannableString.setSpan(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/MTfin-Regular3.0.ttf"),
                        "".length(), "".length() + rankInfo.getValue().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                        "".length(),
                        "".length() + rankInfo.getValue().length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                rankValue.setText(spannableString);
            } else {
                rankValue.setText(rankInfo.getValue());
            }

            rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", "");
                    AnalyticsTracker.trackClick("", map, "");

                    //Uri路径
                    String jumpUrl = rankInfo.getJumpUrl();
                    // An empty or null jump url makes the tap only record the click.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        IntentLauncher.launch(BusinessOnlineModule.this.getContext(), Uri.parse(jumpUrl));
                    }
                }
            });
        }

        final View loss = findViewById(R.id.cl_deal_online_competition_loss);

        //3.客流信息
        BusinessOnlineModel.LossInfo lossInfo = competitionInfo.getLossInfo();
        if (lossInfo == null) {
            loss.setVisibility(GONE);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", "");
            AnalyticsTracker.trackView("", map, "");

            loss.setVisibility(VISIBLE);
            TextView lossDesc = findViewById(R.id.tv_deal_online_competition_loss);
            TextView lossValue = findViewById(R.id.tv_deal_online_competition_loss_value);
            loss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", "");
                    AnalyticsTracker.trackClick("", map, "");

                    //Uri 路径
                    String jumpUrl = lossInfo.getJumpUrl();
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        IntentLauncher.launch(BusinessOnlineModule.this.getContext(), Uri.parse(jumpUrl));
                    }
                }
            });
            lossDesc.setText(lossInfo.getDesc());
            // The loss value always gets the number font and highlight color over its full length,
            // unlike the rank value, which is styled only when on the list.
            SpannableString lossSpan = new SpannableString(lossInfo.getValue() + "");
            lossSpan.setSpan(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/MTfin-Regular3.0.ttf"),
                    0, lossInfo.getValue().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            lossSpan.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                    0, lossInfo.getValue().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            lossValue.setText(lossSpan);
        }
    }

    /**
     * Records the click on the competition "more" link and opens the block's jump url when one is
     * set.
     */
    private void onCompetitionMoreClick(BusinessOnlineModel.CompetitionInfo competitionInfo, View view) {
        AnalyticsTracker.trackClick("", "");

        //跳转更多的Url
        String jumpUrl = competitionInfo.getJumpUrl();
        if (!TextUtils.isEmpty(jumpUrl)) {
            IntentLauncher.launch(getContext(), Uri.parse(jumpUrl));
        }
    }

    /**
     * Chooses what goes under the header. Product recommendations win when the model lists unused
     * businesses, otherwise the online-deal effects plus the suggestion carousel are shown, and
     * when neither exists the section and its divider are hidden. The container is emptied first
     * because the bind methods look views up by id on this module, and a leftover layout would
     * give duplicate ids.
     */
    private void bindSuggestionSection(@NonNull BusinessOnlineModel model) {
        suggestionContainer.removeAllViews();
        suggestionContainer.setVisibility(VISIBLE);
        dealsDataLine.setVisibility(VISIBLE);
        if (model.getNoUseBusinesses() != null) {
            LayoutInflater.from(getContext())
                    .inflate(PaladinResolver.resolve(R.layout.home_module_deals_recommend), suggestionContainer, true);
            bindRecommend(model.getSuggestion(), model.getNoUseBusinesses());
        } else if (model.getOnlineDeal() != null) {
            LayoutInflater.from(getContext())
                    .inflate(PaladinResolver.resolve(R.layout.home_module_deal_online), suggestionContainer, true);
            bindOnlineDealSection(model.getOnlineDeal(), model.getSuggestion());
        } else {
            suggestionContainer.setVisibility(GONE);
            dealsDataLine.setVisibility(GONE);
            // Clearing the list reference makes the auto-scroll task and reportVisibleSuggestion
            // do nothing while no carousel exists.
            suggestionList = null;
        }
    }

    /**
     * Binds the online-deal layout: the effect title, the per-deal effect list, then the
     * suggestion carousel below it.
     */
    private void bindOnlineDealSection(BusinessOnlineModel.OnlineDeal onlineDeal, BusinessSuggestion suggestion) {
        TextView effectTitle = findViewById(R.id.rv_deal_online_effect_title);
        effectTitle.setText(onlineDeal.getTitle());

        // The suggestion is passed in so the last deal row can hide its bottom line when no
        // carousel follows.
        bindDealEffectList(onlineDeal, suggestion);
        bindSuggestions(suggestion);
    }

    /**
     * Changes a view's bottom margin; when the layout params are not margin params, the cast fails
     * and the error is only logged, leaving the margin unchanged.
     */
    private void setViewMarginBottom(View view, int bottom) {
        try {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = bottom;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            ToastUtils3.log(e, "setViewMarginBottom error");
        }
    }


    /**
     * Builds the horizontal suggestion carousel. Pending auto-scroll messages and the old list's
     * visibility listener are removed first, because the list is about to be replaced by the one
     * from the new layout. With no suggestions the title, list and indicator are hidden, the list
     * reference is cleared and the bottom margin dropped. Otherwise each card is sized to the
     * overview list's width and snapped like a pager, an indicator appears for more than one card,
     * and exposures are reported on visibility changes and at the end of each scroll.
     */
    private void bindSuggestions(BusinessSuggestion suggestion) {
        handler.removeCallbacksAndMessages(null);
        removeOnViewVisibleChangeListener(suggestionList);

        TextView suggestionTitle = findViewById(R.id.rv_deal_suggestion_title);
        suggestionList = findViewById(R.id.rv_deal_suggestion_list);
        LinePageIndicator indicator = findViewById(R.id.rv_deal_indicator);
        if (suggestion == null || CollectionUtils2.isEmpty(suggestion.getSuggestions())) {
            suggestionTitle.setVisibility(GONE);
            suggestionList.setVisibility(GONE);
            indicator.setVisibility(GONE);
            suggestionList = null;
            setViewMarginBottom(suggestionContainer, 0);
            return;
        }

        //设置下方的Margin
        setViewMarginBottom(suggestionContainer, DensityUtils.dp2px(getContext(), 15));
        suggestionTitle.setText(suggestion.getTitle());
        BaseRecyclerAdapter<BusinessSuggestion.SuggestionDetail> adapter = new BaseRecyclerAdapter<BusinessSuggestion.SuggestionDetail>(
                PaladinResolver.resolve(R.layout.home_module_deals_suggestion_item), suggestion.getSuggestions()) {
            @Override
            public void convert(ViewHolder holder, BusinessSuggestion.SuggestionDetail suggestionDetail, int position) {
                super.convert(holder, suggestionDetail, position);
                DashView line = (DashView) holder.getView(R.id.v_dash_line);
                line.setColor(Color.parseColor(""));
                //虚线宽度
                line.setDashWidth(DensityUtils.dp2px(BusinessOnlineModule.this.getContext(), 4));
                //1.图标
                holder.setImageUrl(R.id.iv_suggestion_icon, suggestionDetail.getIcon());
                //2.标题
                holder.setText(R.id.tv_suggestion_title, suggestionDetail.getTitle());
                //3.说明
                holder.setText(R.id.tv_suggestion_content, suggestionDetail.getDesc());
                //4.按钮说明
                holder.setText(R.id.mb_suggestion_jump, suggestionDetail.getBtnName());

                // The button and the whole card lead to the same handleClick, so both report and
                // behave alike.
                holder.getView(R.id.mb_suggestion_jump).setOnClickListener(v -> onJumpClick(suggestionDetail, position, v));
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                //item ViewPager样式，全宽度显示
                lp.width = dealsList.getWidth();
                holder.itemView.setLayoutParams(lp);
                holder.itemView.setTag(suggestionDetail);

                holder.itemView.setOnClickListener(v -> this.onItemClick(suggestionDetail, position, v));
            }

            private void onJumpClick(BusinessSuggestion.SuggestionDetail itemData, int position, View view) {
                handleClick(itemData, position);
            }

            private void onItemClick(BusinessSuggestion.SuggestionDetail itemData, int position, View view) {
                handleClick(itemData, position);
            }

            // Reports the click with a one-based position, the monitor type and the optional
            // stgyReport, then acts on the suggestion type. Type 1 opens the create-activity
            // dialog, type 2 opens its jump url and falls back to requesting a diagnose url when
            // that url is empty, and any other type requests the diagnose url.
            private void handleClick(BusinessSuggestion.SuggestionDetail itemData, int position) {
                HashMap<String, Object> map = new HashMap<>();
                //1.position从1开始计数
                map.put("position", position + 1);
                //2.类型
                map.put("type", itemData.getMonitorType());

                //增加stgyReport,用于上报
                if (itemData.getReportInfo() != null && !TextUtils.isEmpty(itemData.getReportInfo().getStgyReport())) {
                    map.put("stgyReport", itemData.getReportInfo().getStgyReport());
                }
                AnalyticsTracker.trackClick("", map, "");

                switch (itemData.getType()) {
                    case 1:
                        showActivityDialog(itemData.getReportInfo(), itemData.getOneClickRequest(), itemData.getActivityDetail());
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(itemData.getJumpUrl())) {
                            IntentLauncher.launch(BusinessOnlineModule.this.getContext(), Uri.parse(itemData.getJumpUrl()));
                        } else {
                            requestDiagnoseUrl(itemData.getBizType());
                        }
                        break;
                    default:
                        requestDiagnoseUrl(itemData.getBizType());
                        break;
                }
            }
        };
        // The carousel scrolls horizontally; six off-screen item views are kept so swiping back
        // does not rebind them.
        suggestionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        suggestionList.setItemViewCacheSize(6);
        pagerSnapHelper = new SuggestionSnapHelper();
        pagerSnapHelper.setSnapEnabled(true);
        // Registered before the snap helper and adapter are attached, so later visibility changes
        // start or stop auto-scroll and report the card on screen.
        setOnViewVisibleChangeListener(suggestionList, (v, isVisible) -> onVisibilityChanged(v, isVisible));
        pagerSnapHelper.attachToRecyclerView(suggestionList);
        suggestionList.setAdapter(adapter);
        // A single card needs no page indicator.
        if (suggestion.getSuggestions().size() > 1) {
            indicator.setVisibility(VISIBLE);
            indicator.setRecyclerView(suggestionList);
            indicator.refresh();
        } else {
            indicator.setVisibility(GONE);
        }
        suggestionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //上报
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    ToastUtils3.log("businessonlinemodule scroll position : " + position);
                    if (isViewVisible(suggestionList)) {
                        reportVisibleSuggestion();
                    }
                }
            }
        });
    }

    /**
     * Visibility callback for the carousel. Becoming visible starts the auto-scroll, clears the
     * shown keys when a reload is pending and the page flag is set so the cards report again, and
     * reports the current card. Becoming hidden stops the auto-scroll.
     */
    private void onVisibilityChanged(View v, boolean isVisible) {
        if (isVisible) {
            //开始自动滑动
            startAutoScroll();
            if (pendingReport && pageVisible) {
                shownSuggestionKeys.clear();
                pendingReport = false;
            }
            //如果当前状态是可见的，上报当前卡的曝光
            reportVisibleSuggestion();
        } else {
            //停止自动滑动
            stopAutoScroll();
            pageVisible = true;
        }
    }

    /**
     * Restarts the auto-scroll and re-checks view visibility, so the visibility callbacks fire
     * again when the page comes back.
     */
    @Override
    public void onPageVisible() {
        super.onPageVisible();
        startAutoScroll();
        checkViewVisible();
    }

    /**
     * Stops the carousel timer while the page is hidden and clears pageVisible so a pending reset
     * of the shown keys waits.
     */
    @Override
    public void onPageInVisible() {
        super.onPageInVisible();
        stopAutoScroll();
        pageVisible = false;
    }


    /**
     * Shared by the auto-scroll task, startAutoScroll, stopAutoScroll and bindSuggestions;
     * stopAutoScroll clears all of its messages, not just the scroll task.
     */
    private final Handler handler = new Handler();
    /**
     * Moves the carousel one page forward and reschedules itself every 4000 ms. After the last
     * card it wraps to the first: with 3 cards and position 2 on screen, position + 1 equals max,
     * so it scrolls to 0. It returns without rescheduling when no carousel exists, which ends the
     * loop.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (suggestionList == null) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) suggestionList.getLayoutManager();
            int position = layoutManager.findFirstVisibleItemPosition();
            int max = suggestionList.getAdapter().getItemCount();
            //循环滚动
            int nextPositon = position + 1 < max ? position + 1 : 0;
            suggestionList.smoothScrollToPosition(nextPositon);
            handler.postDelayed(this, 4000);
        }
    };

    /**
     * Removing pending messages first ensures only one scroll loop runs, even when visibility and
     * page callbacks both start it.
     */
    private void startAutoScroll() {
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 4000);
    }

    /**
     * Clears every callback and message on the shared handler, which stops the auto-scroll loop.
     */
    private void stopAutoScroll() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends one exposure per distinct suggestion card: the first visible holder's tagged data is
     * looked up, and the card is skipped if its title plus description is already in
     * shownSuggestionKeys. Nothing is sent when the holder is not laid out yet, when its tag is
     * not suggestion data, or when the carousel is missing.
     */
    private void reportVisibleSuggestion() {
        if (pagerSnapHelper != null && suggestionList != null) {
            int position = ((LinearLayoutManager) suggestionList.getLayoutManager())
                    .findFirstVisibleItemPosition();
            RecyclerView.ViewHolder view = suggestionList.findViewHolderForLayoutPosition(position);
            if (view == null || view.itemView == null) {
                return;
            }
            Object tag = view.itemView.getTag();
            if (tag instanceof BusinessSuggestion.SuggestionDetail) {
                BusinessSuggestion.SuggestionDetail detail = (BusinessSuggestion.SuggestionDetail) tag;
                //已经曝光过一次了，后面都不在进行上报
                if (shownSuggestionKeys.contains(detail.getTitle() + detail.getDesc())) {
                    return;
                }

                shownSuggestionKeys.add(detail.getTitle() + detail.getDesc());
                // A successful report counts as the re-report that resetState asked for, so
                // onVisibilityChanged will not clear the keys again.
                pendingReport = false;
                //已曝光
                HashMap<String, Object> map = new HashMap<>();
                //1.position从1开始计数
                map.put("position", position + 1);
                //2.类型
                map.put("type", detail.getMonitorType());
                //增加stgyReport,用于上报
                if (detail.getReportInfo() != null && !TextUtils.isEmpty(detail.getReportInfo().getStgyReport())) {
                    map.put("stgyReport", detail.getReportInfo().getStgyReport());
                }
                AnalyticsTracker.trackView("", map, "");
            }
        }
    }

    /**
     * Asks the server for a diagnose page url for the given business type and the current poi,
     * with a progress dialog shown until a callback hides it.
     */
    private void requestDiagnoseUrl(int type) {
        showProgress(getContext());
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(getContext()).setRequest(
                HomeApi.getInstance().getDealDiagnoseJumpUrl(HomeUtils.getPoiId(), type))
                .setSuccessListener((SuccessListener<String>) result -> this.openDiagnoseUrl(result)))
                .setCompleteListener((RequestCompleteListener) () -> this.onDiagnoseFailed()))
                .send();
    }

    /**
     * Opens the returned url; an empty result only hides the progress dialog.
     */
    private void openDiagnoseUrl(String result) {
        hideProgress(getContext());
        if (!TextUtils.isEmpty(result)) {
            IntentLauncher.launch(getContext(), Uri.parse(result));
        }
    }

    /**
     * The request's complete listener; it only hides the progress dialog.
     */
    private void onDiagnoseFailed() {
        hideProgress(getContext());
    }


    /**
     * Shows a dialog that previews an activity before it is created. Nothing happens when there is
     * no activity detail. The content lists the detail's key/value rows, skipping null entries,
     * then a tip. The confirm button reports and creates the activity from oneClickRequest, and
     * the modify link opens the update url and closes the dialog.
     */
    private void showActivityDialog(BusinessSuggestion.SuggestionDetail.ReportInfo reportInfo,
            String oneClickRequest,
            BusinessSuggestion.SuggestionDetail.ActivityDetail activityDetail) {
        if (activityDetail == null) {
            return;
        }
        //1.加载布局文件
        View contentView = LayoutInflater.from(getContext())
                .inflate(PaladinResolver.resolve(R.layout.home_deal_diagnose_create_activity), null, false);
        LinearLayout container = contentView.findViewById(R.id.ll_dialog_item_container);
        TextView modify = contentView.findViewById(R.id.tv_dialog_modify);
        TextView tip = contentView.findViewById(R.id.tv_dialog_info);

        //2.构造内容
        if (!CollectionUtils2.isEmpty(activityDetail.getSubDetails())) {
            for (BusinessOnlineModel.Pair item : activityDetail.getSubDetails()) {
                if (item != null) {
                    //文字部分
                    container.addView(buildPairView(container, item));
                }
            }
        }

        //设置padding
        int px20 = DensityUtils.dp2px(getContext(), 20);
        // Padding is 20dp left and right, 23dp top and 9dp bottom, each converted to pixels for
        // this screen density.
        contentView.setPadding(px20,
                DensityUtils.dp2px(getContext(), 23),
                px20,
                DensityUtils.dp2px(getContext(), 9));

        tip.setText(activityDetail.getTip());

        BaseDialog dialog = new BaseDialog.Builder<>().setTitle(activityDetail.getTitle())
                .addButton("", 1, (baseDialog) -> onActivityConfirm(reportInfo, oneClickRequest, baseDialog))
                .addButton("", 0, null)
                .setContentView(contentView)
                .build();
        // Set after build because the handler needs the built dialog in order to dismiss it.
        modify.setOnClickListener(v -> onActivityModify(reportInfo, activityDetail, dialog, v));

        dialog.show(getContext());
        AnalyticsTracker.trackView("", "");
    }

    /**
     * Confirm handler: reports the click with the strategy info and sends the create request with
     * the suggestion's one-click request url.
     */
    private void onActivityConfirm(BusinessSuggestion.SuggestionDetail.ReportInfo reportInfo,
            String oneClickRequest,
            BaseDialog dialog) {
        trackReport("", reportInfo);
        createActivity2(oneClickRequest);
    }

    /**
     * Reports the modify click, opens the update url when present and closes the dialog without
     * creating anything.
     */
    private void onActivityModify(BusinessSuggestion.SuggestionDetail.ReportInfo reportInfo,
            BusinessSuggestion.SuggestionDetail.ActivityDetail activityDetail,
            BaseDialog dialog,
            View v) {
        trackReport("修改活动配置", reportInfo);
        if (!TextUtils.isEmpty(activityDetail.getUpdateUrl())) {
            IntentLauncher.launch(getContext(), Uri.parse(activityDetail.getUpdateUrl()));
        }
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Sends a click event named by type; stgyReport is added only when report info exists, with a
     * default when its value is missing.
     */
    private void trackReport(String type, BusinessSuggestion.SuggestionDetail.ReportInfo reportInfo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", type);
        if (reportInfo != null) {
            map.put("stgyReport", ScoreUtils.getOrDefault(reportInfo.getStgyReport(), ""));
        }
        AnalyticsTracker.trackClick("", map, "");
    }

    /**
     * Sends the create-activity request for the given url with a progress dialog shown; success
     * shows a toast, and the complete listener hides the dialog and shows a toast.
     */
    private void createActivity2(String url) {
        showProgress(getContext());
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>().setRequest(
                HomeApi.getInstance().createActivity(url))
                .setSuccessListener((SuccessListener<String>) result -> this.onActivityCreated(result)))
                .setCompleteListener((RequestCompleteListener) () -> this.onCreateActivityFailed()))
                .send();
    }

    private void onActivityCreated(String result) {
        hideProgress(getContext());
        ToastUtils2.show(getContext(), "活动创建成功~");
    }

    private void onCreateActivityFailed() {
        hideProgress(getContext());
        ToastUtils2.show(getContext(), "");
    }

    /**
     * Shows a blocking progress dialog on the hosting activity; the context is first resolved to
     * its activity, and any activity that is neither of the two base activity types gets no
     * dialog.
     */
    private void showProgress(Context context) {
        Context realContext = ColorUtils.getActivityContext(context);
        if (realContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) realContext;
            activity.showProgressDialog("", true);
        } else if (realContext instanceof com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) {
            com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity activity
                    = (com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) realContext;
            activity.showProgressDialog("", true);
        }
    }

    /**
     * Mirror of showProgress: hides the dialog on whichever of the two base activity types hosts
     * this view, and does nothing for other contexts.
     */
    private void hideProgress(Context realContext) {
        Context context = ColorUtils.getActivityContext(realContext);
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.hideProgressDialog();
        } else if (context instanceof com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) {
            com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity activity
                    = (com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) context;
            activity.hideProgressDialog();
        }
    }

    /**
     * Inflates one key/value row for the activity dialog; attachToRoot is false, so the row gets
     * the container's layout params but the caller adds it.
     */
    private View buildPairView(LinearLayout container, BusinessOnlineModel.Pair pair) {
        View pairView = LayoutInflater.from(this.getContext())
                .inflate(PaladinResolver.resolve(R.layout.home_deal_diagnose_activity_item), container, false);

        TextView keyView = pairView.findViewById(R.id.tv_item_key);
        TextView valueView = pairView.findViewById(R.id.tv_item_value);
        keyView.setText(String.format("", pair.getKey()));
        valueView.setText(pair.getValue());

        return pairView;
    }

    /**
     * Fills the deal effect list with one row per deal, showing icon, name, optional tag, up to
     * two data pairs and an optional per-deal suggestion. With no deals, the title, "more" link
     * and list are hidden and nothing is bound.
     */
    private void bindDealEffectList(BusinessOnlineModel.OnlineDeal onlineDeal, BusinessSuggestion suggestion) {
        TextView effectTitle = findViewById(R.id.rv_deal_online_effect_title);
        RecyclerView effectList = (RecyclerView) findViewById(R.id.rv_deal_online_effect);
        TextView morePV = findViewById(R.id.tv_deal_online_effect_more);
        if (onlineDeal == null || CollectionUtils2.isEmpty(onlineDeal.getDeals())) {
            effectTitle.setVisibility(GONE);
            morePV.setVisibility(GONE);
            effectList.setVisibility(GONE);
            return;
        }

        // The "more" link opens the full online deal list for the selected date range.
        morePV.setOnClickListener(v -> openDealList(v));
        effectTitle.setText(onlineDeal.getTitle());
        BaseRecyclerAdapter<BusinessOnlineModel.OnlineDeal.Deals> dealsAdapter
                = new BaseRecyclerAdapter<BusinessOnlineModel.OnlineDeal.Deals>(
                PaladinResolver.resolve(R.layout.home_module_deals_online_effect_item),
                onlineDeal.getDeals()) {
            @Override
            public void convert(ViewHolder holder, BusinessOnlineModel.OnlineDeal.Deals itemData, int position) {
                super.convert(holder, itemData, position);
                //1.图标
                holder.setImageUrl(R.id.iv_icon, itemData.getIcon());
                //2.名称
                holder.setText(R.id.tv_title, itemData.getName());
                //3.类别
                TextView type = (TextView) holder.getView(R.id.ll_deal_tag);
                String tag = itemData.getTag();
                if (ScoreUtils.isEmpty(tag)) {
                    type.setVisibility(GONE);
                } else {
                    type.setVisibility(VISIBLE);
                    type.setText(tag);
                }
                //4.内容区域
                holder.setText(R.id.tv_content, formatPairs(itemData.getDatas()));

                //5.建议区域
                DealSuggestion dealSuggestion = itemData.getSuggestion();
                View contentView = holder.getView(R.id.iv_suggestion_content);

                if (dealSuggestion == null) {
                    holder.getView(R.id.iv_suggestion_icon).setVisibility(GONE);
                    holder.getView(R.id.mb_suggestion_jump).setVisibility(GONE);
                    //移除可见性监听，并隐藏
                    BusinessOnlineModule.this.removeOnViewVisibleChangeListener(contentView);
                    contentView.setVisibility(GONE);
                    return;
                }

                //需要将各个区域置为可见
                holder.getView(R.id.iv_suggestion_icon).setVisibility(VISIBLE);
                holder.getView(R.id.iv_suggestion_content).setVisibility(VISIBLE);
                holder.getView(R.id.mb_suggestion_jump).setVisibility(VISIBLE);

                holder.setText(R.id.iv_suggestion_content, dealSuggestion.getContent());
                holder.setText(R.id.mb_suggestion_jump, dealSuggestion.getBtnName());
                holder.getView(R.id.mb_suggestion_jump).setOnClickListener(v -> onSuggestionJumpClick(position, dealSuggestion, v));
                //最后一个，并且最后区域没有经营建议，将下方的横线置为不可见
                if (position == getItemCount() - 1
                        && (suggestion == null || CollectionUtils2.isEmpty(suggestion.getSuggestions()))) {
                    holder.getView(R.id.v_line_bottom).setVisibility(GONE);
                }

                BusinessOnlineModule.this.setOnViewVisibleChangeListener(contentView, new ModuleCallback() {
                    @Override
                    public void visibleChange(View view, boolean visible) {
                        if (visible) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("position", position + 1);
                            map.put("type", dealSuggestion.getTypeId());
                            Map<String, String> reportInfo = dealSuggestion.getReportInfo();
                            if (reportInfo != null && !reportInfo.isEmpty()) {
                                map.putAll(reportInfo);
                            }
                            AnalyticsTracker.trackView("", map, "");
                        }
                    }
                });

                // Runs after layout: if the suggestion text is at least partly on screen,
                // checkViewVisible runs so the new listener fires without waiting for a scroll.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (contentView.getLocalVisibleRect(new Rect())) {
                            BusinessOnlineModule.this.checkViewVisible();
                        }
                    }
                });

                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("position", position + 1);
                        map.put("type", dealSuggestion.getTypeId());
                        Map<String, String> reportInfo = dealSuggestion.getReportInfo();
                        if (reportInfo != null && !reportInfo.isEmpty()) {
                            map.putAll(reportInfo);
                        }
                        AnalyticsTracker.trackClick("", map, "");

                        //跳转
                        if (!TextUtils.isEmpty(dealSuggestion.getJumpUrl())) {
                            IntentLauncher.launch(BusinessOnlineModule.this.getContext(), Uri.parse(dealSuggestion.getJumpUrl()));
                        }
                    }
                });

                //定义的对应的tag
                holder.itemView.setTag(contentView);
            }

            // Handles the suggestion button: reports a one-based position, the suggestion type and
            // any extra report fields, then opens the jump url when one is set.
            private void onSuggestionJumpClick(int position, DealSuggestion suggestion, View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("position", position + 1);
                map.put("type", suggestion.getTypeId());
                Map<String, String> reportInfo = suggestion.getReportInfo();
                if (reportInfo != null && !reportInfo.isEmpty()) {
                    map.putAll(reportInfo);
                }
                AnalyticsTracker.trackClick("", map, "");

                if (!TextUtils.isEmpty(suggestion.getJumpUrl())) {
                    IntentLauncher.launch(BusinessOnlineModule.this.getContext(), Uri.parse(suggestion.getJumpUrl()));
                }
            }
        };
        effectList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        effectList.setAdapter(dealsAdapter);
    }

    /**
     * Opens the online deal list page through a deep link, adding the poi id and the current
     * dateType so the page opens on the same range the card shows.
     */
    private void openDealList(View v) {
        Uri.Builder builder = Uri.parse("merchant://host.example/mrn?"
                + "mrn_biz=meishi&"
                + "mrn_entry=homeDetailPages&"
                + "mrn_component=homeDetailPages&"
                + "entry_page=OnlineDealList").buildUpon();
        builder.appendQueryParameter("poid", ColorUtils.getPoiId());
        builder.appendQueryParameter("dateType", String.valueOf(dateType));
        IntentLauncher.launch(getContext(), builder.build());
        AnalyticsTracker.trackClick("", "");
    }

    /**
     * Builds the one-line summary for a deal row from at most its first two pairs. For pairs (A,
     * 1) and (B, 2) the text is "A 1 | B 2 ", with only the "| " separator colored. The flag 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. An empty or null list gives an empty string.
     */
    private CharSequence formatPairs(List<BusinessOnlineModel.Pair> datas) {
        if (CollectionUtils2.isEmpty(datas)) {
            return "";
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int index = 0, size = Math.min(datas.size(), 2); index < size; index++) {
            BusinessOnlineModel.Pair pair = datas.get(index);
            sb.append(pair.key).append(" ").append(pair.value).append(" ");
            //分割区域
            if (index < size - 1) {
                SpannableString part = new SpannableString("| ");
                part.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, 2, 33);
                sb.append(part);
            }
        }

        return sb;
    }

    /**
     * Binds the recommendation layout: a title with a default, a two-column grid of unused
     * business tools, and an optional full-width header built from the first suggestion. A
     * visibility listener sends a view event for the list. The old list's listener is removed
     * before the field points at the newly inflated list.
     */
    private void bindRecommend(BusinessSuggestion suggestion,
            List<BusinessOnlineModel.NoUseBusinesses> recommends) {
        TextView recommendTitle = findViewById(R.id.tv_recommend_title);
        removeOnViewVisibleChangeListener(recommendList);
        recommendList = (RecyclerView) findViewById(R.id.rv_recommend_list);

        //1.顶部建议
        recommendTitle.setText(ScoreUtils.getOrDefault(suggestion.getTitle(), "想要获得线上销量？试试营销工具包"));
        //取消Margin
        setViewMarginBottom(suggestionContainer, 0);
        //2.底部产品的数据
        BaseRecyclerAdapter<BusinessOnlineModel.NoUseBusinesses> adapter
                = new BaseRecyclerAdapter<BusinessOnlineModel.NoUseBusinesses>(
                PaladinResolver.resolve(R.layout.home_module_deals_recommend_item), recommends) {
            @Override
            public void convert(ViewHolder holder, BusinessOnlineModel.NoUseBusinesses noUseBusinesses, int position) {
                super.convert(holder, noUseBusinesses, position);
                //1.图标
                holder.setImageUrl(R.id.iv_recommend_icon, noUseBusinesses.getIcon());
                //2.标题
                holder.setText(R.id.tv_recommend_title, noUseBusinesses.getName());
                //3.内容
                holder.setText(R.id.tv_recommend_content, noUseBusinesses.getDesc());
                //4.分割线
                View view = holder.getView(R.id.v_divider);
                // Even positions hide the divider and odd positions show it, so one divider
                // separates the two grid columns.
                if (position % 2 == 0) {
                    view.setVisibility(GONE);
                } else {
                    view.setVisibility(VISIBLE);
                }

                holder.itemView.setOnClickListener(v -> onRecommendItemClick(noUseBusinesses, v));
            }

            private void onRecommendItemClick(BusinessOnlineModel.NoUseBusinesses noUseBusinesses, View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", noUseBusinesses.getMonitorType());
                AnalyticsTracker.trackClick("", map, "");

                if (!TextUtils.isEmpty(noUseBusinesses.getJumpUrl())) {
                    IntentLauncher.launch(BusinessOnlineModule.this.getContext(), Uri.parse(noUseBusinesses.getJumpUrl()));
                }
            }
        };

        List<BusinessSuggestion.SuggestionDetail> details = suggestion.getSuggestions();

        //3.定义Grid样式
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        //4.添加分割线
        int color = Color.parseColor("");
        GridDividerDecoration decoration = new GridDividerDecoration();
        // Half a dp for both the horizontal and vertical divider lines.
        int px1 = DensityUtils.dp2px(getContext(), 0.5f);
        decoration.setSpanCount(2);
        decoration
                .setDividerColor(color, color)
                .setDividerSize(px1, px1);
        // The list comes from a layout inflated in this bind, so the decoration is added once per
        // list instance.
        recommendList.addItemDecoration(decoration);

        recommendList.setLayoutManager(layoutManager);

        // The header is built from the first suggestion only; with no suggestions the grid starts
        // directly with the tool items.
        if (details != null && details.size() >= 1) {
            adapter.addHeaderView(buildRecommendHeader(recommendList, suggestion.getSuggestions().get(0)));
        }

        recommendList.setAdapter(adapter);

        setOnViewVisibleChangeListener(recommendList, new ModuleCallback() {
            @Override
            public void visibleChange(View view, boolean visible) {
                if (visible) {
                    AnalyticsTracker.trackView("", "");
                }
            }
        });
    }

    /**
     * Inflates the recommendation header from one suggestion (icon, title, description and button
     * text, each with a default) and makes its button open the suggestion's jump url.
     */
    private View buildRecommendHeader(RecyclerView list, BusinessSuggestion.SuggestionDetail detail) {
        View headerView = LayoutInflater.from(getContext())
                .inflate(PaladinResolver.resolve(R.layout.home_module_deals_recommend_title), list, false);
        //1.图标
        ImageView icon = headerView.findViewById(R.id.iv_recommend_icon);
        ImageLoader2.getInstance().load(detail.getIcon()).into(icon);
        //2.文字数据
        TextView title = headerView.findViewById(R.id.tv_recommend_title);
        TextView content = headerView.findViewById(R.id.tv_recommend_content);
        title.setText(ScoreUtils.getOrDefault(detail.getTitle(), ""));
        content.setText(ScoreUtils.getOrDefault(detail.getDesc(), ""));
        TextView jump = headerView.findViewById(R.id.mb_recommend_jump);
        jump.setText(ScoreUtils.getOrDefault(detail.getBtnName(), ""));
        jump.setOnClickListener(v -> onRecommendJump(detail, v));

        return headerView;
    }

    private void onRecommendJump(BusinessSuggestion.SuggestionDetail detail, View view) {
        if (!TextUtils.isEmpty(detail.getJumpUrl())) {
            IntentLauncher.launch(getContext(), Uri.parse(detail.getJumpUrl()));
        }
    }

    /**
     * Marks the tab and underline for a range of 1, 7 or 30 days and stores it in dateType. A
     * repeated value returns early. Any other value falls through to the yesterday tab, but
     * dateType still stores the value passed in.
     */
    private void setDateViewStatus(int value) {
        if (value == dateType) {
            return;
        }
        if (selectedDateView != null) {
            selectedDateView.setSelected(false);
        }

        if (selectedLine != null) {
            selectedLine.setSelected(false);
        }

        switch (value) {
            case 7:
                weekView.setSelected(true);
                weekLine.setSelected(true);
                selectedLine = weekLine;
                break;
            case 30:
                monthView.setSelected(true);
                monthLine.setSelected(true);
                selectedLine = monthLine;
                break;
            case 1:
            default:
                yesterdayView.setSelected(true);
                yesterdayLine.setSelected(true);
                selectedLine = yesterdayLine;
                break;
        }

        dateType = value;
    }

    /**
     * Binds the card header from the model, filling gaps with defaults. A missing title becomes
     * blank, a missing date becomes the computed range for the current dateType, and a null
     * overview list becomes three placeholder cards. The tips click listener is set only when the
     * model has tips.
     */
    private void bindHeader(@NonNull BusinessOnlineModel model) {
        String title = model.getTitle();
        title = TextUtils.isEmpty(title) ? "" : title;
        titleView.setText(title);
        if (!TextUtils.isEmpty(model.getTips())) {
            titleView.setOnClickListener(v -> onTipsClick(model, v));
        }

        String date = model.getDate();
        date = TextUtils.isEmpty(date) ? getDefaultDateStr() : date;
        dealsDateView.setText(date);

        List<DataOverview> overview = model.getDataOverview();
        overview = overview == null ? getDefaultOverviewList() : overview;
        // Each bind installs a new layout manager and replaces the adapter data, so old overview
        // rows are removed before the new ones are added.
        layoutManager = new LinearLayoutManager(getContext());
        dealsList.setLayoutManager(layoutManager);
        dataAdapter.clearData();
        dataAdapter.setData(overview);
    }

    /**
     * Shows the model's tips text in a cancelable dialog with a single button and no button
     * action.
     */
    private void onTipsClick(BusinessOnlineModel model, View v) {
        BaseDialog dialog = new BaseDialog.Builder<>()
                .setTitle("")
                .setMessage(model.getTips())
                .setMessageGravity(3)
                .setCancelable(true)
                .addButton("", 1, null)
                .build();

        dialog.show(getContext());
    }

    /**
     * Returns one empty overview entry for each placeholder title, three in all.
     */
    private List<DataOverview> getDefaultOverviewList() {
        List<DataOverview> overviewList = new ArrayList<>();
        for (String title : DEFAULT_OVERVIEW_TITLES) {
            overviewList.add(DataOverview.getEmptyModel(title));
        }

        return overviewList;
    }

    /**
     * Computes the fallback date text for the header from today's date and dateType. For 1 it is
     * yesterday; for 7 it is "today−7 - today−1" and for 30 "today−30 - today−1", each formatted
     * as yyyy/MM/dd. Any other value, such as the initial 0, gives an empty string.
     */
    private String getDefaultDateStr() {
        String retV = "";
        Date currentDate = new Date();
        switch (this.dateType) {
            case 1:
                //往前推一天
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                retV = DateFormatUtils.format(calendar.getTime(), "yyyy/MM/dd");
                break;
            case 7:
                //往前推七天
                calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                String beforeStr = DateFormatUtils.format(calendar.getTime(), "yyyy/MM/dd");
                calendar.setTime(currentDate);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                String todayStr = DateFormatUtils.format(calendar.getTime(), "yyyy/MM/dd");
                retV = beforeStr + " - " + todayStr;
                break;
            case 30:
                //往前推30天
                calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                calendar.add(Calendar.DAY_OF_MONTH, -30);
                beforeStr = DateFormatUtils.format(calendar.getTime(), "yyyy/MM/dd");
                calendar.setTime(currentDate);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                todayStr = DateFormatUtils.format(calendar.getTime(), "yyyy/MM/dd");
                retV = beforeStr + " - " + todayStr;
                break;
            default:
                break;
        }

        return retV;
    }

    /**
     * A module refresh is a plain reload with the given force flag.
     */
    @Override
    public void refresh(int p) {
        loadData(p);
    }

    /**
     * Stops the carousel timer when the host stops.
     */
    @Override
    public void onStop() {
        stopAutoScroll();
    }

    /**
     * Wraps this view in the default holder so the module list can host it.
     */
    @Override
    public ModuleViewHolder getViewHolder() {
        return new DefaultModuleViewHolder<>(this);
    }

    /**
     * Adapter for the overview figures in the header. Rows alternate between two backgrounds by
     * position, and each later row is narrower and shifted right by 18.46dp, giving a stepped
     * look. It starts with no data; bindHeader supplies the rows.
     */
    public static class DealsDataAdapter extends BaseRecyclerAdapter<DataOverview> {
        public DealsDataAdapter() {
            // Created with null data; bindHeader supplies rows through setData.
            super(PaladinResolver.resolve(R.layout.home_module_deal_data_item), null);
        }

        @Override
        public void convert(ViewHolder holder, DataOverview dataOverview, int position) {
            super.convert(holder, dataOverview, position);
            //1.显示数据
            holder.setText(R.id.tv_deal_data, dataOverview.getDataValue());
            //2.显示标题
            holder.setText(R.id.tv_deal_data_title, dataOverview.getDataDesc());
            //3.显示描述
            holder.setText(R.id.tv_deal_data_desc, formatRatios(dataOverview.getRatios()));

            //4.数据文字
            TextView tv = (TextView) holder.getView(R.id.tv_deal_data);

            //给对应的字体赋值
            Typeface typeface = Typeface.createFromAsset(holder.itemView.getContext()
                    .getAssets(), "fonts/MTfin-Regular3.0.ttf");
            tv.setTypeface(typeface);
            tv.getPaint().setFakeBoldText(true);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackClick("", "");
                }
            });

            View oval = holder.getView(R.id.view_oval);
            View container = holder.getView(R.id.ll_deal_data_container);
            // Even rows use the first background and oval, odd rows the yellow ones.
            if (position % 2 == 0) {
                container.setBackgroundResource(R.mipmap.home_business_deal_item_bg);
                oval.setBackgroundResource(PaladinResolver.resolve(R.drawable.home_business_deal_data_oval_bg));
            } else {
                container.setBackgroundResource(R.mipmap.home_business_deal_item_yellow_bg);
                oval.setBackgroundResource(PaladinResolver.resolve(R.drawable.home_business_deal_data_oval_2_bg));
            }
            //需要根据位置进行margin的设置

            //5.进行微调
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            // Width shrinks by 18.46dp per row: position 0 is 180dp, 1 is 161.54dp and 2 is
            // 143.08dp, converted to pixels.
            lp.width = DensityUtils.dp2px(container.getContext(), 180 - 18.46f * position);
            container.setLayoutParams(lp);

            ConstraintLayout.LayoutParams ovalLP = (ConstraintLayout.LayoutParams) oval.getLayoutParams();
            // The oval moves right by the same step the row width shrinks: 0dp, 18.46dp, then
            // 36.92dp for positions 0 to 2.
            ovalLP.leftMargin = DensityUtils.dp2px(container.getContext(), 18.46f * position);
            oval.setLayoutParams(ovalLP);
        }

        /**
         * Joins the ratio texts with no separator, coloring each with its own color. The code
         * passes a fallback color to ColorUtils.parseColor for when that color is missing or
         * unreadable. An empty or null list gives an empty builder.
         */
        private CharSequence formatRatios(List<DataOverview.Ratios> ratios) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (CollectionUtils2.isEmpty(ratios)) {
                return sb;
            }

            for (DataOverview.Ratios ratio : ratios) {
                SpannableString span = new SpannableString(ratio.getText());
                span.setSpan(
                        new ForegroundColorSpan(ColorUtils.parseColor(ratio.getColor(), Color.parseColor(""))),
                        0,
                        span.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                sb.append(span);
            }
            return sb;
        }
    }
}
