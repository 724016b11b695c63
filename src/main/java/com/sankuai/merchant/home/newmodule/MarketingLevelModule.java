/*
 * Shows a home-screen card with the current store's marketing level, switching between a
 * placeholder state and a filled-in state. onShow and onHide both call requestLevel, which fetches
 * the level for the current store. A successful result goes to bindLevel, and the completion
 * listener calls showDefaultState. bindLevel fills the texts, picks a background and colour
 * palette from the grade value, builds one row per action through createActionView, and sets up
 * click-through links with analytics. buildScoreText, boldText and highlightText compose the
 * styled score line and the action descriptions, and visibleChange sends an exposure event each
 * time the card becomes visible.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.HomeDataManager2;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.HomeMarketingLevel;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own module callback; initViews passes this instance as both the watched view and
 * the listener, so visibility changes reach visibleChange.
 */
public class MarketingLevelModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback {
    static {
        b.a("2f3ef6a49a683299f421a998b2034bf1");
    }
    private TextView titleView;
    private TextView nameView;
    private TextView scoreView;
    private TextView descView;
    /**
     * showDefaultState and bindLevel toggle these two constraint-layout groups in opposite
     * directions, so only one of the two layouts is visible at a time.
     */
    private Group defaultGroup;
    private Group normalGroup;
    private ImageView iconView;

    /**
     * Holds one inflated row per action and is cleared and refilled on every bind that has
     * actions.
     */
    private LinearLayout actionBlock;
    /**
     * Carries the grade-specific background and acts as the click target for the whole card's
     * link.
     */
    private ViewGroup contentBlock;
    private View dividerView;

    public MarketingLevelModule(@NonNull final Context context) {
        this(context, null);
    }

    public MarketingLevelModule(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Every other method dereferences the fields assigned here, so this must run before any bind;
     * both constructors reach it right after super.
     */
    private void initViews(@NonNull final Context context) {
        LayoutInflater.from(context).inflate(b.a(R.layout.home_module_marketing_level), this);
        titleView = findViewById(R.id.home_marketing_level_title);
        nameView = findViewById(R.id.home_marketing_level_name);
        scoreView = findViewById(R.id.home_marketing_level_score);
        descView = findViewById(R.id.home_marketing_level_desc);

        defaultGroup = findViewById(R.id.home_marketing_level_default_group);
        normalGroup = findViewById(R.id.home_marketing_level_normal_group);

        iconView = findViewById(R.id.home_marketing_level_icon);
        actionBlock = findViewById(R.id.home_marketing_level_action_block);
        contentBlock = findViewById(R.id.home_marketing_level_content_block);
        dividerView = findViewById(R.id.home_marketing_level_divider);
        setOnViewVisibleChangeListener(this, this);
    }

    @Override
    public void onShow(int position) {
        requestLevel();
    }

    /**
     * Uses -1 as the store id when no current store is set, so the request is still sent.
     */
    private void requestLevel() {
        int poiId = -1;
        PoiList.CityPoiList.Poi poi = HomeDataManager2.getInstance().getCurrentPoi();
        if (poi != null) {
            poiId = poi.getPoiId();
        }

        new MerchantRequest<>(this)
                .request(HomeApi.getInstance().getMarketingLevel(poiId))
                .success(new SuccessListener<HomeMarketingLevel>() {
                    @Override
                    public void onSuccess(@NonNull final HomeMarketingLevel level) {
                        bindLevel(level);
                    }
                })
                .complete(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        showDefaultState();
                    }
                })
                .start();
    }

    /**
     * Hides the filled-in group and the action rows, restores the default icon, uses the same
     * neutral divider colour as the default grade and removes the grade background.
     */
    private void showDefaultState() {
        normalGroup.setVisibility(GONE);
        actionBlock.setVisibility(GONE);
        titleView.setText("商户营销力等级");
        iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), b.a(R.drawable.home_ic_default_marketing_level_icon)));
        defaultGroup.setVisibility(VISIBLE);
        dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_D8DEEE));
        contentBlock.setBackground(null);
    }

    /**
     * Resolves one colour and applies it to name, description and score so the three texts match
     * the grade palette.
     */
    private void setScoreColor(@ColorRes final int color) {
        int textColor = ContextCompat.getColor(getContext(), color);
        nameView.setTextColor(textColor);
        descView.setTextColor(textColor);
        scoreView.setTextColor(textColor);
    }

    /**
     * A null level shows the placeholder instead of leaving content from an earlier bind on
     * screen.
     */
    private void bindLevel(final HomeMarketingLevel level) {
        if (level == null) {
            showDefaultState();
            return;
        }
        normalGroup.setVisibility(VISIBLE);
        defaultGroup.setVisibility(GONE);
        markDataLoaded();

        final String gradeName = level.getGradeName();
        // Sends the exposure with the grade name only while the view is visible; visibleChange
        // covers later appearances, without parameters.
        if (isViewVisible(this)) {
            Map<String, Object> exposeMap = new HashMap<>();
            exposeMap.put("gradename", gradeName);
            AnalyticsTracker.trackExposure("merchant", getContext(), "b_merchant_dlyaatz4_mv", exposeMap, "c_776m8z0f", MarketingLevelModule.this);
        }
        final String jumpUrl = level.getJumpUrl();
        // An empty link removes any listener left by a previous bind, so the card does not keep
        // opening an older URL.
        if (TextUtils.isEmpty(jumpUrl)) {
            contentBlock.setOnClickListener(null);
        } else {
            contentBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    IntentLauncher.launch(getContext(), Uri.parse(jumpUrl));
                    Map<String, Object> clickMap = new HashMap<>();
                    clickMap.put("gradename", gradeName);
                    AnalyticsTracker.trackClick("merchant", getContext(), "b_merchant_dlyaatz4_mc", clickMap, "c_776m8z0f", v);
                }
            });
        }

        // Loads the grade icon at 25dp and shows the default icon as a placeholder until it
        // arrives.
        ImageLoader2.getInstance().load(level.getGradeIcon())
                .size(DensityUtils.dp2px(getContext(), 25.0F))
                .placeholder(b.a(R.drawable.home_ic_default_marketing_level_icon))
                .into(iconView);
        titleView.setText(level.getTitle());
        nameView.setText(level.getGradeName());
        descView.setText(level.getGradeDesc());
        scoreView.setText(buildScoreText(level));

        int bgResId;
        // Grade values 4, 5 and 6 select the bronze, silver and gold palettes. Any other value,
        // such as 0 or 7, falls back to the normal background, the D8DEEE divider and 646C80 text.
        switch (level.getGradeValue()) {
            case 4: // 铜牌
                bgResId = R.mipmap.home_bg_marketing_level_bronze;
                dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E7C6AB));
                setScoreColor(R.color.color_8B5438);
                break;
            case 5: // 银牌
                bgResId = R.mipmap.home_bg_marketing_level_silver;
                dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_B2BCD8));
                setScoreColor(R.color.color_646C80);
                break;
            case 6: // 金牌
                bgResId = R.mipmap.home_bg_marketing_level_golden;
                dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_EDB466));
                setScoreColor(R.color.color_AD711F);
                break;
            default:
                bgResId = R.mipmap.home_bg_marketing_level_normal;
                dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_D8DEEE));
                setScoreColor(R.color.color_646C80);
                break;
        }
        contentBlock.setBackground(ContextCompat.getDrawable(getContext(), bgResId));

        final List<HomeMarketingLevel.Action> actions = level.getActions();
        if (CollectionUtils2.isEmpty(actions)) {
            actionBlock.setVisibility(GONE);
        } else {
            // Removing old rows first matters because requestLevel runs on every show and hide,
            // and each rebind would otherwise add duplicate rows.
            actionBlock.removeAllViews();
            for (final HomeMarketingLevel.Action action : actions) {
                View v = createActionView(action, actionBlock, level);
                actionBlock.addView(v);
            }
            actionBlock.setVisibility(VISIBLE);
        }
    }

    /**
     * Inflates with attachToRoot false so the caller adds the row. Each row sends its own exposure
     * event with the grade name and action description when it is created.
     */
    private View createActionView(final HomeMarketingLevel.Action action, final ViewGroup parent, final HomeMarketingLevel level) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(b.a(R.layout.home_module_marketing_level_action_item), parent, false);

        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("gradename", level.getGradeName());
        exposeMap.put("actname", action.getDesc());
        AnalyticsTracker.trackExposure("merchant", getContext(), "b_merchant_hkqi28n0_mv", exposeMap, "c_776m8z0f", view);

        TextView descView = view.findViewById(R.id.home_marketing_level_action_desc);
        // Colours the action's highlight keywords FF6633 inside its description; a null or empty
        // description leaves the text empty.
        descView.setText(highlightText(action.getDesc(), action.getHighlight(), R.color.color_FF6633));
        TextView actionBtn = view.findViewById(R.id.home_marketing_level_action_btn);
        actionBtn.setText(action.getButton().getName());
        final String jumpUrl = action.getButton().getJumpUrl();
        // The whole row, not only the button view, opens the button's link and sends the click
        // event.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                IntentLauncher.launch(getContext(), Uri.parse(jumpUrl));
                Map<String, Object> clickMap = new HashMap<>();
                clickMap.put("gradename", level.getGradeName());
                clickMap.put("actname", action.getDesc());
                AnalyticsTracker.trackClick("merchant", getContext(), "b_merchant_hkqi28n0_mc", clickMap, "c_776m8z0f", v);
            }
        });
        return view;
    }

    /**
     * A score of zero or below appends a bold placeholder word and skips the rank part entirely. A
     * positive score, such as 87, appends a bold "87", then the bold rank text with an optional
     * arrow, then a bold closing " )".
     */
    private SpannableStringBuilder buildScoreText(final HomeMarketingLevel level) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("本月营销力 ");
        long score = level.getScore();
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        if (score <= 0) {
            SpannableString scoreString = new SpannableString("暂无");
            scoreString.setSpan(boldStyle, 0, scoreString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(scoreString);
        } else {
            SpannableString scoreString = new SpannableString(String.valueOf(score));
            scoreString.setSpan(boldStyle, 0, scoreString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(scoreString);
            String rankDesc = level.getRankDesc();
            if (!TextUtils.isEmpty(rankDesc)) {
                // The three trailing spaces make room for the arrow. For rankDesc "top 10", the
                // string "(top 10   " has length 10, and the image span covers index 8 to 9, the
                // middle space, so one space stays on each side.
                SpannableString rankString = boldText(String.format("(%s   ", rankDesc));
                // A rank change of exactly 0 adds no arrow and leaves the spaces blank.
                if (level.getRankChange() > 0) {
                    rankString.setSpan(new ImageSpan(getContext(), R.mipmap.home_ic_marketing_level_up, ImageSpan.ALIGN_BASELINE),
                            rankString.length() - 2, rankString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (level.getRankChange() < 0) {
                    rankString.setSpan(new ImageSpan(getContext(), R.mipmap.home_ic_marketing_level_down, ImageSpan.ALIGN_BASELINE),
                            rankString.length() - 2, rankString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                stringBuilder.append(rankString);
                stringBuilder.append(boldText(" )"));
            }
        }
        return stringBuilder;
    }

    /**
     * Used for the rank fragments so they match the bold score; each call creates a new StyleSpan,
     * because one span object can be attached to a given spannable only once.
     */
    private SpannableString boldText(String text) {
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        SpannableString scoreString = new SpannableString(text);
        scoreString.setSpan(boldStyle, 0, scoreString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return scoreString;
    }

    /**
     * Returns null for null or empty text, and returns the plain text unchanged when there are no
     * keywords.
     */
    private SpannableStringBuilder highlightText(final String text, final List<String> keywords, final @ColorRes int color) {
        if (text == null || TextUtils.isEmpty(text)) {
            return null;
        }
        int highlightColor = ContextCompat.getColor(getContext(), color);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        if (CollectionUtils2.isEmpty(keywords)) {
            return stringBuilder;
        }
        for (String keyword : keywords) {
            // indexOf only finds the first occurrence, so a keyword that appears twice is coloured
            // once, and keywords missing from the text are skipped.
            if (text.indexOf(keyword) == -1) {
                continue;
            }
            int start = text.indexOf(keyword);
            int end = start + keyword.length();
            stringBuilder.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * Hiding also starts a new request, so the card is refetched on every visibility transition,
     * not only when it is shown.
     */
    @Override
    public void onHide(int position) {
        requestLevel();
    }

    /**
     * Nothing is cleared here; the views keep the last bound content until the next bind or
     * default state.
     */
    @Override
    public void onDataCleared() {

    }

    /**
     * Wraps this view itself, so the adapter reuses this same module instance as its item view.
     */
    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(MarketingLevelModule.this);
    }

    /**
     * Only transitions to visible are reported, with no grade parameters; becoming hidden sends
     * nothing.
     */
    @Override
    public void visibleChange(final View view, final boolean visible) {
        if (visible) {
            AnalyticsTracker.trackExposure("merchant", getContext(), "b_merchant_dlyaatz4_mv", null, "c_776m8z0f", view);
        }
    }

}
