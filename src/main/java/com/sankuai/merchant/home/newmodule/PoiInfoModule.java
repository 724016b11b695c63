/*
 * Shows a home-page card with a store's category, business hours, head photo, menu photo and a
 * guide banner, all taken from one HomePoiInfo response. Loading starts from onPageSelected or
 * onPageReset. Both read the saved POI from PoiStorage, send the request and pass the typed result
 * to updateInfo. updateInfo fills or hides each row and binds click handlers that open the row's
 * URL through IntentHelper and log a click. A null result collapses the whole card to zero height.
 * Exposure events are logged when data arrives and again from onVisibleChanged when watched views
 * become visible.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PoiStorage;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.HomePoiInfo;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.net.listener.ErrorCallback;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The card acts as its own ModuleCallback, so the host page drives reloads through onPageSelected
 * and onPageReset. The views below are looked up once in initView and reused on every update.
 */
@SuppressWarnings("FieldCanBeLocal")
public class PoiInfoModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback {
    private TextView titleText;
    private TextView jumpAllText;
    private TextView typeText;
    private TextView businessHourText;
    private TextView guideDescText;
    private TextView guideJumpText;
    private ImageView typeMoreIcon;
    private ImageView timeMoreIcon;

    /**
     * Clickable guide banner. It is also watched for visibility, so its exposure can be logged
     * with the current guide text.
     */
    private View guideView;
    private TextView photoText;
    /**
     * These groups show or hide the whole photo row and the whole menu row together, instead of
     * toggling each child view.
     */
    private Group photoGroup;
    private Group menuGroup;
    private TextView menuText;

    /**
     * Delegates with null attributes, for creation from code.
     */
    public PoiInfoModule(@NonNull Context context) {
        this(context, null);
    }

    public PoiInfoModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        // Inflates the layout straight into this view, so the lookups below find their children
        // here.
        LayoutInflater.from(context).inflate(R.layout.home_module_poi_info, this);

        // Gives a full-width, wrap-content size only when no size has been set yet. updateInfo
        // later edits these same params to collapse or restore the card.
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        this.titleText = findViewById(R.id.poi_info_title);
        this.jumpAllText = findViewById(R.id.poi_info_jump_all);
        this.typeText = findViewById(R.id.poi_info_poi_type);
        this.businessHourText = findViewById(R.id.poi_info_poi_business_hour);
        this.guideDescText = findViewById(R.id.poi_info_guide_desc);
        this.guideJumpText = findViewById(R.id.poi_info_guide_jump);
        this.typeMoreIcon = findViewById(R.id.poi_info_type_more);
        this.timeMoreIcon = findViewById(R.id.poi_info_time_more);
        this.guideView = findViewById(R.id.poi_info_guide);
        this.photoText = findViewById(R.id.poi_info_poi_photo);
        this.menuText = findViewById(R.id.poi_info_poi_menu);
        this.menuGroup = findViewById(R.id.poi_info_group_menu);
        this.photoGroup = findViewById(R.id.poi_info_group_photo);
        // Both the card itself and the guide banner report visibility to onVisibleChanged, which
        // tells them apart by view class.
        setOnViewVisibleChangeListener(this, this);
        setOnViewVisibleChangeListener(guideView, this);
    }

    @Override
    public void onPageSelected(int poiId) {
        // The poiId argument is not used; loadPoiInfo reads the saved POI instead.
        loadPoiInfo();
    }

    private void loadPoiInfo() {
        // Falls back to -1 when no POI has been saved, and the request is still sent with that id.
        PoiList.CityPoiList.Poi selectedPoi = PoiStorage.getInstance().getSavedPoi();
        int poiId = selectedPoi != null ? selectedPoi.getPoiId() : -1;
        // The request is bound to this view. On success the response is cast to HomePoiInfo, so
        // the API call must yield that type or the cast throws.
        new MerchantRequest(this)
                .request(HomeApi.getInstance().getHomePagePoiInfo(poiId))
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(@NonNull Object response) {
                        handleInfo((HomePoiInfo) response);
                    }

                    public void handleInfo(@NonNull HomePoiInfo result) {
                        updateInfo(result);
                    }
                })
                .error(new ErrorCallback() {
                    // On failure updateInfo is not called, so the card keeps whatever rows and
                    // height it already had.
                    @Override
                    public void onComplete() {
                    }
                })
                .start();
    }


    /**
     * Logs one click event with the tapped label as name and a status string. The status is the
     * business-hours status for that row and empty for the others, and every event here uses the
     * same page id.
     */
    @SuppressWarnings("unchecked")
    private void trackClick(String name, String status, View view) {
        Map<String, Object> val = new HashMap<>();
        val.put("name", name);
        val.put("status", status);
        Analytics.logClick("merchant", getContext(), "b_hj7f5tfh", val, "c_776m8z0f", view);
    }

    @SuppressWarnings("unchecked")
    private void updateInfo(HomePoiInfo result) {
        // A null result collapses the card to zero height instead of hiding it. It creates
        // full-width params if none exist and skips all row updates.
        if (result == null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.height = 0;
            setLayoutParams(params);
            return;
        }
        ViewGroup.LayoutParams currentParams = getLayoutParams();
        // Undoes an earlier collapse: a later non-null result puts the height back to
        // wrap-content. Any other height is left alone.
        if (currentParams != null && currentParams.height == 0) {
            currentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(currentParams);
        }
        //设置曝光
        onModuleLoaded();
        // Exposure is logged here only if the card is visible when data lands. onVisibleChanged
        // logs the same event id for later visibility changes.
        if (isViewVisible(this)) {
            Analytics.logExposure("merchant", getContext(), "b_md3en2j1", null, "c_776m8z0f", this);
        }

        final String jumpUrl = result.getShowAllUrl();
        // Without a show-all URL, both the title and the jump text lose their listeners, so a URL
        // from an earlier response cannot keep firing.
        if (TextUtils.isEmpty(jumpUrl)) {
            jumpAllText.setOnClickListener(null);
            titleText.setOnClickListener(null);
        } else {
            // The title and the jump text open the same URL, but each logs its own current label
            // as the click name.
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentHelper.open(getContext(), Uri.parse(jumpUrl));
                    trackClick(jumpAllText.getText().toString(), "", v);
                }
            };
            jumpAllText.setOnClickListener(listener);
            titleText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentHelper.open(getContext(), Uri.parse(jumpUrl));
                    trackClick(titleText.getText().toString(), "", v);
                }
            });
        }
        // The category row shows only when the type object exists and its text is non-empty. The
        // arrow icon follows the text's visibility.
        if (result.getType() == null || TextUtils.isEmpty(result.getType().getText())) {
            typeText.setVisibility(GONE);
            typeMoreIcon.setVisibility(GONE);
        } else {
            String desc = result.getType().getText();
            final String typeUrl = result.getType().getUrl();
            typeText.setText(String.format("商户品类：%s", desc));
            // Clears any listener left from an earlier response when the new type has no URL.
            if (TextUtils.isEmpty(typeUrl)) {
                typeText.setOnClickListener(null);
            } else {
                typeText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentHelper.open(getContext(), Uri.parse(typeUrl));
                        trackClick("商户品类", "", v);
                    }
                });
            }
            typeText.setVisibility(VISIBLE);
            typeMoreIcon.setVisibility(VISIBLE);
        }
        // A null business-hours object hides the row together with its icon. Otherwise the status
        // picks the text.
        if (result.getBusinessHours() == null) {
            businessHourText.setVisibility(GONE);
            timeMoreIcon.setVisibility(GONE);
        } else {
            CharSequence content = null;
            final int status = result.getBusinessHours().getStatus();
            String block = result.getBusinessHours().getText();
            // Each template resolves to an empty string when there is no context, and formatting
            // an empty template yields empty row text.
            String format = getStringOrEmpty(R.string.home_module_poi_template_black_blue);
            String businessHours = getStringOrEmpty(R.string.home_module_poi_info_business_hour);
            String fillNow = getStringOrEmpty(R.string.home_module_poi_info_fill_right_now);
            String reviewFailed = getStringOrEmpty(R.string.home_module_poi_info_review_failed);
            String reset = getStringOrEmpty(R.string.home_module_poi_info_reset);
            String normalFormat = getStringOrEmpty(R.string.home_module_poi_info_normal_template);
            // 0: not filled, 1: in review, 2: review failed, 3: filled
            switch (status) {
                // Filled hours go through the plain template, not HTML. A null text becomes an
                // empty string first, so the template does not print the word null.
                case 3:
                    if (TextUtils.isEmpty(block)) {
                        block = "";
                    }
                    content = String.format(normalFormat, block);
                    businessHourText.setText(content);
                    break;
                case 1:
                    businessHourText.setText(R.string.home_module_poi_info_in_review);
                    break;
                // A failed review puts the review-failed and reset strings into the two-slot
                // template parsed as HTML, so their styling comes from the template markup.
                case 2:
                    content = Html.fromHtml(String.format(format, reviewFailed, reset));
                    businessHourText.setText(content);
                    break;
                // Status 0 and any unknown value, such as 5, fall back to the prompt to fill in
                // hours.
                case 0:
                default:
                    content = Html.fromHtml(String.format(format, businessHours, fillNow));
                    businessHourText.setText(content);
                    break;
            }

            final String timeUrl = result.getBusinessHours().getUrl();
            if (TextUtils.isEmpty(timeUrl)) {
                businessHourText.setOnClickListener(null);
            } else {
                businessHourText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentHelper.open(getContext(), Uri.parse(timeUrl));
                        // The click event records the status as text, for example "2" after a
                        // failed review. The status is captured when the listener is built.
                        trackClick("营业时间", String.valueOf(status), v);
                    }
                });
            }

            businessHourText.setVisibility(VISIBLE);
            timeMoreIcon.setVisibility(VISIBLE);
        }
        // Two-slot and three-slot templates shared by the photo and menu rows below.
        String blackBlue = getStringOrEmpty(R.string.home_module_poi_template_black_blue);
        String whiteBlue = getStringOrEmpty(R.string.home_module_poi_template_black_yellow_blue);
        final HomePoiInfo.MainPhoto mainPhoto = result.getHeadPic();
        // The photo row shows only when the response marks it to show; otherwise the whole group
        // is hidden.
        if (mainPhoto != null && mainPhoto.isShow()) {
            CharSequence content = null;
            String photo = getStringOrEmpty(R.string.home_module_poi_info_photo);
            String uploadPhoto = getStringOrEmpty(R.string.home_module_poi_info_photo_fill_right_now);
            String modify = getStringOrEmpty(R.string.home_module_poi_info_photo_admin);
            String inReview = getStringOrEmpty(R.string.home_module_poi_info_photo_in_review);
            String failReview = getStringOrEmpty(R.string.home_module_poi_info_photo_failed_review);
            String reset = getStringOrEmpty(R.string.home_module_poi_info_photo_reset);
            // Status 2 uses the three-slot template with the failure and reset text. Status -1 and
            // any unknown status ask for an upload, and 0 offers to manage the photo. Status 1
            // shows the in-review string as plain text, not HTML.
            switch (mainPhoto.getStatus()) {
                case 2:
                    content = Html.fromHtml(String.format(whiteBlue, photo, failReview, reset));
                    break;
                case -1:
                    content = Html.fromHtml(String.format(blackBlue, photo, uploadPhoto));
                    break;
                case 0:
                    content = Html.fromHtml(String.format(blackBlue, photo, modify));
                    break;
                case 1:
                    content = inReview;
                    break;
                default:
                    content = Html.fromHtml(String.format(blackBlue, photo, uploadPhoto));
                    break;
            }
            photoText.setText(content);
            // Unlike the other rows, this click logs no analytics event, and the URL is read again
            // from mainPhoto when tapped.
            if (!TextUtils.isEmpty(mainPhoto.getUrl())) {
                photoText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentHelper.open(getContext(), Uri.parse(mainPhoto.getUrl()));
                    }
                });
            } else {
                photoText.setOnClickListener(null);
            }
            photoGroup.setVisibility(View.VISIBLE);
        } else {
            photoGroup.setVisibility(View.GONE);
        }
        final HomePoiInfo.MenuPhoto menuPhoto = result.getMenuPic();
        // The menu row follows the same show flag and group rule as the photo row, but uses its
        // own status codes.
        if (menuPhoto != null && menuPhoto.isShow()) {
            CharSequence content = null;
            String menu = getStringOrEmpty(R.string.home_module_poi_info_menu);
            String uploadMenu = getStringOrEmpty(R.string.home_module_poi_info_menu_upload);
            String modifyMenu = getStringOrEmpty(R.string.home_module_poi_info_photo_admin);
            String failReview = getStringOrEmpty(R.string.home_module_poi_info_review_failed_count);
            String reset = getStringOrEmpty(R.string.home_module_poi_info_photo_reset);
            // The tracked tag starts as the upload text and changes only for statuses 2 and 3, so
            // it names the action the row offers.
            String trackMenuTag = uploadMenu;
            switch (menuPhoto.getStatus()) {
                case 2:
                    // The fail-count string is formatted with getFailCount first and then placed
                    // in the middle slot of the three-slot template, between the menu label and
                    // the reset text.
                    content = Html.fromHtml(String.format(whiteBlue, menu, String.format(failReview, menuPhoto.getFailCount()), reset));
                    trackMenuTag = reset;
                    break;
                case 1:
                    content = Html.fromHtml(String.format(blackBlue, menu, uploadMenu));
                    break;
                case 3:
                    content = Html.fromHtml(String.format(blackBlue, menu, modifyMenu));
                    trackMenuTag = modifyMenu;
                    break;
                // Status 1 and any other value both show the upload prompt.
                default:
                    content = Html.fromHtml(String.format(blackBlue, menu, uploadMenu));
                    break;
            }
            menuText.setText(content);
            if (!TextUtils.isEmpty(menuPhoto.getUrl())) {
                // Copied to a final local so the click handler keeps the tag the switch chose.
                final String menuActionText = trackMenuTag;
                menuText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentHelper.open(getContext(), Uri.parse(menuPhoto.getUrl()));
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text", menuActionText);
                        Analytics.logClick("merchant", getContext(), "b_b8bxlac3", map, "c_776m8z0f", v);
                    }
                });
            } else {
                menuText.setOnClickListener(null);
            }
            menuGroup.setVisibility(View.VISIBLE);
        } else {
            menuGroup.setVisibility(View.GONE);
        }
        // A null guide hides the banner. Otherwise its plain and highlighted texts are set even
        // when they are empty.
        if (result.getGuide() == null) {
            guideView.setVisibility(GONE);
        } else {
            HomePoiInfo.PoiInfoGuide guide = result.getGuide();
            final String guideDesc = guide.getText();
            String guideJump = guide.getTextHighlight();
            final String url = guide.getUrl();
            guideDescText.setText(guideDesc);
            guideJumpText.setText(guideJump);
            if (TextUtils.isEmpty(url)) {
                guideView.setOnClickListener(null);
            } else {
                guideView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentHelper.open(getContext(), Uri.parse(url));
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("name", guideDesc);
                        // The click event names the guide by its plain text, captured when the
                        // listener is bound.
                        Analytics.logClick("merchant", getContext(), "b_n2imojq9", map, "c_776m8z0f", v);
                    }
                });
            }
            guideView.setVisibility(VISIBLE);
        }
    }


    /**
     * Returns an empty string instead of resolving the resource when the view has no context.
     */
    private String getStringOrEmpty(@StringRes int res) {
        if (getContext() == null) {
            return "";
        }
        return getContext().getString(res);
    }

    @Override
    public void onPageReset(int poiId) {
        // A page reset reloads the same way as a page selection, ignoring poiId.
        loadPoiInfo();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        // Wraps this view in a new holder on each call.
        return new ModuleViewHolder<>(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onVisibleChanged(View view, boolean visibility) {
        // Any visible ConstraintLayout logs the card exposure event. Any visible LinearLayout logs
        // the guide exposure with the text now in the guide description, which is whatever the
        // last update set.
        if (visibility && view instanceof ConstraintLayout) {
            Analytics.logExposure("merchant", getContext(), "b_md3en2j1", null, "c_776m8z0f", view);
        }
        if (visibility && view instanceof LinearLayout) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("name", guideDescText.getText().toString());
            Analytics.logExposure("merchant", getContext(), "b_64lt9i6q", map, "c_776m8z0f", view);
        }
    }

    /**
     * Nothing is released on recycle; texts and click listeners stay until the next update
     * replaces them.
     */
    @Override
    public void onRecycle() {

    }
}
