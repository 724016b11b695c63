/*
 * A home-screen card view that fetches SaaS summary data for the currently saved store (poi) and
 * shows either a dismissible tip card or a five-figure data card. Loads start from onDataUpdate or
 * onDataReload and go through requestData, whose success path calls renderSaasData; renderSaasData
 * inflates the layout for the model's type, styles it with CardStyler, logs exposure and then
 * starts or stops a RefreshTimer that re-requests silently. The cardType field and refreshTimer
 * are shared state: click handlers and analytics labels read cardType when they run, not when they
 * were bound. Dismissal of the tip card is stored per poi as a boolean in the "merchant_saas"
 * shared preferences. Most methods first ask PatchProxy whether a replacement is registered on
 * changeQuickRedirect, and if so they dispatch the call there and skip their own body.
 */
package com.sankuai.merchant.home.newmodule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.home.HomeConfigManager;
import com.sankuai.merchant.home.MainActivity;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.model.SaaSModel;
import com.sankuai.merchant.home.util.ConnectionChecker;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.ErrorCallback;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CardStyler;
import com.sankuai.merchant.platform.utils.CollectionUtils;
import com.sankuai.merchant.platform.utils.RefreshTimer;
import com.sankuai.merchant.platform.utils.TextUtil;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own visibility callback: renderSaasData registers this view through
 * setOnViewVisibleChangeListener(this, this), so onVisibilityChanged below receives the visibility
 * events that drive exposure logging.
 */
public class SaasDataModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback {
    /**
     * Static, so one value is shared by all instances and by the anonymous listeners. It is passed
     * to each PatchProxy check, which uses it to decide whether a call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds -1 until the first model is rendered, then the model's type. Click listeners read it
     * at click time, and getCurrentLabel sends it as "card_type" with every click and exposure
     * event.
     */
    private int cardType;

    /**
     * Starts with no card type and with match-parent width and wrap-content height, so the view
     * has a size before any data arrives.
     */
    public SaasDataModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d986144d24e6e570ab54a365a2cd4a81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d986144d24e6e570ab54a365a2cd4a81");
            return;
        }
        // The -1 marks "nothing rendered yet"; analytics events sent before the first render carry
        // card_type -1.
        cardType = -1;
        setupLayoutParams();
    }

    public SaasDataModule(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4fdd4f55f8774a38176100b058cef473", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4fdd4f55f8774a38176100b058cef473");
        }
    }

    /**
     * The poiId argument is not used; requestData reads the store id from PoiStorage itself. The
     * load is not silent, so a failed request collapses the card.
     */
    @Override
    public void onDataUpdate(int poiId) {
        if (PatchProxy.isSupport(new Object[] {poiId}, this, changeQuickRedirect, false, "8b68119fd927502ccd3ed1c9e2780fe8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {poiId}, this, changeQuickRedirect, false, "8b68119fd927502ccd3ed1c9e2780fe8");
            return;
        }
        requestData(false);
    }

    /**
     * Reuses the existing LayoutParams object when there is one, so any parent-specific subclass
     * and its margins are kept, and only width and height are reset. Because collapse() sets the
     * height to 0, renderSaasData calls this again after each render to bring a hidden card back
     * to wrap-content height.
     */
    private void setupLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4f10e470f592f85c978fdd1b62b6fee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4f10e470f592f85c978fdd1b62b6fee");
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(params);
    }

    /**
     * Created lazily by the first startAutoRefresh call and then reused: later calls restart it
     * rather than creating another timer.
     */
    private RefreshTimer refreshTimer;

    /**
     * With silent set (timer ticks), a failed request leaves the card as it is. With silent clear
     * (data update or reload), a failure hides the card. A success re-renders in both cases.
     */
    private void requestData(final boolean silent) {
        if (PatchProxy.isSupport(new Object[]{new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5de0fcd02bd1be85d9cf2733d1c93235", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5de0fcd02bd1be85d9cf2733d1c93235");
            return;
        }
        // The poi id and the network type are read when the request is built, so each timer tick
        // asks for the store that is saved at that moment.
        new MerchantRequest<SaaSModel>(this)
                .request(HomeApi.getInstance().getSaasData(getPoiId(), ConnectionChecker.getNetworkType()))
                .success(new SuccessListener<SaaSModel>() {
                    @Override
                    public void onSuccess(@NonNull SaaSModel saaSModel) {
                        if (PatchProxy.isSupport(new Object[]{saaSModel}, this, changeQuickRedirect, false, "9a4f3955fc4f0f2d840525b22647f931", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{saaSModel}, this, changeQuickRedirect, false, "9a4f3955fc4f0f2d840525b22647f931");
                            return;
                        }
                        renderSaasData(saaSModel);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ed5fdfe690d5bb9667a843e20543639", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ed5fdfe690d5bb9667a843e20543639");
                            return;
                        }
                        // Returning here keeps the last rendered card visible when a background
                        // refresh fails.
                        if (silent) {
                            return;
                        }
                        // Collapsing to height 0 and zeroing the bottom margin removes the card
                        // and its gap. Visible cards use the negative dp_minus_10 margin instead.
                        collapse();
                        setModuleBottomMargin(R.dimen.dp_0);
                    }
                })
                .start();
    }

    /**
     * Returns -1 when no poi is saved. That -1 is still sent to the API, startAutoRefresh refuses
     * to schedule for it, and the tip key becomes "sp_key_-1".
     */
    private int getPoiId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfbb04039e5c344da3c0780171508663", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfbb04039e5c344da3c0780171508663");
        }
        int poiId = -1;
        PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getSavedPoi();
        if (poi != null) {
            poiId = poi.getPoiId();
        }
        return poiId;
    }

    /**
     * Reads the dismissal flag written by the tip card's close button, defaulting to false. For
     * poi 123 the key is "sp_key_123". Locale.ROOT keeps the digits ASCII whatever the device
     * locale is, so this key always matches the one written at the close button.
     */
    private boolean hasShownTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e8f5b56cdc7173a4b4461b3ffb33df3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e8f5b56cdc7173a4b4461b3ffb33df3");
        }
        //关闭后该门店不再展示
        String tag = String.format(Locale.ROOT, "sp_key_%d", getPoiId());
        return SharePrefHelper.getPreferences("merchant_saas").getBoolean(tag, false);
    }

    /**
     * Hides the card by setting its height to 0 rather than changing visibility, so the view stays
     * in its parent and can be shown again by setupLayoutParams. The width of any existing params
     * is kept.
     */
    private void collapse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08a05a6119a98e6bffce2f7a0f71184c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08a05a6119a98e6bffce2f7a0f71184c");
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = 0;
        setLayoutParams(params);
    }

    /**
     * Builds the whole card from one response. Each call removes the previous children, so
     * repeated refreshes replace the content rather than stacking layouts.
     */
    private void renderSaasData(final SaaSModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "f6b468381ca6db2e03c5cdd609bfab32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "f6b468381ca6db2e03c5cdd609bfab32");
            return;
        }
        // A null model or missing context is handled like a failed load: the card collapses and
        // nothing else runs, including timer handling.
        if (model == null || getContext() == null) {
            collapse();
            setModuleBottomMargin(R.dimen.dp_0);
            return;
        }
        // A base card style is applied before the type is known. Each branch below builds its own
        // style afterwards, which takes over from this one.
        new CardStyler(this)
                .setShadowColor(0x1A000000)
                .setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setShadowRadius(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setShadowSide(0x1111)
                .build();
        // cardType is updated before the switch, so even the tip branch that returns early leaves
        // the field, and therefore the analytics label, set to 2.
        cardType = model.getType();
        removeAllViews();
        switch (model.getType()) {
            // Type 2 is the only type that gets the tip layout. Every other value, including
            // unknown ones, falls to the data card below.
            case 2:
                //无 epoi 时的提示卡片
                if (hasShownTip()) {
                    collapse();
                    setModuleBottomMargin(R.dimen.dp_0);
                    return;
                }
                LayoutInflater.from(getContext()).inflate(R.layout.home_module_card_saas_empty, this);
                TextView title = (TextView) findViewById(R.id.saas_empty_title);
                TextView infoDesc = (TextView) findViewById(R.id.saas_empty_info_desc);
                ImageView picture = (ImageView) findViewById(R.id.saas_empty_picture);
                TextView infoMore = (TextView) findViewById(R.id.saas_empty_info_more);
                ImageView close = (ImageView) findViewById(R.id.saas_empty_close);

                // When tips is null, the description and button show "--" and the button does
                // nothing when tapped. Only the title comes from the model itself.
                final SaaSModel.EmptyTips tips = model.getTipsWithoutEpoi();

                title.setText(TextUtil.orDefault(model.getTitle(), "--"));
                if (tips == null) {
                    infoDesc.setText("--");
                    infoMore.setText("--");
                    infoMore.setOnClickListener(null);
                } else {
                    infoDesc.setText(TextUtil.orDefault(tips.getContent(), "--"));
                    infoMore.setText(TextUtil.orDefault(tips.getButtonName(), "--"));
                    // The jump action is attached only when a URL exists. Otherwise any listener
                    // left from the view's earlier state is cleared.
                    if (TextUtils.isEmpty(tips.getJumpUrl())) {
                        infoMore.setOnClickListener(null);
                    } else {
                        infoMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6063a1cd4af7fd738c16d0c27bea2550", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6063a1cd4af7fd738c16d0c27bea2550");
                                    return;
                                }
                                // The click is logged before navigation, so it is recorded even if
                                // opening the URI fails.
                                trackClick("b_7m69ee7i", v);
                                IntentHelper.startActivity(getContext(), Uri.parse(tips.getJumpUrl()));
                            }
                        });
                    }
                    // The picture loads only when a URL is given. Otherwise the image from the
                    // inflated layout stays.
                    if (!TextUtils.isEmpty(tips.getPicUrl())) {
                        ImageLoader2.getInstance().load(tips.getPicUrl()).radius(20).into(picture);
                    }
                }
                // Closing marks the tip dismissed for the current poi and hides the card at once,
                // without a new request.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e2ff70e8bd1570bb482e785691c28183", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e2ff70e8bd1570bb482e785691c28183");
                            return;
                        }
                        trackClick("b_smvvtd58", v);

                        // This must build the same key as hasShownTip, so that later renders for
                        // this poi take the early-return branch at the hasShownTip check.
                        String tag = String.format(Locale.ROOT, "sp_key_%d", getPoiId());
                        SharePrefHelper.getEditor("merchant_saas").putBoolean(tag, true).apply();
                        collapse();
                        setModuleBottomMargin(R.dimen.dp_0);
                    }
                });
                // A visible tip card uses the negative bottom margin and a white background style
                // in place of the base style applied above.
                setModuleBottomMargin(R.dimen.dp_minus_10);
                new CardStyler(this)
                        .setBgColor(Color.WHITE)
                        .setShadowColor(0x1A000000)
                        .setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                        .setShadowRadius(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                        .setShadowSide(0x1111)
                        .build();
                break;
            // Types 0, 1, 3 and 4 fall through to default, so all non-tip types share the
            // data-card layout. They differ only in the title area and click behaviour.
            case 0:
            case 1:
            case 3:
            case 4:
                //首页Saas 卡片
            default:
                LayoutInflater.from(getContext()).inflate(R.layout.home_module_card_saas, this);
                TextView kpTitle = (TextView) findViewById(R.id.saas_kp_info_title);
                Group saasInfo = (Group) findViewById(R.id.saas_info_title_group);
                TextView saasTitle = (TextView) findViewById(R.id.saas_info_title);
                ImageView saasInfoTips = (ImageView) findViewById(R.id.saas_info_tips);
                TextView saasInfoMore = (TextView) findViewById(R.id.saas_info_more);
                // For a type 1 card when the user is a KP, only the KP title shows. The info group
                // is hidden and no listeners are attached to its title, tips icon or "more" view.
                // Any other case shows the model's title and wires both listeners.
                if (model.getType() == 1 && HomeConfigManager.getInstance().isKp()) {
                    //KpInfo
                    kpTitle.setVisibility(View.VISIBLE);
                    saasInfo.setVisibility(View.GONE);
                } else {
                    kpTitle.setVisibility(View.GONE);
                    saasInfo.setVisibility(View.VISIBLE);
                    saasTitle.setText(TextUtil.orDefault(model.getTitle(), "--"));
                    saasInfoMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7a3b3ec4288a783f450587effcad8ef5", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7a3b3ec4288a783f450587effcad8ef5");
                                return;
                            }
                            trackClick("b_zw3fd1sd", v);
                            // The branch is chosen from cardType at click time. Type 3 shows the
                            // settle dialog only when the model says isSettle, type 4 launches the
                            // environment service if one is available, and any other type switches
                            // to tab 0. The model used here is the one captured at this render.
                            if (cardType == 3) {
                                if (model.isSettle()) {
                                    showSettleDialog(model.getSettleUrl());
                                }
                            } else if (cardType == 4) {
                                EnvironmentService environmentService = EnvironmentManager.getEnvironmentService();
                                if (environmentService != null) {
                                    environmentService.launch(getContext(), null);
                                }
                            } else {
                                switchTab(0);
                            }
                        }
                    });
                    saasInfoTips.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("RtlHardcoded")
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "326dd0b2ab7f9377a63b8d69bbbd832e", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "326dd0b2ab7f9377a63b8d69bbbd832e");
                                return;
                            }
                            trackClick("b_88cu60pj", v);
                            // The click is logged even when there are no tips to show; the dialog
                            // opens only for a non-empty tips string.
                            String tips = model.getTips();
                            if (TextUtils.isEmpty(tips)) {
                                return;
                            }
                            // The dialog shows the tips left-aligned with a single acknowledgement
                            // button that has no listener of its own.
                            new BaseDialog.Builder<>()
                                    .setMessage(tips)
                                    .setMessageGravity(Gravity.LEFT)
                                    .addButton(R.string.home_operating_dialog_button_i_know, 1, null)
                                    .build().show(getContext());
                        }
                    });
                }
                TextView centerValue = (TextView) findViewById(R.id.saas_center_data);
                TextView centerDesc = (TextView) findViewById(R.id.saas_center_data_desc);
                TextView firstValue = (TextView) findViewById(R.id.first_saas_data);
                TextView firstDesc = (TextView) findViewById(R.id.first_saas_data_desc);
                TextView secondValue = (TextView) findViewById(R.id.second_saas_data);
                TextView secondDesc = (TextView) findViewById(R.id.second_saas_data_desc);
                TextView thirdValue = (TextView) findViewById(R.id.third_saas_data);
                TextView thirdDesc = (TextView) findViewById(R.id.third_saas_data_desc);
                TextView forthValue = (TextView) findViewById(R.id.forth_saas_data);
                TextView forthDesc = (TextView) findViewById(R.id.forth_saas_data_desc);
                // The number typeface is applied only to the five value views, and only when one
                // is available. Otherwise they keep the layout's font.
                Typeface typeface = ConnectionChecker.getNumberTypeface(getContext());
                if (typeface != null) {
                    centerValue.setTypeface(typeface);
                    firstValue.setTypeface(typeface);
                    secondValue.setTypeface(typeface);
                    thirdValue.setTypeface(typeface);
                    forthValue.setTypeface(typeface);
                }
                List<SaaSModel.DataDetail> details = model.getDataDetails();
                // Binding needs at least five entries. With fewer, or none, no slot is bound and
                // the layout's own text stays. Entries past the fifth are ignored.
                if (!CollectionUtils.isEmpty(details) && details.size() >= 5) {
                    SaaSModel.DataDetail detail = details.get(0);
                    // The center value gets the smaller size when it is non-empty and contains any
                    // character other than digits and dots. For example, "1234.5" gets size 36,
                    // "12%" gets 26, and an empty or null value gets 36.
                    if (detail != null && !TextUtils.isEmpty(detail.getValue()) && !detail.getValue().matches("[0-9.]*")) {
                        centerValue.setTextSize(26);
                    } else {
                        centerValue.setTextSize(36);
                    }
                    // Index 0 fills the center slot and indexes 1 to 4 fill the first to fourth
                    // slots. The same order decides which click tracking id each slot reports.
                    bindDataDetail(centerValue, centerDesc, details.get(0), model);
                    bindDataDetail(firstValue, firstDesc, details.get(1), model);
                    bindDataDetail(secondValue, secondDesc, details.get(2), model);
                    bindDataDetail(thirdValue, thirdDesc, details.get(3), model);
                    bindDataDetail(forthValue, forthDesc, details.get(4), model);
                }

                // The data card also uses the negative bottom margin, to match the tip card.
                setModuleBottomMargin(R.dimen.dp_minus_10);
                // The gradient needs the card's final height, which is known only after layout.
                // Building it here rather than directly avoids a zero getHeight().
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60a36ce5aa30f6f2c90fdf009f915495", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60a36ce5aa30f6f2c90fdf009f915495");
                            return;
                        }
                        // The two colors form a vertical gradient from the top of the card (0) to
                        // its bottom edge (getHeight()).
                        int gradientStart = ContextCompat.getColor(getContext(), R.color.color_6A6CFC);
                        int gradientEnd = ContextCompat.getColor(getContext(), R.color.color_4C7EFF);
                        LinearGradient linearGradient = new LinearGradient(0, 0, 0, getHeight(), new int[] {gradientStart, gradientEnd},
                                null, Shader.TileMode.REPEAT);
                        new CardStyler(SaasDataModule.this)
                                .setBgShader(linearGradient)
                                .setShadowColor(0x1A000000)
                                .setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                                .setShadowRadius(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                                .setShadowSide(0x1111)
                                .build();

                        // Removing the listener after the first layout means the gradient is built
                        // once per render, not on every later layout pass. Each render adds a
                        // fresh listener.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
        }
        // Restores wrap-content height after any earlier collapse, so a card hidden by a failed
        // load comes back when data arrives.
        setupLayoutParams();
        setOnViewVisibleChangeListener(this, this);

        // Refreshes the visibility state first, so that a card already on screen after rendering
        // logs one exposure right away. Later appearances are logged by onVisibilityChanged.
        updateVisibleState();
        if (isVisibleToUser(this)) {
            Analytics.exposure("merchant", getContext(), "b_4tyn8jah", getCurrentLabel(), "c_776m8z0f", this);
        }

        // Only type 1 cards with a positive interval refresh automatically. Any other result stops
        // a running timer, so switching from type 1 to another type ends the polling.
        if (model.getType() == 1 && model.getInterval() > 0) {
            startAutoRefresh(model.getInterval());
        } else {
            stopAutoRefresh();
        }
    }

    /**
     * The confirm button opens the settle URL only when it is non-empty, and the cancel button has
     * no listener. The dialog is shown whether or not a URL is present.
     */
    private void showSettleDialog(final String settleUrl) {
        if (PatchProxy.isSupport(new Object[]{settleUrl}, this, changeQuickRedirect, false, "ceabf021d2c9d88fac516bf670b3b717", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{settleUrl}, this, changeQuickRedirect, false, "ceabf021d2c9d88fac516bf670b3b717");
            return;
        }
        new BaseDialog.Builder<>()
                .setMessageRes(R.string.home_opeating_data_jump_settle_dialog_msg)
                .addButton(R.string.home_opeating_data_jump_settle_dialog_confirm, 1, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "5638f605727fce50cd8bf06a02ca00a3", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "5638f605727fce50cd8bf06a02ca00a3");
                            return;
                        }
                        if (!TextUtils.isEmpty(settleUrl)) {
                            IntentHelper.startActivity(getContext(), Uri.parse(settleUrl));
                        }
                    }
                })
                .addButton(R.string.home_opeating_data_jump_settle_dialog_cancel, 0, null)
                .build().show(getContext());
    }

    /**
     * Does nothing for a non-positive interval or when no poi is saved; in that case a running
     * timer is not stopped here. Each tick calls requestData(true), and a successful type 1
     * response comes back through renderSaasData to this method, which then restarts the timer
     * with the server's current interval.
     */
    private void startAutoRefresh(int interval) {
        if (PatchProxy.isSupport(new Object[]{new Integer(interval)}, this, changeQuickRedirect, false, "ac68433406d529106bb0f72478a150ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(interval)}, this, changeQuickRedirect, false, "ac68433406d529106bb0f72478a150ce");
            return;
        }
        if (interval <= 0) {
            return;
        }
        if (getPoiId() == -1) {
            return;
        }
        if (refreshTimer == null) {
            refreshTimer = new RefreshTimer() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "771ba63f0058b5da18bc1c948d3bdc4b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "771ba63f0058b5da18bc1c948d3bdc4b");
                        return;
                    }
                    requestData(true);
                }
            };
            // The first call creates and starts the timer, and later calls restart the same
            // instance, so no more than one timer is ever held.
            refreshTimer.start(interval);
        } else {
            refreshTimer.restart(interval);
        }
    }

    /**
     * Stops the timer but keeps the instance, so a later startAutoRefresh takes the restart
     * branch.
     */
    private void stopAutoRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15be1485cf3cfa57cce782bf680d7cc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15be1485cf3cfa57cce782bf680d7cc1");
            return;
        }
        if (refreshTimer != null) {
            refreshTimer.stop();
        }
    }

    /**
     * Fills one value/label pair. A null entry shows "--" in both views and clears their
     * listeners. Otherwise one shared listener is attached to both views, and v.getId() tells
     * which slot was tapped.
     */
    private void bindDataDetail(TextView dataValue, TextView dataKey, SaaSModel.DataDetail dataDetail, SaaSModel model) {
        if (PatchProxy.isSupport(new Object[]{dataValue, dataKey, dataDetail, model}, this, changeQuickRedirect, false, "73a2a62fce27601d462fede0eccd0de5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dataValue, dataKey, dataDetail, model}, this, changeQuickRedirect, false, "73a2a62fce27601d462fede0eccd0de5");
            return;
        }
        if (dataDetail == null) {
            dataValue.setText("--");
            dataKey.setText("--");
            dataValue.setOnClickListener(null);
            dataKey.setOnClickListener(null);
        } else {
            dataValue.setText(TextUtil.orDefault(dataDetail.getValue(), "--"));
            dataKey.setText(TextUtil.orDefault(dataDetail.getKey(), "--"));
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0d68974351cab120b5093407cb61f3cc", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0d68974351cab120b5093407cb61f3cc");
                        return;
                    }
                    // Each slot reports its own tracking id, whether the value or the label was
                    // tapped.
                    if (v.getId() == R.id.first_saas_data || v.getId() == R.id.first_saas_data_desc) {
                        trackClick("b_3hj2ltl0", v);
                    } else if (v.getId() == R.id.saas_center_data || v.getId() == R.id.saas_center_data_desc) {
                        trackClick("b_kzaq1k3r", v);
                    } else if (v.getId() == R.id.second_saas_data || v.getId() == R.id.second_saas_data_desc) {
                        trackClick("b_tiximraa", v);
                    } else if (v.getId() == R.id.third_saas_data || v.getId() == R.id.third_saas_data_desc) {
                        trackClick("b_gjpgcl8h", v);
                    } else if (v.getId() == R.id.forth_saas_data || v.getId() == R.id.forth_saas_data_desc) {
                        trackClick("b_8qfb3e5k", v);
                    }

                    // Actions are checked in order: type 3 shows the settle dialog if isSettle,
                    // type 4 launches the environment service, the center and first slots switch
                    // to tab 0, and any other slot opens its jump URL if it has one. For example,
                    // tapping the second slot of a type 1 card with a URL opens that URL, while
                    // the same tap on a type 3 card shows the settle dialog instead.
                    if (cardType == 3) {
                        if (model.isSettle()) {
                            showSettleDialog(model.getSettleUrl());
                        }
                    } else if (cardType == 4) {
                        EnvironmentService environmentService = EnvironmentManager.getEnvironmentService();
                        if (environmentService != null) {
                            environmentService.launch(getContext(), null);
                        }
                    } else if (v.getId() == R.id.first_saas_data || v.getId() == R.id.first_saas_data_desc
                            || (v.getId() == R.id.saas_center_data) || (v.getId() == R.id.saas_center_data_desc)) {
                        switchTab(0);
                    } else if (!TextUtils.isEmpty(dataDetail.getJumpUrl())) {
                        IntentHelper.startActivity(getContext(), Uri.parse(dataDetail.getJumpUrl()));
                    }
                }
            };
            dataValue.setOnClickListener(listener);
            dataKey.setOnClickListener(listener);
        }
    }

    /**
     * Each click event carries the current cardType label and the same page id used for exposure.
     */
    private void trackClick(String cid, View host) {
        if (PatchProxy.isSupport(new Object[]{cid, host}, this, changeQuickRedirect, false, "3bed22dc42a11d15f19d6e2e37465274", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cid, host}, this, changeQuickRedirect, false, "3bed22dc42a11d15f19d6e2e37465274");
            return;
        }
        Analytics.click("merchant", getContext(), cid, getCurrentLabel(), "c_776m8z0f", host);
    }

    /**
     * Tab switching goes through the MainActivity found from the context and passes the index as a
     * string, so 0 becomes "0". If no such activity is found, nothing happens.
     */
    private void switchTab(int tabIndex) {
        if (PatchProxy.isSupport(new Object[]{tabIndex}, this, changeQuickRedirect, false, "b12532ae4971f4684b17e0ecfa22a7b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tabIndex}, this, changeQuickRedirect, false, "b12532ae4971f4684b17e0ecfa22a7b8");
            return;
        }
        MainActivity activity = ConnectionChecker.getMainActivity(getContext());
        if (activity != null) {
            activity.switchTabOperate(String.valueOf(tabIndex));
        }
    }

    /**
     * Behaves the same as onDataUpdate: the argument is not used and a failed load hides the card.
     */
    @Override
    public void onDataReload(int poiId) {
        if (PatchProxy.isSupport(new Object[] {poiId}, this, changeQuickRedirect, false, "466a075eeb012b634740d504c0830108", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {poiId}, this, changeQuickRedirect, false, "466a075eeb012b634740d504c0830108");
            return;
        }
        requestData(false);
    }

    /**
     * Returns a new holder wrapping this same view on each call.
     */
    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51b206d2af025332622ac222bcc0ebdc", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51b206d2af025332622ac222bcc0ebdc");
        }
        return new ModuleViewHolder<>(this);
    }

    /**
     * Builds a new map on each call, so labels always reflect the latest cardType; before any
     * render this is {card_type=-1}.
     */
    private Map<String, Object> getCurrentLabel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73223fe2991d1d985333578e50e2c4cb", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73223fe2991d1d985333578e50e2c4cb");
        }
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("card_type", cardType);
        return valLab;
    }

    /**
     * Stopping the timer here ends background requests once the card leaves the window. The timer
     * object is kept, and a later type 1 render restarts it.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bf2145a53d96f3cd557ebfe6145c6ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bf2145a53d96f3cd557ebfe6145c6ad");
            return;
        }
        super.onDetachedFromWindow();
        stopAutoRefresh();
    }

    /**
     * Logs an exposure each time the card becomes visible, using the view that changed as the
     * host. Becoming hidden is not logged.
     */
    @Override
    public void onVisibilityChanged(View changedView, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{changedView, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fd141b0abf3be87da3df0da3ab454017", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{changedView, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fd141b0abf3be87da3df0da3ab454017");
            return;
        }
        if (visible) {
            Analytics.exposure("merchant", getContext(), "b_4tyn8jah", getCurrentLabel(), "c_776m8z0f", changedView);
        }
    }

    @Override
    public void onShow() {

    }
}
