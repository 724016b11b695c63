/*
 * Builds a home-page card that fetches review data for the current store and shows it as a
 * horizontally snapping carousel with a page indicator. Loading starts from the two snap
 * callbacks. A successful response is stored in commentModel and drawn by renderData, which either
 * hides the whole module when there are no records or fills the header, an optional bad-review
 * reminder and the adapter. CommentAdapter picks one of three holder classes from each record's
 * card type: 0 for the empty-state card, 1 for a normal review and 2 for a trailing see-all card.
 * The reminder's close button hides it at once and sends a clear request for the same store.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.HomeDataManager2;
import com.sankuai.merchant.home.HomeSnapHelper;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.NewCommentModel;
import com.sankuai.merchant.home.util.ModuleStats;
import com.sankuai.merchant.home.view.snap.SnapIndicatorView;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价
 */
public class NewCommentModule extends NewBaseModuleView implements NewBaseModuleView.VisibilityListener {
    private TextView titleText;
    private LinearLayout remindContainer;
    private TextView remindTitle;
    private ImageView remindClose;
    private RecyclerView commentList;
    /**
     * Latest successful response. renderData and the header click handler both read it, and it
     * stays null until the first load succeeds.
     */
    private NewCommentModel commentModel;

    private CommentAdapter adapter;
    private SnapIndicatorView indicator;//选中的指示器
    private Group placeholderGroup;//占位View
    private ConstraintLayout titleLayout;

    public NewCommentModule(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without attaching to this view, then attached once by the addView call further
        // down.
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_newcomment_module, this, false);
        titleText = rootView.findViewById(R.id.home_newcomment_tv_title);
        remindContainer = rootView.findViewById(R.id.home_newcomment_ll_remind_container);
        remindTitle = rootView.findViewById(R.id.home_newcomment_tv_remind_title);
        remindClose = rootView.findViewById(R.id.home_newcomment_iv_remind_close);
        indicator = rootView.findViewById(R.id.home_newcomment_view_indicator);
        placeholderGroup = rootView.findViewById(R.id.home_newcomment_group_placeholder);
        titleLayout = rootView.findViewById(R.id.home_newcomment_layout_title);
        commentList = rootView.findViewById(R.id.home_newcomment_rv_comment_list);
        // Horizontal layout so cards scroll sideways. The snap helper below reports each settled
        // position to selectIndicator, which keeps the indicator in step with the visible card.
        commentList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        HomeSnapHelper snapHelper = new HomeSnapHelper();
        snapHelper.setOnSnapListener(this::selectIndicator);
        adapter = new CommentAdapter();
        commentList.setAdapter(adapter);
        // Attached after the adapter is set, so the helper works against the populated list.
        snapHelper.attachToRecyclerView(commentList);

        addView(rootView);
        // Starts in the placeholder state: blank title, placeholder group visible, and reminder,
        // list and indicator hidden until renderData runs.
        showPlaceholder();
        // Registers this view as its own visibility listener; both visibleChange and onViewAppear
        // have empty bodies.
        setOnViewVisibleChangeListener(this, this);
    }

    /**
     * 选中指定指示器
     */
    private void selectIndicator(int position) {
        // The tracked value is one-based: settling on the first card (position 0) reports 1, and
        // the third card reports 3.
        Map<String, Object> map = new HashMap<>();
        map.put("", position + 1);
        AnalyticsTracker.trackView("", map, "");
        // The indicator itself takes the zero-based position unchanged.
        indicator.setCurrentSelected(position);
    }

    private void showPlaceholder() {
        titleText.setText("");
        placeholderGroup.setVisibility(VISIBLE);
        remindContainer.setVisibility(GONE);
        commentList.setVisibility(GONE);
        indicator.setVisibility(GONE);
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void visibleChange(View view, boolean isVisibleToUser) {

    }

    @Override
    public void onViewAppear() {

    }

    @Override
    public void onSnapSelected(int position) {
        // Each snap callback issues a fresh network request for the whole review list; nothing
        // here skips repeat calls.
        loadFeedbackList();
    }

    @Override
    public void onSnapChanged(int position) {
        loadFeedbackList();
    }

    /**
     * 拉取评价数据
     */
    private void loadFeedbackList() {
        // Without a current store there is no id to query, so no request is made and the view
        // keeps whatever state it already shows.
        if (HomeDataManager2.getInstance().getCurrentPoi() == null) {
            return;
        }
        new MerchantRequest<>(getActivity())
                .request(HomeApi.getInstance().getFeedbackList(HomeDataManager2.getInstance().getCurrentPoi().getPoiId()))
                .success(new SuccessListener<NewCommentModel>() {
                    @Override
                    public void onSuccess(@NonNull NewCommentModel model) {
                        // The list and indicator are revealed before renderData, which may still
                        // hide the whole module if the response has no records.
                        placeholderGroup.setVisibility(GONE);
                        commentList.setVisibility(VISIBLE);
                        indicator.setVisibility(VISIBLE);
                        commentModel = model;
                        renderData();
                    }
                })
                .complete(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        showPlaceholder();
                    }
                }).start();
    }

    private void renderData() {
        // A null model or an empty record list hides the module and reports id 90011 as hidden to
        // ModuleStats; otherwise the same id is reported as shown.
        if (commentModel == null || CollectionUtils2.isEmpty(commentModel.getRecords())) {
            hideModule();
            ModuleStats.getInstance().markHidden(90011);
        } else {
            ModuleStats.getInstance().markShown(90011);
            showModule();
            AnalyticsTracker.trackView("", "");
            onModuleDataShown();
            placeholderGroup.setVisibility(GONE);
            commentList.setVisibility(VISIBLE);
            indicator.setVisibility(VISIBLE);
            titleText.setText(commentModel.getNewTitle());
            // The header click handler is wired only in this branch, so it runs only after
            // commentModel has been set to a non-null value.
            titleLayout.setOnClickListener(this::onJumpClick);
            // A positive bad-review count shows the reminder with that count and arms its close
            // button; zero or a negative count hides it.
            if (commentModel.getBadCnt() > 0) {
                //有差评时显示差评提醒
                remindContainer.setVisibility(VISIBLE);
                remindTitle.setText(MessageFormat.format("", commentModel.getBadCnt()));
                AnalyticsTracker.trackView("", "");
                remindClose.setOnClickListener(this::onRemindCloseClick);
            } else {
                remindContainer.setVisibility(GONE);
            }
            // The outer check already rules out an empty record list, so this branch is reached
            // here only when getTotalCnt() is 0. It shows a single type-0 card carrying the
            // no-record tip and the analysis link, with one indicator dot.
            if (CollectionUtils2.isEmpty(commentModel.getRecords()) || commentModel.getTotalCnt() == 0) {
                NewCommentModel.NewCommentRecordModel record = new NewCommentModel.NewCommentRecordModel();
                record.setCardType(0);
                record.setContent(commentModel.getNoRecordTip());
                record.setExtraJumpUrl(commentModel.getFeedbackAnalysisUrl());
                adapter.setRecords(Collections.singletonList(record));
                indicator.setIndicatorCount(1);
            } else {
                // Returns the carousel to the first card so a reload does not leave it scrolled to
                // a stale position.
                commentList.scrollToPosition(0);
                if (!CollectionUtils2.isEmpty(commentModel.getRecords())) {
                    // Every returned record is marked type 1, so the adapter builds a
                    // NormalCommentViewHolder for each one.
                    for (NewCommentModel.NewCommentRecordModel record : commentModel.getRecords()) {
                        record.setCardType(1);
                    }
                }
                // With a total of five or fewer, the returned records are shown as they are, with
                // one indicator dot per record.
                if (commentModel.getTotalCnt() <= 5) {
                    adapter.setRecords(commentModel.getRecords());
                    indicator.setIndicatorCount(commentModel.getRecords().size());
                } else {
                    //正常评价，多于五条，显示查看全部评价记录
                    List<NewCommentModel.NewCommentRecordModel> records;
                    if (commentModel.getRecords() == null) {
                        records = new ArrayList<>();
                    } else {
                        records = commentModel.getRecords();
                    }
                    NewCommentModel.NewCommentRecordModel allCommentRecord = new NewCommentModel.NewCommentRecordModel();
                    // The see-all card gets the number of reviews not shown. For example, a total
                    // of 12 with 5 returned records formats 7.
                    allCommentRecord.setContent(MessageFormat.format("", commentModel.getTotalCnt() - records.size()));
                    allCommentRecord.setCardType(2);
                    allCommentRecord.setExtraJumpUrl(commentModel.getJumpUrl());
                    // Appended last, so the see-all card is always the final card in the carousel.
                    records.add(allCommentRecord);
                    adapter.setRecords(records);
                    indicator.setIndicatorCount(commentModel.getRecords().size());
                    AnalyticsTracker.trackView("", "");
                }
            }
        }
    }

    /**
     * The click is tracked even when the jump URL is empty; navigation happens only when the URL
     * is non-empty.
     */
    private void onJumpClick(View view) {
        AnalyticsTracker.trackClick("", "");
        if (!TextUtils.isEmpty(commentModel.getJumpUrl())) {
            IntentLauncher.launch(getActivity(), Uri.parse(commentModel.getJumpUrl()));
        }
    }

    private void onRemindCloseClick(View v) {
        AnalyticsTracker.trackClick("", "");
        clearFeedback2();
    }

    /**
     * 清除差评
     */
    private void clearFeedback2() {
        if (HomeDataManager2.getInstance().getCurrentPoi() == null) {
            return;
        }
        // Hidden before the request starts. The request has no success or failure listener, so the
        // reminder stays hidden whatever the server answers, until a later renderData shows it
        // again.
        remindContainer.setVisibility(GONE);
        new MerchantRequest<>(getActivity())
                .request(HomeApi.getInstance().clearFeedback(HomeDataManager2.getInstance().getCurrentPoi().getPoiId()))
                .start();
    }

    /**
     * 评价卡片适配器
     */
    public static class CommentAdapter extends RecyclerView.Adapter {
        /**
         * The adapter's own list. setRecords clears it and copies the caller's elements in, so the
         * caller's list object is not kept.
         */
        private List<NewCommentModel.NewCommentRecordModel> records;

        private CommentAdapter() {
            records = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because every holder comes from createHolderByType, and all of its
            // holders extend BaseCommentViewHolder.
            bindHolder((BaseCommentViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolderByType(parent, viewType);
        }

        /**
         * 设置数据
         */
        public void setRecords(List<NewCommentModel.NewCommentRecordModel> records) {
            // A null argument leaves the adapter empty. notifyDataSetChanged then rebinds every
            // visible card.
            this.records.clear();
            if (records != null) {
                this.records.addAll(records);
            }
            notifyDataSetChanged();
        }

        public BaseCommentViewHolder createHolderByType(ViewGroup parent, int viewType) {
            // The view type is the record's card type (see getItemViewType): 0, 1 and 2 map to the
            // three holder classes, and any other value yields null.
            switch (viewType) {
                case 0:
                    return new NoDataViewHolder(parent);
                case 1:
                    return new NormalCommentViewHolder(parent);
                case 2:
                    return new AllCommentViewHolder(parent);
                default:
                    return null;
            }
        }

        public void bindHolder(BaseCommentViewHolder holder, int position) {
            // A null holder is skipped, so binding never dereferences it.
            if (holder != null) {
                holder.bind(records.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The card type set in renderData alone decides which holder class a position uses.
            return records.get(position).getCardType();
        }
    }

    /**
     * 评价条目ViewHolder的基类
     */
    public static abstract class BaseCommentViewHolder extends RecyclerView.ViewHolder {

        public BaseCommentViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 数据绑定
         */
        public abstract void bind(NewCommentModel.NewCommentRecordModel model);
    }

    /**
     * 无数据ViewHolder
     */
    public static class NoDataViewHolder extends BaseCommentViewHolder {
        private TextView labelText;
        private TextView jumpText;

        public NoDataViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_newcomment_no_data_view_holder, parent, false));
            labelText = itemView.findViewById(R.id.home_newcomment_tv_label);
            jumpText = itemView.findViewById(R.id.home_newcomment_tv_jump);
        }

        @Override
        public void bind(NewCommentModel.NewCommentRecordModel model) {
            if (model != null) {
                // Colors the content from character index 9 up to, but not including, length minus
                // 5. For example, a 20-character text gets characters 9 through 14 colored.
                SpannableString spannableString = new SpannableString(model.getContent());
                int index = 9;
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                        index, spannableString.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                labelText.setText(spannableString);
                // The lambda captures this bind's record, so a recycled holder always jumps with
                // the link of the record bound most recently.
                jumpText.setOnClickListener(v -> onJumpClick(model, v));
            }
        }

        private void onJumpClick(NewCommentModel.NewCommentRecordModel model, View v) {
            // An empty or null extra URL makes the tap do nothing.
            if (!TextUtils.isEmpty(model.getExtraJumpUrl())) {
                IntentLauncher.launch(itemView.getContext(), Uri.parse(model.getExtraJumpUrl()));
            }
        }
    }

    /**
     * 全部评价
     */
    public static class AllCommentViewHolder extends BaseCommentViewHolder {
        private TextView labelText;
        private MerchantButton jumpButton;

        public AllCommentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_newcomment_all_comment_view_holder, parent, false));
            labelText = itemView.findViewById(R.id.home_newcomment_tv_label);
            jumpButton = itemView.findViewById(R.id.home_newcomment_tv_jump);
        }

        @Override
        public void bind(NewCommentModel.NewCommentRecordModel model) {
            if (model != null) {
                // Uses the same highlight range as the empty-state card: from index 9 up to five
                // characters before the end.
                SpannableString spannableString = new SpannableString(model.getContent());
                int index = 9;
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                        index, spannableString.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                labelText.setText(spannableString);
                jumpButton.setOnClickListener(v -> onJumpClick(model, v));
            }
        }

        private void onJumpClick(NewCommentModel.NewCommentRecordModel model, View v) {
            // The click is tracked before the URL check, so it is counted even when there is no
            // link to open.
            AnalyticsTracker.trackClick("", "");
            if (!TextUtils.isEmpty(model.getExtraJumpUrl())) {
                IntentLauncher.launch(itemView.getContext(), Uri.parse(model.getExtraJumpUrl()));
            }
        }
    }

    /**
     * 正常评价
     */
    public static class NormalCommentViewHolder extends BaseCommentViewHolder {
        private ImageView typeIcon;
        private ImageView userLevelIcon;
        private TextView userName;
        private TextView timeText;
        private TextView contentText;
        private MerchantButton replyButton;
        private TextView tipText;
        private RatingBar ratingBar;
        private ImageView repliedIcon;
        private ConstraintLayout itemLayout;

        public NormalCommentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_newcomment_normal_view_holder, parent, false));
            typeIcon = itemView.findViewById(R.id.home_newcomment_iv_type);
            userLevelIcon = itemView.findViewById(R.id.home_newcomment_iv_user_level);
            userName = itemView.findViewById(R.id.home_newcomment_tv_user_name);
            timeText = itemView.findViewById(R.id.home_newcomment_tv_time);
            contentText = itemView.findViewById(R.id.home_newcomment_tv_content);
            replyButton = itemView.findViewById(R.id.home_newcomment_tv_reply);
            tipText = itemView.findViewById(R.id.home_newcomment_tip);
            ratingBar = itemView.findViewById(R.id.home_newcomment_rb_score);
            repliedIcon = itemView.findViewById(R.id.home_newcomment_iv_replied);
            itemLayout = itemView.findViewById(R.id.layout_comment_item);
        }

        @Override
        public void bind(NewCommentModel.NewCommentRecordModel model) {
            // Each bind replaces the previous listener, so a recycled holder's click always acts
            // on the current record.
            itemLayout.setOnClickListener(view -> onItemClick(model, view));
            // Source 0 selects one platform icon; any other source value selects the other.
            if (model.getFeedbackSource() == 0) {
                typeIcon.setImageResource(R.mipmap.home_icon_mt);
            } else {
                typeIcon.setImageResource(R.mipmap.home_icon_dp);
            }
            if (TextUtils.isEmpty(model.getUserName())) {
                userName.setVisibility(GONE);
            } else {
                userName.setVisibility(VISIBLE);
                userName.setText(model.getUserName());
            }
            setUserLevelIcon(model.getUserLevel());
            //评分的显示隐藏
            if (model.getScore() <= 0) {
                ratingBar.setVisibility(GONE);
            } else {
                ratingBar.setVisibility(VISIBLE);
                ratingBar.setRating(model.getAccurateScore());
            }
            timeText.setText(model.getFeedbackTime());
            //内容的显示
            if (TextUtils.isEmpty(model.getContent())) {
                contentText.setText("");
            } else {
                contentText.setText(model.getContent());
            }
            tipText.setText(model.getTip());
            // Both branches set the reply button to 13sp and style 1, and each reports its own
            // view event. Only the replied branch shows the replied icon and sets the button text
            // color.
            if (model.isHasMerchantReply()) {
                //商家已回复
                repliedIcon.setVisibility(VISIBLE);
                replyButton.setText("");
                replyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                replyButton.setButtonStyle(1);
                replyButton.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.color_111111));
                AnalyticsTracker.trackView("", "");
            } else {
                //商家未回复
                repliedIcon.setVisibility(GONE);
                replyButton.setText("");
                replyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                replyButton.setButtonStyle(1);
                AnalyticsTracker.trackView("", "");
            }
            timeText.setText(model.getFeedbackTime());
        }

        private void onItemClick(NewCommentModel.NewCommentRecordModel model, View view) {
            // The click event tracked depends on the reply state. Navigation happens only when the
            // review URL is non-empty.
            if (model.isHasMerchantReply()) {
                AnalyticsTracker.trackClick("", "");
            } else {
                AnalyticsTracker.trackClick("", "");
            }
            if (!TextUtils.isEmpty(model.getReviewUrl())) {
                IntentLauncher.launch(itemView.getContext(), Uri.parse(model.getReviewUrl()));
            }
        }

        /**
         * 根据用户等级设置对应的图标
         */
        private void setUserLevelIcon(int level) {
            // Zero marks "no icon". Levels 0 through 8 each pick their matching icon, and any
            // other level, including negative ones, hides the icon view.
            int resId = 0;
            switch (level) {
                case 0:
                    resId = R.mipmap.home_newcomment_ic_vip_0;
                    break;
                case 1:
                    resId = R.mipmap.home_newcomment_ic_vip_1;
                    break;
                case 2:
                    resId = R.mipmap.home_newcomment_ic_vip_2;
                    break;
                case 3:
                    resId = R.mipmap.home_newcomment_ic_vip_3;
                    break;
                case 4:
                    resId = R.mipmap.home_newcomment_ic_vip_4;
                    break;
                case 5:
                    resId = R.mipmap.home_newcomment_ic_vip_5;
                    break;
                case 6:
                    resId = R.mipmap.home_newcomment_ic_vip_6;
                    break;
                case 7:
                    resId = R.mipmap.home_newcomment_ic_vip_7;
                    break;
                case 8:
                    resId = R.mipmap.home_newcomment_ic_vip_8;
                    break;
                default:
                    break;
            }
            if (resId != 0) {
                userLevelIcon.setVisibility(VISIBLE);
                userLevelIcon.setImageResource(resId);
            } else {
                userLevelIcon.setVisibility(GONE);
            }
        }
    }
}
