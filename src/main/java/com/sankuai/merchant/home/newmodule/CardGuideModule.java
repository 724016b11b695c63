/*
 * Home-screen card that fetches one guide entry, shows its icon, its text and an optional action
 * button, and logs view and click analytics. Loading and refreshing send the same card-data
 * request. A result is bound through setCardModel only while the host Activity is not finishing,
 * and the completion callback hides the card and zeroes its bottom margin. Binding fills the views
 * from the first content entry and stores that entry's name and id in analyticsParams, which the
 * visibility callback and the button's click listener both read.
 */
package com.sankuai.merchant.home.newmodule;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.HomeCardModel;
import com.sankuai.merchant.home.util.ConnectionChecker;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.ErrorCallback;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CardStyler;
import com.sankuai.merchant.platform.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CardGuideModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds "name" and "id" of the bound content entry and is passed with both the view log and
     * the click log. Created in the constructor and only ever added to.
     */
    private Map<String, Object> analyticsParams;
    private TextView businessContentView;
    private TextView businessGotoView;
    private ImageView guideIconView;
    /**
     * Last model passed to bindCardModel.
     */
    private HomeCardModel cardModel;

    /**
     * Click handler for the action button; each bind creates one that holds the button model it
     * was made for.
     */
    class GotoClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Join-point descriptor built once in ajc$preClinit from the static initializer and reused
         * for every click.
         */
        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            ajc$preClinit();
        }

        final HomeCardModel.ButtonModel buttonModel;

        GotoClickListener(HomeCardModel.ButtonModel buttonModel) {
            this.buttonModel = buttonModel;
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("CardGuideModule.java", GotoClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.newmodule.CardGuideModule$3", "android.view.View", "v", "", "void"), 129);
        }

        @Override
        public void onClick(View v) {
            JoinPoint point;
            try {
                // When PatchProxy reports a patch, the patched code handles the click, and the
                // aspect and default handling below are skipped.
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cf3b22114135846da4401df0126f35d0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cf3b22114135846da4401df0126f35d0");
                    return;
                }
                // The click aspect runs first on every click, including clicks that do nothing
                // further because the URL is empty.
                point = Factory.makeJP(ajc$tjp_0, this, this, v);
                ClickAspect.aspectOf().onViewClick(point, v);
                if (!TextUtils.isEmpty(this.buttonModel.getUrl())) {
                    Analytics.logClick("merchant", this, "b_e2dyz4xa", CardGuideModule.getAnalyticsParams(CardGuideModule.this), "c_776m8z0f", v);
                    // onModuleClick(14) fires only when IntentHelper reports that the URL was
                    // opened. The click is logged before the attempt either way.
                    if (IntentHelper.open(CardGuideModule.this.getContext(), Uri.parse(this.buttonModel.getUrl()))) {
                        CardGuideModule.this.onModuleClick(14);
                    }
                }
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        // Rethrows any throwable without declaring it
        private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Static accessor so the inner listener can read the outer instance's params.
     */
    public static Map getAnalyticsParams(CardGuideModule cardGuideModule) {
        return cardGuideModule.analyticsParams;
    }

    /**
     * Static entry point that the request's success listener uses to bind on the outer instance.
     */
    public static void setCardModel(CardGuideModule cardGuideModule, HomeCardModel homeCardModel) {
        cardGuideModule.bindCardModel(homeCardModel);
    }

    /**
     * Binds a card model. The icon always loads first, with the default background as both
     * placeholder and error image, and then the content list decides visibility. An empty list
     * hides the module with zero bottom margin. A non-empty list is shown using only its first
     * entry; for example, content [A, B] shows A's text and button and ignores B.
     */
    private void bindCardModel(HomeCardModel homeCardModel) {
        if (!PatchProxy.isSupport(new Object[]{homeCardModel}, this, changeQuickRedirect, false, "d9ae143d6e98c28282282fa811d93ad0", 4611686018427387904L)) {
            this.cardModel = homeCardModel;
            ImageLoader2.getInstance().load(homeCardModel.getIcon()).placeholder((int) R.drawable.home_picture_default_bg).error((int) R.drawable.home_picture_default_bg).into(this.guideIconView);
            List<HomeCardModel.CardContent> content = this.cardModel.getContent();
            if (CollectionUtils.isEmpty(content)) {
                hideModule();
                setModuleBottomMargin(R.dimen.dp_0);
                return;
            }
            HomeCardModel.CardContent cardContent = content.get(0);
            // A null first entry returns early, leaving visibility and margin as an earlier bind
            // or initViews set them.
            if (cardContent == null) {
                return;
            }
            // The negative bottom margin applies only while the card is shown.
            setVisibility(View.VISIBLE);
            showModule();
            setModuleBottomMargin(R.dimen.dp_minus_10);
            if (!TextUtils.isEmpty(cardContent.getText())) {
                this.analyticsParams.put("name", cardContent.getText());
                this.analyticsParams.put("id", cardContent.getResourceId());
                this.businessContentView.setVisibility(View.VISIBLE);
                this.businessContentView.setText(cardContent.getText());
            } else {
                // INVISIBLE keeps the text's space so the layout doesn't shift.
                this.businessContentView.setVisibility(View.INVISIBLE);
            }
            HomeCardModel.ButtonModel buttonModel = cardContent.getButtonModel();
            // The button appears only with non-empty label text; a URL alone is not enough. A
            // button with an empty URL is visible, but clicking it does nothing beyond the aspect.
            if (buttonModel == null || TextUtils.isEmpty(buttonModel.getValue())) {
                this.businessGotoView.setVisibility(View.INVISIBLE);
            } else {
                this.businessGotoView.setVisibility(View.VISIBLE);
                this.businessGotoView.setText(buttonModel.getValue());
                // Each bind replaces the previous listener, so clicks always use the latest button
                // model.
                this.businessGotoView.setOnClickListener(new GotoClickListener(buttonModel));
            }
            // onDataBound is reached only on the shown-with-content path; the early returns above
            // skip it.
            onDataBound();
        } else {
            PatchProxy.accessDispatch(new Object[]{homeCardModel}, this, changeQuickRedirect, false, "d9ae143d6e98c28282282fa811d93ad0");
        }
    }

    public CardGuideModule(Context context) {
        super(context);
        if (!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d511df3c79e2882e93059b3062671d91", 4611686018427387904L)) {
            // The map is created before initViews registers this view as the visibility listener,
            // because that callback passes the map to the view log.
            this.analyticsParams = new HashMap();
            initViews();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d511df3c79e2882e93059b3062671d91");
    }

    private void initViews() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4805f8f6fec036217ec48cbead729f3", 4611686018427387904L)) {
            // The card takes no space until data binds.
            setVisibility(View.GONE);
            // With attachToRoot true, inflate returns this view itself, so the lookups search the
            // card's own children.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.home_module_card_item_guide, this, true);
            this.businessContentView = (TextView) inflate.findViewById(R.id.tv_business_content);
            this.businessGotoView = (TextView) inflate.findViewById(R.id.tv_business_goto);
            this.guideIconView = (ImageView) inflate.findViewById(R.id.iv_card_guide_icon);
            setOnViewVisibleChangeListener(this, this);
            // Styles the inflated root. The background -1 is opaque white as an ARGB int, with a
            // dp_10 shadow and the same dp_10 corner radius.
            new CardStyler(inflate).setBackgroundColor(-1).setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10)).setShadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000)).setCornerRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10)).apply();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4805f8f6fec036217ec48cbead729f3");
    }

    @Override
    public void onLoad(int i) {
        if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "6307dde5a39dc5b1dca81c4f58a7ad57", 4611686018427387904L)) {
            // The argument is not used; loading always requests the same card.
            loadCardData();
        } else {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "6307dde5a39dc5b1dca81c4f58a7ad57");
        }
    }

    /**
     * Has an empty body; the views and analyticsParams keep their contents.
     */
    @Override
    public void reset() {
    }

    /**
     * Sends the card-data request with ConnectionChecker's request parameter and 14, the same
     * number passed to onModuleClick after a successful open.
     */
    private void loadCardData() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cdf981f8462a15fb44a7a7609ca32f96", 4611686018427387904L)) {
            ((MerchantRequest) ((MerchantRequest) new MerchantRequest(this).setCall(HomeApi.getInstance().getCardData(ConnectionChecker.getRequestParam(), 14)).setSuccessListener(new SuccessListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull Object result) {
                    // The untyped result is cast to HomeCardModel; any other type throws
                    // ClassCastException here.
                    setCard((HomeCardModel) result);
                }

                public void setCard(@NonNull HomeCardModel card) {
                    if (!PatchProxy.isSupport(new Object[]{card}, this, changeQuickRedirect, false, "bb607e71b5540c7bbb5b58cc9283217d", 4611686018427387904L)) {
                        Context context = CardGuideModule.this.getContext();
                        // Binding is skipped when the context is not an Activity or the Activity
                        // is finishing, so a late response does not touch the views of a closing
                        // screen.
                        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                            CardGuideModule.setCardModel(CardGuideModule.this, card);
                        }
                    } else {
                        PatchProxy.accessDispatch(new Object[]{card}, this, changeQuickRedirect, false, "bb607e71b5540c7bbb5b58cc9283217d");
                    }
                }
            })).setCompleteListener(new ErrorCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22c159362091173c9499c251ee50ecd5", 4611686018427387904L)) {
                        // Hides the card and clears its bottom margin, the same state that
                        // bindCardModel sets for empty content.
                        CardGuideModule.this.hideModule();
                        CardGuideModule.this.setModuleBottomMargin(R.dimen.dp_0);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22c159362091173c9499c251ee50ecd5");
                }
            })).send();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cdf981f8462a15fb44a7a7609ca32f96");
    }

    @Override
    public void onRefresh(int i) {
        if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "0de932bc1c15a0e265d7c3392d940843", 4611686018427387904L)) {
            // Refresh does the same as load: it re-fetches the card and rebinds it.
            loadCardData();
        } else {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "0de932bc1c15a0e265d7c3392d940843");
        }
    }

    @Override
    public void onViewVisibleChange(View viewChild, boolean isVisible) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, in the patch argument
        // arrays.
        if (PatchProxy.isSupport(new Object[]{viewChild, new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "c8ed2a23b3eb8bc7bb6472774a2bda29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewChild, new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "c8ed2a23b3eb8bc7bb6472774a2bda29");
        } else if (isVisible) {
            Analytics.logView("merchant", this, "b_dm87pe1x", this.analyticsParams, "c_776m8z0f", viewChild);
        }
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d21a0887b9c9fa74e7b754ed7ecaca67", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d21a0887b9c9fa74e7b754ed7ecaca67");
        }
        // Each call creates a new holder that wraps this view.
        return new ModuleViewHolder(this);
    }
}
