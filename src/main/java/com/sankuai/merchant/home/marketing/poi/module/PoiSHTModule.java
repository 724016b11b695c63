/*
 * Shows a rounded, shadowed card for one point of interest that fetches membership info and
 * renders one of two layouts: a content layout with a title and a tappable item list, or a guide
 * layout with a badge, picture and button. It starts hidden, and refresh() stores the id, requests
 * the model and passes it to bindVipInfo(), which picks a layout or hides the card. The current
 * layout is recorded through AlbumNavigator.setLayoutState (1 = guide, 2 = content), so a later
 * refresh reuses the inflated views or swaps them. Taps route through navigate(), which shows a
 * dialog or opens a URL, and then log a click event. Exposure callbacks from PoiMarketingHelper
 * log a view event tagged with which layout was shown.
 */
package com.sankuai.merchant.home.marketing.poi.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.marketing.poi.api.PoiApi;
import com.sankuai.merchant.home.marketing.poi.model.MerchantVipInfoModel;
import com.sankuai.merchant.home.marketing.poi.util.AlbumNavigator;
import com.sankuai.merchant.home.marketing.poi.util.PoiMarketingHelper;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.decoration.RecyclerDivider;
import com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.BackgroundBuilder;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own exposure listener and item-click listener, so exposure logging and list-item
 * taps both come back to methods of this class.
 */
public class PoiSHTModule extends FrameLayout implements AlbumModuleCallback, PoiMarketingHelper.ExposureListener, ItemClickListener {
    /**
     * Every method first asks PatchProxy whether a Robust patch covers it; if so the call is
     * dispatched there and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Both layouts hold a view with id tv_sht_title, so this reference is re-looked-up after each
     * inflate and always points at the current layout's title.
     */
    private TextView titleView;

    /**
     * Exists only in the content layout and is null until inflateOpenLayout() has run.
     */
    private RecyclerView listView;

    /**
     * Holds the latest model from bindVipInfo(); click listeners read it when tapped, not when
     * bound, so a newer refresh changes where an older listener navigates.
     */
    private MerchantVipInfoModel merchantVipInfo;

    /**
     * Stored by refresh() and used only to build analytics parameters.
     */
    private int poiId;

    /**
     * These four views exist only in the guide layout and are set by inflateGuideLayout().
     */
    private MTBadgeView badgeView;
    private TextView subtitleView;
    private ImageView guidePicView;
    private TextView guideButton;

    /**
     * Chains to the two-argument constructor and from there to the three-argument one, which runs
     * init(); the patch check here runs after init() has already finished.
     */
    public PoiSHTModule(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e18b89113d93c5eefe40794501d2eeb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e18b89113d93c5eefe40794501d2eeb1");
            return;
        }
    }

    public PoiSHTModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "83100b0d1cb5f439e65cdf275ede7248", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "83100b0d1cb5f439e65cdf275ede7248");
            return;
        }
    }

    /**
     * Only this constructor calls init(), and the other two reach it by chaining.
     */
    public PoiSHTModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "4dac65b8cb5b2b7098b0c100942f6c17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "4dac65b8cb5b2b7098b0c100942f6c17");
            return;
        }
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7e3a3432e07a6038ed219c9ebd324d72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7e3a3432e07a6038ed219c9ebd324d72");
            return;
        }
        // Starts as GONE so an empty card takes no space until bindVipInfo() makes it visible.
        setVisibility(GONE);
        // Passes this view twice, once as the view to watch and once as the listener that
        // onExposure() implements.
        PoiMarketingHelper.getInstance().registerExposure(this, this);
        // Draws a white background with 10dp corners and a 10dp shadow on the frame itself, so it
        // stays when children are removed and re-inflated.
        new BackgroundBuilder(this)
                .backgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                .cornerRadius(DensityUtils2.dp2px(getContext(), 10.0F))
                .shadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000))
                .shadowRadius(DensityUtils2.dp2px(getContext(), 10.0F))
                .apply();
    }

    @Override
    public void refresh(int poiId, String placeholder) {
        if (PatchProxy.isSupport(new Object[]{poiId, placeholder}, this, patchRedirect, false, "475d7b24aa9b46a75e5c00707345b9c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiId, placeholder}, this, patchRedirect, false, "475d7b24aa9b46a75e5c00707345b9c1");
            return;
        }

        // Saved before the request starts, so analytics sent during or after the request use this
        // id.
        this.poiId = poiId;
        // On success the model goes to bindVipInfo() through handleVipInfo(); the complete
        // listener calls hide().
        new MerchantRequest<MerchantVipInfoModel>(getContext())
                .request(PoiApi.getInstance().getShtInfo(poiId))
                .success(new SuccessListener<MerchantVipInfoModel>() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull MerchantVipInfoModel data) {
                        handleVipInfo(data);
                    }

                    public void handleVipInfo(@NonNull MerchantVipInfoModel infoModel) {
                        if (PatchProxy.isSupport(new Object[]{infoModel}, this, patchRedirect, false, "bc8b3c8a7b7de0635e2d08976ca98f5f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{infoModel}, this, patchRedirect, false, "bc8b3c8a7b7de0635e2d08976ca98f5f");
                            return;
                        }
                        bindVipInfo(infoModel);
                    }
                })
                .complete(new CompleteListener() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "084fa3cb4856e71c8440d5504b4857b8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "084fa3cb4856e71c8440d5504b4857b8");
                            return;
                        }
                        // Sets visibility to GONE.
                        hide();
                    }
                })
                .start();
    }

    private void bindVipInfo(@NonNull MerchantVipInfoModel infoModel) {
        if (PatchProxy.isSupport(new Object[]{infoModel}, this, patchRedirect, false, "2643ac59a15a9c96bcc2b63e0d275b93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{infoModel}, this, patchRedirect, false, "2643ac59a15a9c96bcc2b63e0d275b93");
            return;
        }
        // Made visible before checking isShowModule(), so the false branch below is what turns it
        // back to GONE.
        setVisibility(VISIBLE);
        this.merchantVipInfo = infoModel;
        // Chooses among three outcomes: hidden when isShowModule() is false, content layout when
        // isOpenStatus() is true, otherwise the guide layout.
        if (merchantVipInfo.isShowModule()) {
            if (merchantVipInfo.isOpenStatus()) {
                chooseLayout();
            } else {
                showGuideState();
            }
        } else {
            hide();
        }
    }

    // Layout state: 0 = nothing inflated, 1 = guide layout, 2 = content layout; cases fall through on purpose.
    private void chooseLayout() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "4c0f88241fb39ffe9ca6706a2be6f569", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "4c0f88241fb39ffe9ca6706a2be6f569");
            return;
        }
        // Example: state 1 removes the guide views, inflates the content layout (which sets state
        // 2) and binds it; state 2 only binds; state 0 inflates and then binds.
        switch (AlbumNavigator.getLayoutState(this)) {
            case 1:
                removeAllViews();
            case 0:
                inflateOpenLayout();
            case 2:
                showOpenState();
                break;
            // Any state other than 0, 1 or 2 hides the card and inflates nothing.
            default:
                hide();
        }
    }

    private void showOpenState() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "2f1b3a3343e63ee1a3a7cd68442b6d19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "2f1b3a3343e63ee1a3a7cd68442b6d19");
            return;
        }
        titleView.setText(merchantVipInfo.getTitle());
        // Makes the whole card tappable in the content state; bindGuideViews() clears this
        // listener again.
        setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "a1c3957a56cfccd64fd4dd166ff21d82", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "a1c3957a56cfccd64fd4dd166ff21d82");
                    return;
                }
                // Navigates through navigate(), so a configured dialog takes the place of the jump
                // URL, and then logs the click with the poi id.
                openJumpUrl(PoiSHTModule.this, getVipInfo(PoiSHTModule.this).getJumpUrl());
                HashMap<String, Object> dataMap = PoiMarketingHelper.buildReportParams(getPoiId(PoiSHTModule.this));
                AnalyticsTracker.logClick("merchant", PoiSHTModule.this.getContext(), "b_6hjrva9w", dataMap, "c_5krh98i7", v);
            }
        });
        // With a null or empty list the layout manager and adapter are left as they were, and only
        // the title and card click are set.
        if (!CollectionUtils2.isEmpty(merchantVipInfo.getList())) {
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            listView.setNestedScrollingEnabled(false);

            // Each row shows an icon loaded from a URL, a title, a text and at most one tag.
            BaseListAdapter<MerchantVipInfoModel.MerchantVipListItem> adapter = new BaseListAdapter<MerchantVipInfoModel.MerchantVipListItem>(R.layout.home_marketing_poi_vip_content_item, merchantVipInfo.getList()) {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onBindItem(ViewHolder holder, MerchantVipInfoModel.MerchantVipListItem item, int position) {
                    if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, patchRedirect, false, "d3f197728bde4dcc44a07073eeec857a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(position)}, this, patchRedirect, false, "d3f197728bde4dcc44a07073eeec857a");
                        return;
                    }
                    super.onBindItem(holder, item, position);
                    ImageView iconView = (ImageView) holder.getView(R.id.iv_vip_icon);
                    ImageLoader2.getInstance().load(item.getIcon()).into(iconView);
                    holder.setText(R.id.tv_vip_title, item.getTitle());
                    holder.setText(R.id.tv_vip_text, item.getText());

                    List<String> tags = item.getTags();
                    TextView tagView = (TextView) holder.getView(R.id.tv_vip_tag);
                    // Only the first tag is shown; a missing list, an empty list or an empty first
                    // string hides the tag view, which resets reused rows.
                    if (CollectionUtils2.isEmpty(tags) || TextUtils.isEmpty(tags.get(0))) {
                        tagView.setVisibility(GONE);
                    } else {
                        tagView.setVisibility(VISIBLE);
                        tagView.setText(tags.get(0));
                    }
                }
            };
            // Here this is the module, not the adapter, so row taps reach onItemClick() and then
            // handleItemClick().
            adapter.setOnItemClickListener((ItemClickListener) this);
            listView.setAdapter(adapter);
        }
    }

    private void inflateOpenLayout() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "34da76a1d9ab6ef28aa6ab475c1fb664", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "34da76a1d9ab6ef28aa6ab475c1fb664");
            return;
        }
        // Attaches the inflated views straight to this frame, which is why the callers remove all
        // views before switching layouts.
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_sht_content, this, true);
        titleView = (TextView) findViewById(R.id.tv_sht_title);

        listView = (RecyclerView) findViewById(R.id.rv_sht_content_list);
        // The divider is added only when a new RecyclerView is inflated, so binding again in state
        // 2 does not add a second divider.
        listView.addItemDecoration(new RecyclerDivider.RecyclerDividerBuilder(getContext())
                .color(getResources().getColor(com.sankuai.merchant.R.color.color_E5E5E5))
                .build());
        // Recorded after inflation so chooseLayout() and showGuideState() can tell the content
        // views are present.
        AlbumNavigator.setLayoutState(this, 2);
    }

    private void showGuideState() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "3ca743d95bcfc19eb9e0def2b5872eee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "3ca743d95bcfc19eb9e0def2b5872eee");
            return;
        }
        // Mirrors chooseLayout() with the roles swapped: state 2 removes the content views, state
        // 0 inflates the guide layout, and state 1 only binds.
        switch (AlbumNavigator.getLayoutState(this)) {
            case 2:
                removeAllViews();
            case 0:
                inflateGuideLayout();
            case 1:
                bindGuideViews();
                break;
            default:
                hide();
        }
    }

    /**
     * Fills the guide views from the shared model and wires the button as the only tappable part.
     */
    private void bindGuideViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "fb96c811577e8379f82390a401741c11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "fb96c811577e8379f82390a401741c11");
            return;
        }
        titleView.setText(merchantVipInfo.getTitle());
        subtitleView.setText(merchantVipInfo.getText());
        // An empty or null tag hides the badge; otherwise it shows the tag text on an orange badge
        // with a 12sp text size and a radius of 5.
        if (TextUtils.isEmpty(merchantVipInfo.getTag())) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setVisibility(VISIBLE);
            badgeView.badgeColor(ContextCompat.getColor(getContext(), R.color.color_FF6633))
                    .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp_12))
                    .radius(5.0F)
                    .showText(merchantVipInfo.getTag());
        }
        // Shows the default background drawable until the guide picture has loaded.
        ImageLoader2.getInstance().load(merchantVipInfo.getGuidePic())
                .placeholder(R.drawable.home_marketing_poi_default_bg)
                .scaleMode(2)
                .into(guidePicView);
        // Same navigation as the content card click but logged under a different event id, so the
        // two states can be told apart in analytics.
        guideButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "229a825eb111fc2e0f71fd2d7016f7e2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "229a825eb111fc2e0f71fd2d7016f7e2");
                    return;
                }
                openJumpUrl(PoiSHTModule.this, getVipInfo(PoiSHTModule.this).getJumpUrl());
                HashMap<String, Object> dataMap = PoiMarketingHelper.buildReportParams(getPoiId(PoiSHTModule.this));
                AnalyticsTracker.logClick("merchant", PoiSHTModule.this.getContext(), "b_l65q3ggz", dataMap, "c_5krh98i7", v);
            }
        });
        // Clears any card-wide click listener set earlier by showOpenState(), so in the guide
        // state only the button navigates.
        setOnClickListener(null);
    }

    /**
     * Looks up every guide view after inflating, because bindGuideViews() uses them all without
     * null checks.
     */
    private void inflateGuideLayout() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "aecb5e0ef7eb28a62df44b00a6211108", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "aecb5e0ef7eb28a62df44b00a6211108");
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_sht_guide, this, true);
        titleView = (TextView) findViewById(R.id.tv_sht_title);
        badgeView = (MTBadgeView) findViewById(R.id.bv_sht_status);
        subtitleView = (TextView) findViewById(R.id.tv_sht_subtitle);
        guidePicView = (ImageView) findViewById(R.id.iv_sht_guide_pic);
        guideButton = (TextView) findViewById(R.id.tv_sht_guide_btn);
        // Marks the guide layout as present, so a later showGuideState() skips straight to
        // binding.
        AlbumNavigator.setLayoutState(this, 1);
    }

    /**
     * Hides the card but keeps its children and layout state, so a later refresh can reuse the
     * inflated views.
     */
    private void hide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ce02fc8b973f7af9b2d07d058ac8d029", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ce02fc8b973f7af9b2d07d058ac8d029");
            return;
        }
        setVisibility(GONE);
    }

    /**
     * These static helpers give the anonymous listeners access to private members of the outer
     * instance.
     */
    private static void openJumpUrl(PoiSHTModule m, String string) {
        m.navigate(string);
    }

    private static MerchantVipInfoModel getVipInfo(PoiSHTModule m) {
        return m.merchantVipInfo;
    }

    private static int getPoiId(PoiSHTModule m) {
        return m.poiId;
    }

    /**
     * Shared by card, button and row clicks, so all three follow the same dialog-first rule.
     */
    private void navigate(String jumpUrl) {
        if (PatchProxy.isSupport(new Object[]{jumpUrl}, this, patchRedirect, false, "9b8af36d3f0e59727af42aa3b37f5163", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jumpUrl}, this, patchRedirect, false, "9b8af36d3f0e59727af42aa3b37f5163");
            return;
        }
        // A dialog is shown only when isHasDialog() is true and a dialog object is present; in
        // that case jumpUrl is ignored, even for list rows.
        if (merchantVipInfo.isHasDialog() && merchantVipInfo.getDialog() != null) {
            AlbumNavigator.showDialog(getContext(), merchantVipInfo.getDialog());
        } else {
            AlbumNavigator.openUrl(getContext(), jumpUrl);
        }
    }

    @Override
    public void onItemClick(View itemView, Object itemData) {
        // Casts without a check, so the adapter must only hand back MerchantVipListItem rows.
        handleItemClick(itemView, (MerchantVipInfoModel.MerchantVipListItem) itemData);
    }

    /**
     * Logs a view event only on the transition into exposure; leaving the screen is ignored.
     */
    @Override
    public void onExposure(View v, boolean isExposed) {
        if (PatchProxy.isSupport(new Object[]{v, new Byte(isExposed ? 1 : (byte) 0)}, this, patchRedirect, false, "c402cc69b357fb1f3db9eb9f1fa72548", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(isExposed ? 1 : (byte) 0)}, this, patchRedirect, false, "c402cc69b357fb1f3db9eb9f1fa72548");
            return;
        }
        if (isExposed) {
            HashMap<String, Object> dataMap = PoiMarketingHelper.buildReportParams(poiId);
            // type is 1 when the content layout applies and 0 for the guide layout.
            dataMap.put("type", merchantVipInfo.isOpenStatus() ? 1 : 0);
            AnalyticsTracker.logView("merchant", getContext(), "b_22447vgv", dataMap, "c_5krh98i7", this);
        }
    }

    /**
     * Navigates to the row's own jump URL unless the model's dialog takes precedence, then logs
     * the row title with the click.
     */
    public void handleItemClick(View itemView, MerchantVipInfoModel.MerchantVipListItem itemData) {
        if (PatchProxy.isSupport(new Object[]{itemView, itemData}, this, patchRedirect, false, "88a8d68756fa697beb39f3bdee0bcceb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{itemView, itemData}, this, patchRedirect, false, "88a8d68756fa697beb39f3bdee0bcceb");
            return;
        }
        navigate(itemData.getJumpUrl());
        HashMap<String, Object> dataMap = PoiMarketingHelper.buildReportParams(poiId);
        dataMap.put("title", itemData.getTitle());
        AnalyticsTracker.logClick("merchant", getContext(), "b_owb5l230", dataMap, "c_5krh98i7", itemView);
    }

    /**
     * Returns the fixed string "sht"; no shown code overrides or reads it.
     */
    public String getName() {
        return "sht";
    }
}
