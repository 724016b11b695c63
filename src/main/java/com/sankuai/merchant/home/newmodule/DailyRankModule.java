/*
 * Renders a home-screen module that fetches a daily ranking for the current POI, lists its
 * entries, and hides itself when nothing usable comes back. Loading starts from onVisible or
 * onRefresh: loadData sends the request, and renderModel builds one row per non-null rank item,
 * makes the whole module a tracked link, and may pop a one-off dialog for the first rank. Whether
 * that dialog was already seen is kept in shared preferences under a key built from the POI id and
 * rank type; isDialogShown reads it and renderModel writes it after showing. Every path that hides
 * the module also reports completion to HomeStateManager.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.DailyRankModel;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.util.HomeStateManager;
import com.sankuai.merchant.platform.base.intent.IntentNavigator;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefHelper;

import java.util.List;
import java.util.Locale;

public class DailyRankModule extends NewBaseModuleView implements NewBaseModuleView.ModuleListener {

    /**
     * Holds the rank rows; renderModel empties and refills it on each render.
     */
    private LinearLayout itemContainer;
    private TextView titleView;

    /**
     * Delegates with null attributes so initView runs exactly once on either constructor path.
     */
    public DailyRankModule(@NonNull Context context) {
        this(context, null);
    }

    public DailyRankModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        // Attaches the layout straight to this view, so the found children below live inside it.
        LayoutInflater.from(context).inflate(R.layout.home_module_daily_rank, this);
        // Default params are set only when none exist, so params supplied by a parent are kept.
        if (getLayoutParams() == null) {
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        titleView = findViewById(R.id.home_daily_title);
        itemContainer = findViewById(R.id.home_daily_item_container);

        // Registers this view for visibility callbacks, which drive the exposure tracking in
        // visibleChange.
        setOnViewVisibleChangeListener(this, this);
    }

    @Override
    public void onVisible(int position) {
        // No caching: each visibility event sends a fresh request and rebuilds the rows.
        loadData();
    }

    private void loadData() {

        PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getCurrentPoi();
        // With no current POI the request still goes out, using -1 as the id.
        int poiId = -1;
        if (poi != null) {
            poiId = poi.getPoiId();
        }
        final int finalPoiId = poiId;
        new MerchantRequest<DailyRankModel>(this)
                .setCall(HomeApi.getInstance().getDailyRank(finalPoiId))
                .setSuccessListener(new SuccessListener<DailyRankModel>() {
                    @Override
                    public void onSuccess(@NonNull DailyRankModel dailyRankModel) {
                        renderModel(dailyRankModel);
                    }
                })
                .setCompleteListener(new CompleteListener() {
                    @Override
                    public void onComplete() {
                        // Hides the module and signals HomeStateManager, the same pair renderModel
                        // uses on its early exits.
                        hideModule();
                        HomeStateManager.getInstance().onModuleFinished();
                    }
                }).start();
    }

    private void renderModel(final DailyRankModel model) {
        // A null model, an empty list, or a list of only null items all end the same way: hidden
        // and reported finished.
        if (model == null) {
            hideModule();
            HomeStateManager.getInstance().onModuleFinished();
            return;
        }
        List<DailyRankModel.RankItem> rankItemList = model.getRankList();
        if (CollectionUtils2.isEmpty(rankItemList)) {
            hideModule();
            HomeStateManager.getInstance().onModuleFinished();
            return;
        }
        // An empty or missing title falls back to a fixed default string.
        titleView.setText(TextUtils.isEmpty(model.getTitle()) ? "每日榜单动态" : model.getTitle());
        // Clearing first keeps repeated loads from stacking duplicate rows.
        itemContainer.removeAllViews();
        int validCount = 0;
        for (DailyRankModel.RankItem item : rankItemList) {
            if (item == null) {
                continue;
            }
            // Counts only non-null items, so a list like [null, null] still leads to the hidden
            // path below.
            validCount++;
            // The parent is passed only to resolve layout params; attachToRoot is false because
            // the row goes into itemContainer instead.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.home_module_daily_rank_item, this, false);
            ImageView image = itemView.findViewById(R.id.home_daily_image);
            TextView title = itemView.findViewById(R.id.home_daily_rank_title);
            TextView desc = itemView.findViewById(R.id.home_daily_rank_desc);
            ImageLoader2.getInstance().load(item.getIconUrl()).into(image);
            title.setText(item.getRankTypeText());
            applyRankStyle(title,item.getRankTypeStyle());
            desc.setText(item.getRankText());
            // Must follow setText, since highlightColor reads the text back to find the span
            // range.
            highlightColor(desc, item.getHighlightRankText(), ContextCompat.getColor(getContext(), R.color.color_FF6633));
            itemContainer.addView(itemView);
        }
        if (validCount == 0) {
            hideModule();
            HomeStateManager.getInstance().onModuleFinished();
            return;
        }
        // The whole module is the click target; each render replaces the listener and captures the
        // current model for its jump URL.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackClick("merchant",getContext(),"b_merchant_mwa0zo7v_mc",null,"c_776m8z0f",v);
                if(!TextUtils.isEmpty(model.getJumpUrl())) {
                    IntentNavigator.navigate(getContext(), model.getJumpUrl());
                }
            }
        });

        showModule();
        DailyRankModel.FirstRankItem firstRank = model.getFirstRank();
        // The first-rank dialog is skipped when it was already shown; onModuleShown and the
        // exposure tracking below still run.
        if (firstRank != null && !isDialogShown(firstRank.getType())) {
            // Inflated against the activity content view only for layout params; the view is
            // handed to the dialog, not attached here.
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.home_daily_rank_single_dialog, (ViewGroup) getActivty().findViewById(android.R.id.content), false);
            TextView title = dialogView.findViewById(R.id.home_daily_dialog_single_title);
            ImageView image = dialogView.findViewById(R.id.home_daily_dialog_single_image);
            LinearLayout descContainer = dialogView.findViewById(R.id.home_daily_dialog_desc_container);
            ImageLoader2.getInstance().load(firstRank.getIconUrl()).into(image);
            title.setText(firstRank.getRankTip());
            descContainer.removeAllViews();
            // Entries that are null or have empty text are skipped, so the container may end up
            // empty.
            if (!CollectionUtils2.isEmpty(firstRank.getRankTexts())) {
                for (DailyRankModel.RankText rankText : firstRank.getRankTexts()) {
                    if (rankText != null && !TextUtils.isEmpty(rankText.getText())) {
                        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_daily_rank_single_dialog_item, descContainer,false);
                        textView.setText(rankText.getText());
                        boldText(textView,rankText.getStyleText());
                        descContainer.addView(textView);
                    }
                }
            }
            MerchantButton button = dialogView.findViewById(R.id.home_daily_dialog_single_button);
            // Built non-cancelable, so the button listener below is the dismissal path wired here.
            final BaseDialog dialog = new BaseDialog.Builder()
                    .setContentView(dialogView).setBackgroundColor(R.color.color_CC111222).setDialogId(1003).setCancelable(false).build();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissAllowingStateLoss();
                }
            });
            dialog.show(getContext());
            // Marked after showing; for POI 42 and type 2 the key is sp_key_42_2, which
            // isDialogShown checks on later renders.
            String key = String.format(Locale.getDefault(), "sp_key_%d_%d", getPoiId(), firstRank.getType());
            SharePrefHelper.getPreferences("merchant_home_daily_rank").edit().putBoolean(key, true).apply();
        }
        onModuleShown();

        // Exposure is recorded only when the module is actually on screen at render time.
        if (isViewVisible(this)) {
            AnalyticsTracker.trackView("merchant", getContext(), "b_md3en2j1", null, "c_776m8z0f", this);
        }
    }

    // Type 3 counts as shown once types 1 and 2 were both shown; any other type is suppressed once type 3 was shown.
    private boolean isDialogShown(int type) {
        // Example with POI 42: type 3 is unseen if sp_key_42_3 is false and not both sp_key_42_1
        // and sp_key_42_2 are true; type 1 is also blocked by sp_key_42_3 alone.
        String key = String.format(Locale.getDefault(), "sp_key_%d_%d", getPoiId(), type);
        if (SharePrefHelper.getPreferences("merchant_home_daily_rank").getBoolean(key,false)) {
            return true;
        }
        if (type == 3) {
            String key2 = String.format(Locale.getDefault(), "sp_key_%d_%d", getPoiId(), 2);
            String key1 = String.format(Locale.getDefault(), "sp_key_%d_%d", getPoiId(), 1);
            return SharePrefHelper.getPreferences("merchant_home_daily_rank").getBoolean(key2,false) && SharePrefHelper.getPreferences("merchant_home_daily_rank").getBoolean(key1,false);
        } else {
            String key3 = String.format(Locale.getDefault(), "sp_key_%d_%d", getPoiId(), 3);
            return SharePrefHelper.getPreferences("merchant_home_daily_rank").getBoolean(key3,false);
        }
    }

    /**
     * Reads the current POI at each call with the same -1 fallback as loadData, so keys follow
     * whatever POI is current when the dialog is checked or marked.
     */
    private int getPoiId() {
        PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getCurrentPoi();
        int poiId = -1;
        if (poi != null) {
            poiId = poi.getPoiId();
        }
        return poiId;
    }

    private void applyRankStyle(TextView textView, int style) {
        // Every branch sets both the color and the left drawable, so the result depends on style
        // alone; styles 1 and 3 share a color, 1 and 2 add a left icon, and unknown values get a
        // fourth color with no icon.
        switch (style) {
            case 1:
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF6633));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_icon_up_arrow, 0, 0, 0);
                break;
            case 2:
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00B3A3));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_icon_down_arrow, 0, 0, 0);
                break;
            case 3:
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF6633));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            default:
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_A0A0AA));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
    }

    /**
     * The resId parameter receives a resolved color value, as callers pass ContextCompat.getColor;
     * only the first occurrence of contentStr is colored, and missing text or no match leaves the
     * view unchanged.
     */
    private void highlightColor(TextView textView, String contentStr, @ColorInt int resId) {
        if (textView == null || TextUtils.isEmpty(contentStr)) return;
        String text = textView.getText().toString();
        if (TextUtils.isEmpty(text)) return;
        // Example: text "Ranked 3rd today" with contentStr "3rd" gives start 7 and end 10.
        int start = text.indexOf(contentStr);
        if (start == -1) return;
        int end = start + contentStr.length();
        // Built from getText rather than the plain string, so spans already on the text survive.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(textView.getText());
        spannableString.setSpan(new ForegroundColorSpan(resId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Same matching rules as highlightColor, applying a bold style to the first match instead of a
     * color.
     */
    private void boldText(TextView textView, String contentStr) {
        if (textView == null || TextUtils.isEmpty(contentStr)) return;
        String text = textView.getText().toString();
        if (TextUtils.isEmpty(text)) return;
        int start = text.indexOf(contentStr);
        if (start == -1) return;
        int end = start + contentStr.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(textView.getText());
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void onRefresh(int state) {
        // The state argument is ignored; any refresh reloads from the network.
        loadData();

    }

    @Override
    public ModuleViewHolder getViewHolder() {
        // Wraps this module view itself as the holder's item view.
        return new ModuleViewHolder(this);
    }

    @Override
    public void visibleChange(View v, boolean isVisible) {
        // Fires the exposure event only on becoming visible; hiding records nothing.
        if (isVisible) {
            AnalyticsTracker.trackView("merchant",getContext(),"b_merchant_mwa0zo7v_mv",null,"c_776m8z0f",v);
        }
    }

    @Override
    public void onReset() {

    }
}
