/*
 * Shows a home-screen card that lists promotion entries for the current shop. loadData requests
 * the shop's data from HomeApi. On success, bindCard either hides the module or shows it: it sets
 * the title, wires the "more" link and a title dialog, and passes the entry list to renderCards.
 * renderCards rebuilds the content container with one inflated card per entry. Each card shows its
 * activity, index and operate sections only when the entry carries the matching fields. On request
 * error or empty data the module is hidden and reported hidden to ModuleStats.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.MyPromotionModel;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.home.util.ModuleStats;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPromotionModule extends NewBaseModuleView {

    private TextView cardTitle;
    private TextView moreLink;
    /**
     * The constructor's context, used to inflate layouts, load images, read display density, start
     * requests and launch links.
     */
    private Context context;
    private LinearLayout promotionContent;

    public MyPromotionModule(Context context) {
        super(context);
        this.context = context;
        // This must run before any data arrives, because bindCard and renderCards use the views
        // cached here.
        initViews();
    }

    /**
     * Inflates the module layout as a child of this view, then caches the title, the "more" link
     * and the card container.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.home_module_my_promotion, this);
        cardTitle = findViewById(R.id.card_title);
        moreLink = findViewById(R.id.more);
        promotionContent = findViewById(R.id.promotion_content);
    }

    /**
     * Clears the container first, so calling it again replaces the old cards instead of adding to
     * them; a null or empty list leaves the container empty. With three entries, cards 0 and 1 get
     * a 14dp bottom margin and card 2 gets 12dp.
     */
    private void renderCards(List<MyPromotionModel.PromotionCardData> promoteCardDataList) {
        if (promoteCardDataList == null || promoteCardDataList.size() == 0) {
            promotionContent.removeAllViews();
            return;
        }
        promotionContent.removeAllViews();
        for (int i = 0, len = promoteCardDataList.size(); i < len; i++) {
            final MyPromotionModel.PromotionCardData data = promoteCardDataList.get(i);
            ViewGroup promotionCard = createCardView(data);
            boolean isLast = i == len - 1;
            applyBottomMargin(promotionCard, isLast);
            promotionContent.addView(promotionCard);
        }
    }

    private ViewGroup createCardView(final MyPromotionModel.PromotionCardData data) {
        // Passing promotionContent as parent with attachToRoot false gives the card the parent's
        // layout params, which applyBottomMargin edits before renderCards adds the card.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.home_module_item_my_promotion, promotionContent, false);
        view.setOnClickListener(v -> openDetailLink(data, v));
        ImageLoader2.getInstance().with(context)
                .load(data.getMainIconUrl())
                .into((ImageView) view.findViewById(R.id.main_icon));
        ((TextView) view.findViewById(R.id.main_title)).setText(data.getMainTitle());
        ((TextView) view.findViewById(R.id.sub_title)).setText(data.getSubTitle());

        // The activity section is shown only when title, subtitle and icon URL are all non-empty;
        // otherwise it is GONE.
        boolean hasActivity = hasActivity(data);
        view.findViewById(R.id.activity_rl).setVisibility(hasActivity ? View.VISIBLE : View.GONE);
        if (hasActivity) {
            ((TextView) view.findViewById(R.id.activity_main_title)).setText(data.getActivityMainTitle());
            ((TextView) view.findViewById(R.id.activity_sub_title)).setText(data.getActivitySubTitle());
            ImageLoader2.getInstance().with(context)
                    .load(data.getActivityIconUrl())
                    .into((ImageView) view.findViewById(R.id.activity_icon));
        }

        boolean hasActivityIndexes = hasActivityIndexes(data);
        view.findViewById(R.id.activity_detail_rl).setVisibility(hasActivityIndexes ? View.VISIBLE : View.GONE);
        // The first index string fills the left slot and the second fills the right; any further
        // strings are ignored. A slot is written only when splitting gives at least two parts;
        // otherwise the layout's own text stays.
        if (hasActivityIndexes) {
            if (data.getActivityIndexStrList().size() >= 1) {
                String[] indexTexts = splitIndexText(data.getActivityIndexStrList().get(0));
                if (indexTexts != null && indexTexts.length >= 2) {
                    ((TextView) view.findViewById(R.id.left_description)).setText(indexTexts[0]);
                    ((TextView) view.findViewById(R.id.left_total)).setText(indexTexts[1]);
                    // The unit is set only for exactly three parts; with more parts it keeps the
                    // layout's text.
                    if (indexTexts.length == 3) {
                        ((TextView) view.findViewById(R.id.left_unit)).setText(indexTexts[2]);
                    }
                }
            }
            if (data.getActivityIndexStrList().size() >= 2) {
                String[] indexTexts = splitIndexText(data.getActivityIndexStrList().get(1));
                if (indexTexts != null && indexTexts.length >= 2) {
                    ((TextView) view.findViewById(R.id.right_description)).setText(indexTexts[0]);
                    ((TextView) view.findViewById(R.id.right_total)).setText(indexTexts[1]);
                    if (indexTexts.length == 3) {
                        ((TextView) view.findViewById(R.id.right_unit)).setText(indexTexts[2]);
                    }
                }
            }
        }

        // The operate section is shown whenever operate data is non-null, even if its description
        // is empty.
        boolean hasOperate = hasOperate(data);
        view.findViewById(R.id.operate_rl).setVisibility(hasOperate ? View.VISIBLE : View.GONE);
        if (hasOperate) {
            ((TextView) view.findViewById(R.id.operate_description)).setText(data.getOperateData().getDescription());
            TextView opLink = view.findViewById(R.id.operate_link);
            // With no link name the link view is hidden and gets no listener; with a name, a tap
            // still does nothing if the link URL is empty.
            if (!TextUtils.isEmpty(data.getOperateData().getLinkName())) {
                opLink.setText(data.getOperateData().getLinkName());
                opLink.setOnClickListener(v -> openOperateLink(data, v));
            } else {
                opLink.setVisibility(View.GONE);
            }
        }

        return view;
    }


    /**
     * A null or empty detail URL makes a tap on the card a no-op.
     */
    private void openDetailLink(MyPromotionModel.PromotionCardData data, View v) {
        if (!TextUtils.isEmpty(data.getDetailLinkUrl())) {
            IntentLauncher.open(context, Uri.parse(data.getDetailLinkUrl()));
        }
    }

    private void openOperateLink(MyPromotionModel.PromotionCardData data, View v) {
        if (!TextUtils.isEmpty(data.getOperateData().getLinkUrl())) {
            Uri opUri = Uri.parse(data.getOperateData().getLinkUrl());
            IntentLauncher.open(context, opUri);
        }
    }

    /**
     * Converts dp to pixels with the screen density: at density 3.0 the last card gets 36px and
     * the others 42px. The margin is written into the existing params object, and only when it is
     * a MarginLayoutParams; otherwise nothing changes.
     */
    private void applyBottomMargin(ViewGroup promotionCard, boolean isLast) {
        int bottomMargin = isLast ?
                (int) (12 * context.getResources().getDisplayMetrics().density) :
                (int) (14 * context.getResources().getDisplayMetrics().density);
        if (promotionCard.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) promotionCard.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
        }
    }

    private boolean hasActivity(MyPromotionModel.PromotionCardData data) {
        return !TextUtils.isEmpty(data.getActivityMainTitle())
                && !TextUtils.isEmpty(data.getActivitySubTitle())
                && !TextUtils.isEmpty(data.getActivityIconUrl());
    }

    /**
     * True when the list is non-null and holds at least one string.
     */
    private boolean hasActivityIndexes(MyPromotionModel.PromotionCardData data) {
        return !(data.getActivityIndexStrList() == null
                || data.getActivityIndexStrList().size() < 1);
    }

    private boolean hasOperate(MyPromotionModel.PromotionCardData data) {
        return !(data.getOperateData() == null);
    }

    /**
     * Returns null for null or empty text, which createCardView treats as "leave this slot
     * unchanged".
     */
    private String[] splitIndexText(String indexText) {
        if (TextUtils.isEmpty(indexText)) {
            return null;
        }
        return indexText.split("");
    }

    @Override
    public void loadData(int errorCode) {
        final int shopId = HomeUtils.getShopId();
        // Shop ids 0 and -1 mean no usable shop, so the module is hidden without sending a
        // request.
        if (shopId != 0 && shopId != -1) {
            (new MerchantRequest<>(context))
                    .request(HomeApi.getInstance().getMyPromotion(shopId))
                    .success((SuccessListener<MyPromotionModel>) this::bindCard)
                    .onError((RequestCompleteListener) () -> {
                        // Any request failure hides the module and reports it hidden, the same as
                        // an empty result.
                        showEmptyState();
                    }).start();
        } else {
            hideModule();
        }
    }

    private void bindCard(final MyPromotionModel myPromotionModel) {
        // A null model goes to the empty state, and so does a list that the utility check rejects.
        if (myPromotionModel == null || com.meituan.android.mss.utils.a.a(myPromotionModel.getPromoteCardDataList())) {
            showEmptyState();
        } else {
            // Reported as shown under the same id that showEmptyState reports as hidden.
            ModuleStats.getInstance().reportShown(90014);
            showModule();
            // Built once per bind and captured by the "more" listener, so the click event sends
            // the same values as the view event. The environment entry is added only when the
            // service is available.
            final Map<String, Object> params = new HashMap<>();
            params.put("", ColorUtils.getTrackingValue());
            EnvironmentService environmentService = EnvironmentManager.getEnvironmentService();
            if (environmentService != null) {
                params.put("", environmentService.getEnvironment());
            }
            AnalyticsTracker.trackView("", params, "");
            cardTitle.setText(myPromotionModel.getCardName());
            // These listeners are replaced on every bind, so they always use the latest model.
            moreLink.setOnClickListener(v -> openCardUrl(myPromotionModel, params, v));
            cardTitle.setOnClickListener(v -> showCardDialog(myPromotionModel, v));
            renderCards(myPromotionModel.getPromoteCardDataList());
        }
    }

    /**
     * The click is tracked even when the URL is empty and nothing opens.
     */
    private void openCardUrl(MyPromotionModel myPromotionModel, Map<String, Object> params, View v) {
        if (!TextUtils.isEmpty(myPromotionModel.getCardUrl())) {
            final Uri uri = Uri.parse(myPromotionModel.getCardUrl());
            IntentLauncher.open(context, uri);
        }
        AnalyticsTracker.trackClick("",
                params, "");

    }

    /**
     * A cancelable dialog that shows the card name as its title and the card tip as its message.
     */
    private void showCardDialog(MyPromotionModel myPromotionModel, View v) {
        new BaseDialog.Builder<>()
                .setTitle(myPromotionModel.getCardName())
                .setMessage(myPromotionModel.getCardTip())
                .setContentGravity(3)
                .setCancelable(true)
                .addButton("", 1, null)
                .build()
                .show(getContext());
    }

    /**
     * Hides the module, then reports it hidden.
     */
    private void showEmptyState() {
        hideModule();
        ModuleStats.getInstance().reportHidden(90014);
    }

    @Override
    public void reload(int shopChange) {
        // Reloading repeats the full load. shopChange goes in as loadData's errorCode argument,
        // which loadData does not read, and the shop id is read again from HomeUtils.
        loadData(shopChange);
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        // Each call wraps this same view in a new holder.
        return new ModuleViewHolder<>(this);
    }

    /**
     * Holds nothing of its own to release; the started request is not kept.
     */
    @Override
    public void release() {

    }
}
