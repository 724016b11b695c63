/*
 * A home-screen card that shows one guide entry. On show or refresh it requests a resource list
 * and fills its icon, title and content from the first entry's material. It hides itself when the
 * request fails, the list is empty, or that entry has no material. The two-argument constructor
 * inflates the layout and looks up the three child views, so they exist before any data arrives.
 * Tapping the card opens the entry's jump link, if it has one, and records a click; each method
 * first asks PatchProxy whether to hand the call off, and when it does, the rest of the body is
 * skipped.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.ResourceModel;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.util.List;

public class GuideModule extends NewBaseModuleView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These child views are filled by bindGuideData and assigned by initViews during construction;
     * they stay null if the constructor's patch dispatch returns early.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;

    // Registers this class with Paladin.
    static {
        b.a("");
    }

    public GuideModule(@NonNull Context context) {
        // Delegating runs the two-argument constructor first, so the layout is already inflated
        // when the check below runs; nothing follows the dispatch here, so no return is needed.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "");
        }
    }

    public GuideModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "");
            return;
        }

        // Inflating here ensures the child views exist before onModuleShow can bind data.
        inflateLayout(context);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
            return;
        }

        // These lookups depend on inflateLayout having already attached the layout to this view,
        // which is why they are called only from there.
        iconView = (ImageView) findViewById(R.id.home_guide_icon);
        titleView = (TextView) findViewById(R.id.home_guide_title);
        contentView = (TextView) findViewById(R.id.home_guide_content);
    }

    private void inflateLayout(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "");
            return;
        }

        // Passing this as the root attaches the inflated layout directly to the card, with no
        // extra wrapper.
        LayoutInflater.from(context).inflate(b.a(R.layout.home_module_biz_guide), this);
        initViews();
    }

    @Override
    public void onModuleShow(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "");
            return;
        }

        // Show and refresh both start a fresh request; nothing is cached, so each call issues a
        // new one.
        requestGuideData();
    }

    @Override
    public void onModuleRefresh(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "");
            return;
        }
        requestGuideData();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // The holder wraps this view itself, so the adapter keeps the same instance that binds the
        // data.
        return new ModuleViewHolder<>(this);
    }

    private void requestGuideData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }

        // The outcome arrives only through the callbacks: success goes to bindGuideData, and
        // failure goes to onRequestFailed, which hides the card.
        new MerchantRequest<List<ResourceModel>>(getContext())
                .request(HomeApi.getInstance().getResource(131, ColorUtils.getDefault()))
                .success(result -> bindGuideData(result))
                .failure(() -> onRequestFailed())
                .start();
    }

    private void onRequestFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        hideModule();
    }

    private void bindGuideData(List<ResourceModel> guideData) {
        if (PatchProxy.isSupport(new Object[]{guideData}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{guideData}, this, changeQuickRedirect, false, "");
            return;
        }

        // There are three outcomes: an empty list hides the card, a first entry without material
        // hides it, and otherwise the card is shown and filled.
        if (CollectionUtils2.isEmpty(guideData)) {
            hideModule();
        } else {
            // Only the first entry is used; any further entries are ignored.
            ResourceModel firstModel = guideData.get(0);
            if (firstModel.materialMap == null) {
                hideModule();
                return;
            } else {

                // The view event is recorded only on the path that actually shows the card.
                AnalyticsTracker.trackView("", "");
                showModule();

                // The material is captured as final so the click listener below reads the jump
                // link from this binding.
                final ResourceModel.Material material = firstModel.materialMap;
                ImageLoader2.getInstance()
                        .load(material.iconUrl)
                        .placeholder(R.mipmap.home_business_icon_default)
                        .into(iconView);
                // Bold is set on the paint on every binding and is not reset anywhere in this
                // class.
                titleView.getPaint().setFakeBoldText(true);
                titleView.setText(material.title);
                contentView.setText(material.content);
                // This replaces any listener set by an earlier binding, so a tap always uses the
                // latest material.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
                            return;
                        }
                        String jumpUrl = material.jumpUrl;
                        // A null or empty link skips navigation, but the click is still tracked
                        // below.
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            IntentLauncher.launch(getActivity(), Uri.parse(jumpUrl));
                        }

                        AnalyticsTracker.trackClick("", "");
                    }
                });
            }
        }
    }

    /**
     * Nothing is released on recycle; the listener and views keep their last content.
     */
    @Override
    public void onRecycle() {
    }
}
