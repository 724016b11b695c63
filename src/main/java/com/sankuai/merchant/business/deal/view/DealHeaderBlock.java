/*
 * Builds the header of a deal management screen from one layout, filling it with the icon, title,
 * HTML description and user count held in an AttributeConfig. Every constructor runs initViews, so
 * the child view fields are set before bindConfig is called. bindConfig decides whether the
 * interactive parts show. When they do, tapping the description opens ProjectIntroduceActivity
 * with an adjusted copy of the config, and tapping the guide opens the config's guide URL. The
 * optional recommendation tab is driven separately by setMijiTab and hideMijiTab from a Bluehint.
 * Each method first checks the static changeQuickRedirect and, if PatchProxy reports support,
 * hands its arguments there instead of running its own body.
 */
package com.sankuai.merchant.business.deal.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import unnamed.DealTypeResources;
import com.sankuai.merchant.business.deal.ProjectIntroduceActivity;
import com.sankuai.merchant.deal.data.Bluehint;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;

import java.io.Serializable;

public class DealHeaderBlock extends LinearLayout {

    /**
     * When this is non-null and PatchProxy.isSupport returns true for a call, that call is
     * dispatched through PatchProxy and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the config passed to the most recent bindConfig call.
     */
    private AttributeConfig attributeConfig;
    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView userCountView;
    private TextView guideView;
    private RelativeLayout mijiTab;
    private TextView mijiDesView;
    private View selectTabView;

    /**
     * Describes one product type by its resource ids, user count and guide URL. All fields are
     * public and mutable, so code that needs a changed variant copies it with newInstance first
     * instead of editing the shared object.
     */
    public static class AttributeConfig implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public int productType;
        public int iconResid;
        public int titleResid;
        public int desResid;
        public int userCount;
        public String userGuideUrl;
        public int bottomButtonResid;
        public int prodectDesImageResid;

        public AttributeConfig(int productType, int iconResid, int titleResid, int desResid,
                int userCount, String userGuideUrl, int bottomButtonResid,
                int prodectDesImageResid) {
            this.productType = productType;
            this.iconResid = iconResid;
            this.titleResid = titleResid;
            this.desResid = desResid;
            this.userCount = userCount;
            this.userGuideUrl = userGuideUrl;
            this.bottomButtonResid = bottomButtonResid;
            this.prodectDesImageResid = prodectDesImageResid;
        }

        /**
         * Returns a new object with every field copied across; the URL String is shared by
         * reference. The description click handler relies on this copy so that it can overwrite
         * desResid without changing the config still bound to this view.
         */
        public AttributeConfig newInstance() {
            if (changeQuickRedirect != null && PatchProxy
                    .isSupport(new Object[0], this, changeQuickRedirect, false, 17292)) {
                return (AttributeConfig) PatchProxy
                        .accessDispatch(new Object[0], this, changeQuickRedirect, false, 17292);
            } else {
                return new AttributeConfig(productType, iconResid, titleResid, desResid, userCount,
                        userGuideUrl, bottomButtonResid, prodectDesImageResid);
            }
        }
    }

    public DealHeaderBlock(Context context) {
        super(context);
        initViews();
    }

    public DealHeaderBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DealHeaderBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view, so the lookups
     * below search them. Each id must exist in deal_dealmanager_header; otherwise its field stays
     * null and bindConfig fails when it first touches that field.
     */
    private void initViews() {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 17275)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17275);
            return;
        }
        inflate(getContext(), R.layout.deal_dealmanager_header, this);
        iconView = (ImageView) findViewById(com.sankuai.xm.ui.R.id.icon);
        titleView = (TextView) findViewById(com.dianping.titans.R.id.title);
        descriptionView = (TextView) findViewById(R.id.description);
        userCountView = (TextView) findViewById(R.id.user_count);
        guideView = (TextView) findViewById(R.id.guide);
        mijiTab = (RelativeLayout) findViewById(R.id.miji_tab);
        mijiDesView = (TextView) findViewById(R.id.miji_des);
        selectTabView = findViewById(R.id.select_tab);
    }

    /**
     * Always sets the static content, then returns early when selectTabShown is false. Calling it
     * again with a different flag switches visibility and click handlers both ways.
     */
    public void bindConfig(boolean selectTabShown, FragmentActivity fragmentActivity,
            final AttributeConfig config) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{new Boolean(selectTabShown), fragmentActivity, config},
                        this, changeQuickRedirect, false, 17276)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(selectTabShown),
                    fragmentActivity, config}, this, changeQuickRedirect, false, 17276);
            return;
        }
        attributeConfig = config;
        iconView.setImageResource(config.iconResid);
        titleView.setText(config.titleResid);
        // The description string is parsed as HTML, so markup in the resource renders as styled
        // text.
        descriptionView.setText(Html.fromHtml(getContext().getString(config.desResid)));
        // userCount is passed as the format argument of the count string; for example, 120 fills
        // the placeholder with 120.
        userCountView.setText(getContext()
                .getString(com.sankuai.merchant.R.string.projectmanager_user_count,
                        new Object[]{config.userCount}));
        if (!selectTabShown) {
            // This hidden path also removes the description listener, so a view rebound with false
            // does not keep a click handler from an earlier true binding. The miji tab is hidden
            // here, but a later setMijiTab call can show it again.
            selectTabView.setVisibility(GONE);
            guideView.setVisibility(GONE);
            mijiTab.setVisibility(GONE);
            descriptionView.setOnClickListener(null);
            return;
        }
        selectTabView.setVisibility(VISIBLE);
        descriptionView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (changeQuickRedirect == null || !PatchProxy
                        .isSupport(new Object[]{view}, this, changeQuickRedirect, false, 17298)) {
                    // Works on a copy whose desResid is replaced by the description resource for
                    // config.productType; config here is the object captured by this particular
                    // bindConfig call.
                    AttributeConfig attrConfig = config.newInstance();
                    attrConfig.desResid = DealTypeResources.getDescriptionRes(config.productType);
                    DealHeaderBlock.this.getContext().startActivity(
                            ProjectIntroduceActivity.getIntent(DealHeaderBlock.this.getContext(),
                                    attrConfig));
                    return;
                }
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false,
                        17298);
            }
        });
        guideView.setVisibility(VISIBLE);
        // Uri.parse needs a non-null userGuideUrl, or the tap fails.
        guideView.setOnClickListener(view -> openUserGuide(config, view));
    }

    private void openUserGuide(AttributeConfig config, View view) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{config, view}, this, changeQuickRedirect, false, 17280)) {
            PatchProxy.accessDispatchVoid(new Object[]{config, view}, this, changeQuickRedirect,
                    false, 17280);
        } else {
            IntentHelper.openUri(getContext(), Uri.parse(config.userGuideUrl));
        }
    }

    /**
     * Hides the recommendation tab without changing its text or listener.
     */
    public void hideMijiTab() {
        if (changeQuickRedirect == null || !PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 17277)) {
            mijiTab.setVisibility(GONE);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17277);
        }
    }

    /**
     * A needSmartRecommend of 0 hides the tab. Any other value shows the content text and makes a
     * tap open the Bluehint's jump URL. A null bluehint fails on the first getter call.
     */
    public void setMijiTab(Bluehint bluehint) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{bluehint}, this, changeQuickRedirect, false, 17278)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{bluehint}, this, changeQuickRedirect, false,
                            17278);
        } else if (bluehint.getNeedSmartRecommend() == 0) {
            mijiTab.setVisibility(GONE);
        } else {
            mijiTab.setVisibility(VISIBLE);
            mijiDesView.setText(bluehint.getContent());
            mijiTab.setOnClickListener(view -> onMijiTabClick(bluehint, view));
        }
    }

    /**
     * Parses the jump URL captured when setMijiTab ran, so later changes to the tab do not affect
     * a listener that is already attached.
     */
    private void onMijiTabClick(Bluehint bluehint, View view) {
        if (changeQuickRedirect == null || !PatchProxy
                .isSupport(new Object[]{bluehint, view}, this, changeQuickRedirect, false, 17279)) {
            IntentHelper.openUri(getContext(), Uri.parse(bluehint.getJumpUrl()));
        } else {
            PatchProxy
                    .accessDispatchVoid(new Object[]{bluehint, view}, this, changeQuickRedirect,
                            false, 17279);
        }
    }
}
