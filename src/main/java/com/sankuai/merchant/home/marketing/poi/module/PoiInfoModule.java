/*
 * Shows a store info card that starts hidden, fetches the store's data for a given id on refresh,
 * and after a successful response binds the head picture and the text rows and becomes visible.
 * The last loaded model and the requested id live in fields read by the click and exposure
 * handlers, so clicks do nothing until a model has loaded. A click either shows a dialog supplied
 * in the model or opens a URL from it, and the picture and card paths also send analytics events
 * tagged with the current id.
 */
package com.sankuai.merchant.home.marketing.poi.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.marketing.poi.api.PoiApi;
import com.sankuai.merchant.home.marketing.poi.model.PoiInfoModel;
import com.sankuai.merchant.home.marketing.poi.util.AlbumNavigator;
import com.sankuai.merchant.home.marketing.poi.util.PoiMarketingHelper;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.BackgroundBuilder;
import com.sankuai.merchant.platform.utils.DensityUtils2;

import java.util.Locale;

public class PoiInfoModule extends FrameLayout implements View.OnClickListener, AlbumModuleCallback, PoiMarketingHelper.ExposureListener {
    private ImageView headPic;
    private ImageView headPicEdit;
    private TextView headStateText;
    private ImageView uploadIcon;
    private TextView uploadText;
    private TextView typeText;
    private TextView stateText;
    private TextView phoneText;
    private TextView hoursText;
    /**
     * Holds the model from the last successful fetch; it stays null until then, which is the case
     * onClick guards against.
     */
    private PoiInfoModel poiInfo;
    /**
     * Set at the start of each refresh, before the response arrives, so analytics params carry the
     * requested id; it is 0 before the first refresh.
     */
    private int poiId;

    public PoiInfoModule(@NonNull Context context) {
        this(context, null);
    }

    public PoiInfoModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain into this one, so every construction path inflates and styles
     * the views.
     */
    public PoiInfoModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with attachToRoot true, so the findViewById calls below search this layout. The
     * card starts GONE and is registered with the helper as both the watched view and the exposure
     * listener.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_module_info, this, true);
        headPic = findViewById(R.id.iv_poi_head_pic);
        headPicEdit = findViewById(R.id.iv_poi_head_pic_edit);
        headStateText = findViewById(R.id.tv_poi_head_state);
        uploadIcon = findViewById(R.id.iv_poi_head_upload_icon);
        uploadText = findViewById(R.id.tv_poi_head_upload_text);
        typeText = findViewById(R.id.tv_poi_type);
        stateText = findViewById(R.id.tv_poi_state);
        phoneText = findViewById(R.id.tv_phone_num);
        hoursText = findViewById(R.id.tv_business_hours);
        setVisibility(GONE);
        PoiMarketingHelper.getInstance().registerExposure(this, this);

        // Gives the card a white 10dp rounded background with a 10dp translucent shadow.
        new BackgroundBuilder(this)
                .backgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                .cornerRadius(DensityUtils2.dip2px(getContext(), 10f))
                .shadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000))
                .shadowRadius(DensityUtils2.dip2px(getContext(), 10f))
                .apply();
    }

    @Override
    public void refresh(int poiId, String mdcTag) {
        // Stored before the request so exposure and click events built from now on use this id
        // even while the response is pending.
        this.poiId = poiId;
        new MerchantRequest<PoiInfoModel>(PoiInfoModule.this)
                .request(PoiApi.getService().getPoiInfo(poiId))
                .success(new SuccessListener<PoiInfoModel>() {
                    @Override
                    public void onSuccess(@NonNull PoiInfoModel data) {
                        showModel(data);
                    }
                }).complete(new CompleteListener() {
            @Override
            public void onComplete() {
                hideView();
            }
        }).start();
    }

    /**
     * Visibility is set and the model stored before binding, because both bind methods read the
     * poiInfo field rather than a parameter.
     */
    private void showModel(@NonNull PoiInfoModel model) {
        setVisibility(VISIBLE);
        poiInfo = model;
        bindPic();
        bindInfo();
    }

    private void bindInfo() {
        typeText.setText(poiInfo.getCategory());
        PoiInfoModel.BusinessState businessState = poiInfo.getBusinessState();
        // The state badge shows only when a state object exists and its label is non-empty;
        // otherwise it is hidden entirely.
        if (businessState != null && !TextUtils.isEmpty(businessState.getValue())) {
            stateText.setVisibility(VISIBLE);
            // Codes 1 and 2 share the teal text colour but use different backgrounds; 0 and any
            // other code fall to the stopped style, so a code of 5 gets the stop drawable and grey
            // text.
            switch (businessState.getCode()) {
                case 1:
                    stateText.setBackgroundResource(R.drawable.home_marketing_poi_info_state_open);
                    stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00C8B4));
                    break;
                case 2:
                    stateText.setBackgroundResource(R.drawable.home_marketing_poi_info_state_prepare);
                    stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00C8B4));
                    break;
                case 0:
                default:
                    stateText.setBackgroundResource(R.drawable.home_marketing_poi_info_state_stop);
                    stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                    break;
            }
            stateText.setText(businessState.getValue());
        } else {
            stateText.setVisibility(GONE);
        }
        // An empty or null phone number is replaced by a fixed placeholder word inside the same
        // label format.
        phoneText.setText(String.format(Locale.CHINA, "电话：%s", TextUtils.isEmpty(poiInfo.getPhoneNo()) ? "无" : poiInfo.getPhoneNo()));
        // A non-empty imperfect text takes the place of the hours row and is drawn in orange,
        // signalling missing information; otherwise the hours are shown in the normal dark colour.
        if (TextUtils.isEmpty(poiInfo.getImperfectText())) {
            hoursText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            hoursText.setText(String.format(Locale.CHINA, "营业时间：%s", poiInfo.getBusinessHours()));
        } else {
            hoursText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF9900));
            hoursText.setText(poiInfo.getImperfectText());
        }
        // The whole card becomes clickable only after a model is bound.
        setOnClickListener(this);
    }

    private void bindPic() {
        // With no primary picture the upload prompt shows and the edit badge hides, using the
        // bundled background; with a URL the prompt hides, the badge shows, and loading falls back
        // to a placeholder, then an error drawable.
        if (TextUtils.isEmpty(poiInfo.getPrimaryPic())) {
            uploadIcon.setVisibility(VISIBLE);
            uploadText.setVisibility(VISIBLE);
            headPicEdit.setVisibility(GONE);
            ImageLoader2.getInstance().loadResource(Integer.valueOf(R.drawable.home_marketing_poi_head_bg))
                    .roundCorner(DensityUtils2.dip2px(getContext(), 2f)).into(headPic);
        } else {
            uploadIcon.setVisibility(GONE);
            uploadText.setVisibility(GONE);
            headPicEdit.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadUrl(poiInfo.getPrimaryPic()).placeholder(R.drawable.home_marketing_poi_head_bg)
                    .error(R.drawable.home_marketing_poi_default_bg).roundCorner(DensityUtils2.dip2px(getContext(), 2f)).into(headPic);
        }
        // The picture status label shows only when the model gives non-empty text.
        if (TextUtils.isEmpty(poiInfo.getPrimaryPicStatus())) {
            headStateText.setVisibility(GONE);
        } else {
            headStateText.setVisibility(VISIBLE);
            headStateText.setText(poiInfo.getPrimaryPicStatus());
        }
        headPic.setOnClickListener(this);
    }

    private void hideView() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that arrive before any model has loaded.
        if (poiInfo == null) return;

        // A model-level dialog takes precedence over both click targets and returns before any
        // analytics event is sent.
        if (poiInfo.isHasDialog() && poiInfo.getDialog() != null) {
            AlbumNavigator.showDialog(getContext(), poiInfo.getDialog());
            return;
        }

        // Only the head picture has this id; clicks on the card itself arrive with the module as
        // the view and take the final branch.
        if (v.getId() == R.id.iv_poi_head_pic) {
            PoiInfoModel.PrimaryPicDialog primaryPicDialog = poiInfo.getPrimaryPicDialog();
            // The dialog needs both the flag and a non-null object; it shows just a title and one
            // confirm button with no action, and the event logged is a view, not a click.
            if (poiInfo.isHasPrimaryPicDialog() && primaryPicDialog != null) {
                new BaseDialog.Builder<>()
                        .setTitle(primaryPicDialog.getTitle())
                        .setCancelable(true)
                        .addButton(primaryPicDialog.getConfirmName(), 1, null)
                        .create()
                        .show(getContext());
                AnalyticsTracker.moduleView("merchant", getContext(), "b_merchant_dc1g86p9_mv",
                        PoiMarketingHelper.buildLabParams(poiId), "c_5krh98i7", v);
            } else {
                AlbumNavigator.openUrl(getContext(), poiInfo.getPrimaryPicJumpUrl());
                AnalyticsTracker.moduleClick("merchant", getContext(), "b_sm9gswl0",
                        PoiMarketingHelper.buildLabParams(poiId), "c_5krh98i7", v);
            }
        } else {
            AlbumNavigator.openUrl(getContext(), poiInfo.getJumpMdcUrl());
            AnalyticsTracker.moduleClick("merchant", getContext(), "b_g5xw5j4o",
                    PoiMarketingHelper.buildLabParams(poiId), "c_5krh98i7", v);
        }
    }

    /**
     * Only transitions to visible are logged; the event is attached to the whole card rather than
     * the view passed in.
     */
    @Override
    public void onExposure(View view, boolean visible) {
        if (visible) {
            AnalyticsTracker.moduleView("merchant", getContext(), "b_pk8g64fm",
                    PoiMarketingHelper.buildLabParams(poiId), "c_5krh98i7", this);
        }
    }

    /**
     * Returns a fixed key for this module, independent of the loaded data.
     */
    public String getName() {
        return "poiInfo";
    }
}
