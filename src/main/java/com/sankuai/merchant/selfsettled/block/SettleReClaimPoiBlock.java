/*
 * Shows a hidden-until-bound card with a POI's name and address, and lets the merchant open the
 * claim page for it. Construction inflates the layout into this LinearLayout, hides it and
 * attaches a click listener to the card. bind then fills the text and reveals the card when the
 * info says it should be shown. The listener reads the info last stored by bind, so a tap only
 * tracks a click and navigates while that info allows reclaiming. Each constructor and instance
 * method first offers its arguments to PatchProxy and, when a redirect is registered for its id,
 * hands the call over.
 */
package com.sankuai.merchant.selfsettled.block;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.selfsettled.data.ReClaimPoiInfo;

import unnamed.ContextUtils;
import unnamed.MerchantStatistics;
import unnamed.UriRouter;

public class SettleReClaimPoiBlock extends LinearLayout {
    /**
     * Read by every PatchProxy.isSupport check below; when a check reports support for a method
     * id, accessDispatch is called with that method's arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConstraintLayout reclaimPoiLayout;
    public TextView poiName;
    public TextView poiAddress;
    public TextView reclaimButton;

    /**
     * Starts as an empty ReClaimPoiInfo so the click listener has an object before any bind; only
     * a bind with non-null, shown info replaces it.
     */
    public ReClaimPoiInfo poiInfo;

    static {
        a.c(-3687038699501202672L);
    }

    public SettleReClaimPoiBlock(Context context) {
        // The delegating constructors run their own dispatch check only after the three-argument
        // constructor has already built the views.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2159958)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2159958);
        }
    }

    public SettleReClaimPoiBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 495057)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 495057);
        }
    }

    public SettleReClaimPoiBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1698990)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1698990);
            return;
        }
        // Assigned before initViews so the listener attached there reads a non-null object.
        poiInfo = new ReClaimPoiInfo();
        initViews();
    }

    // Accessor used by the click listener to read the current POI info.
    public static ReClaimPoiInfo getPoiInfo(SettleReClaimPoiBlock block) {
        return block.poiInfo;
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1568512)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1568512);
            return;
        }
        // Inflating with this as root adds the layout's views as children of this block, so the
        // lookups below search inside it.
        View view = LayoutInflater.from(getContext()).inflate(a.d(R.layout.settle_qualification_reclaim_poi_block), this);
        reclaimPoiLayout = (ConstraintLayout) view.findViewById(R.id.settle_reclaim_poi_layout);
        poiName = (TextView) view.findViewById(R.id.settle_poi_name);
        poiAddress = (TextView) view.findViewById(R.id.settle_poi_address);
        reclaimButton = (TextView) view.findViewById(R.id.settle_reclaim_poi);
        // Stays hidden until bind receives info that is marked to be shown.
        setVisibility(View.GONE);

        bindClickListener();
    }

    public void bind(ReClaimPoiInfo reClaimPoiInfo) {
        Object[] objArr = {reClaimPoiInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5685759)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5685759);
            return;
        }
        // Null or not-shown info returns here and changes nothing, so the block keeps its current
        // visibility, text and poiInfo.
        if(reClaimPoiInfo == null || !reClaimPoiInfo.isShow()) return;
        poiInfo = reClaimPoiInfo;
        setVisibility(View.VISIBLE);
        poiName.setText(reClaimPoiInfo.getName());
        poiAddress.setText(reClaimPoiInfo.getAddress());
        // The reclaim button appears, with a view-tracking event, only when reclaim is allowed;
        // otherwise GONE removes it from the layout.
        if(reClaimPoiInfo.isCanReClaim()) {
            reclaimButton.setVisibility(View.VISIBLE);

            MerchantStatistics.trackView("merchant", getContext(), "b_16ghki8h", null,  "c_3s2ylhcn", reclaimButton);
        } else {
            reclaimButton.setVisibility(View.GONE);
        }
    }

    private void bindClickListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2792669)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2792669);
            return;
        }
        // The listener is on the whole card, not the button, so taps anywhere on it arrive here.
        reclaimPoiLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time against the latest stored info, so a tap does nothing when
                // reclaim is not allowed.
                if(SettleReClaimPoiBlock.getPoiInfo(SettleReClaimPoiBlock.this).isCanReClaim()) {
                    MerchantStatistics.trackClick("merchant", getContext(), "b_zu0ay4rg", null, "c_yq57dx1j", v);
                    // Navigates from the activity behind this view's context.
                    UriRouter.openUriDefault(
                            ContextUtils.getActivity(getContext()),
                            Uri.parse("merchant://app.example/settled/claimpoi")
                    );
                }
            }
        });
    }
}
