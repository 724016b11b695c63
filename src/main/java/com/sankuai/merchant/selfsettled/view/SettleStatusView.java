/*
 * Shows two status icons for a settlement flow, one for the add step and one for qualification,
 * chosen from server data. Each constructor reads the settleViewTag attribute, inflates the layout
 * and at once sends a getSettleStatus request, so every instance starts its own request. The
 * loading callback and the success callback both make the view visible. The success callback then
 * picks icons by settleType.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.SettleStatus;

import unnamed.SelfSettledApiProvider;

/**
 * 入驻单状态View
 */
public class SettleStatusView extends ConstraintLayout {

    public SettleStatusView(Context context) {
        this(context, null);
    }

    public SettleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
        fetchSettleStatus();
    }

    public int settleType;
    public ImageView addStatusIcon;
    public ImageView qualificationStatusIcon;

    private void initViews(AttributeSet attrs) {
        //加载自定义属性
        TypedArray array = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.settleViewTag});
        // Defaults to 0 when the attribute is absent. Only 0 and 1 change icons; other values just
        // make the view visible.
        settleType = array.getInteger(0, 0);
        array.recycle();

        LayoutInflater.from(getContext()).inflate(a.d(R.layout.selfsettle_settle_status_view), this, true);
        addStatusIcon = findViewById(R.id.settle_status_ic_add);
        qualificationStatusIcon = findViewById(R.id.settle_status_ic_qualification);
    }


    void showView() {
        setVisibility(VISIBLE);
    }

    private void fetchSettleStatus() {
        new MerchantRequest<>(getContext())
                .setCall(SelfSettledApiProvider.getApiService().getSettleStatus())
                .setSuccessListener(this::setSettleStatusView)
                .setLoadingListener(this::showView).execute();
    }

    /**
     * Status codes without a case, such as qualification status 1, keep whatever image the layout
     * or an earlier call set. Example: settleType 1 with poiStatus 2 and qualificationStatus 0
     * gives the rejected add icon and the current-step qualification icon.
     */
    void setSettleStatusView(SettleStatus settleStatus) {
        setVisibility(VISIBLE);
        if (settleType == 0) {
            // Type 0 always shows the not-submitted add icon, whatever poiStatus is.
            addStatusIcon.setImageResource(R.mipmap.settle_status_add_not_submitted);
            switch (settleStatus.getQualificationStatus()) {
                case 0:
                    qualificationStatusIcon.setImageResource(R.mipmap.settle_status_qualify_not_submitted);
                    break;
                case 2:
                    qualificationStatusIcon.setImageResource(R.mipmap.settle_status_reject_submitted);
                    break;
            }
        }

        if (settleType == 1) {
            switch (settleStatus.getPoiStatus()) {
                case 1:
                    addStatusIcon.setImageResource(R.mipmap.settle_status_doing_submitted);
                    break;
                case 2:
                    addStatusIcon.setImageResource(R.mipmap.settle_status_reject_submitted);
                    break;
                case 3:
                    addStatusIcon.setImageResource(R.mipmap.settle_status_done_submitted);
                    break;
            }
            switch (settleStatus.getQualificationStatus()) {
                case 0:
                    qualificationStatusIcon.setImageResource(R.mipmap.settle_status_current_qualify_not_submitted);
                    break;
                case 2:
                    qualificationStatusIcon.setImageResource(R.mipmap.settle_status_reject_submitted);
                    break;
            }
        }
    }
}
