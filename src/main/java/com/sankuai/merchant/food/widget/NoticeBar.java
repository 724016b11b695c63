/*
 * Shows a dismissible notice strip. It fetches promotional notices for a business type, shows the
 * first one's title and reports through Callback.onResult: 1000 when something is shown and 1001
 * when nothing is. A dismissal is stored per calling class in the default SharedPreferences as
 * JSON with a close flag and a timestamp. setup fetches only when no record is saved, or when the
 * record is marked closed on a day other than today. Tapping the bar routes to the current
 * notice's redirect URL and logs a click for some business types, and tapping the close icon saves
 * the dismissal and calls onClose.
 */
package com.sankuai.merchant.food.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.food.network.model.StripeSaveModel;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.util.DateUtil;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.JsonHelper;
import com.sankuai.merchant.platform.base.net.ApiCaller;
import com.sankuai.merchant.platform.base.net.base.ApiCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.home.data.PromoteDealInfo;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBar extends LinearLayout implements View.OnClickListener{

    /**
     * Kept for resource lookups and for routing when the bar is tapped.
     */
    private Context context;

    private List<PromoteDealInfo> promoteDeals;

    private Callback callback;
    private String stripeKey;
    private String bizType;
    /**
     * Index into promoteDeals; it is only ever set, to 0, in showDeals.
     */
    private int currentIndex;
    private SharedPreferences prefs;

    private View containerView;
    private TextView noticeTextView;
    private ImageView closeView;

    public NoticeBar(Context context){
        super(context);
        // This public constructor always applies the yellow style.
        applyStyle(context,Style.YELLOW);
    }

    /**
     * 应用样式
     */
    private void applyStyle(Context context, Style style) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Inflated without a parent and then added below with explicit params: full width and
        // height wrapping its content.
        containerView = View.inflate(context, ResIds.LayoutRes.common_notice_bar, null);
        closeView = (ImageView) containerView.findViewById(ResIds.IdRes.iv_notice_bar_close);
        noticeTextView = (TextView) containerView.findViewById(ResIds.IdRes.tv_notice_info);
        Drawable drawableLeft = null;
        //设置icon和背景色
        int drawableSize = KeyboardUtils.getDimensionPixelSize(ResIds.DimenRes.dp_14);
        // Each Style value sets drawableLeft in one of these branches, and the bounds call below
        // relies on it.
        if (style == Style.YELLOW) {
            closeView.setBackgroundResource(ResIds.DrawableRes.notice_bar_close_icon);
            drawableLeft = getResources().getDrawable(ResIds.DrawableRes.notice_bar_info_icon);
        } else if (style == Style.GREEN) {
            closeView.setBackgroundResource(ResIds.DrawableRes.notice_bar_close_icon_white);
            drawableLeft = getResources().getDrawable(ResIds.DrawableRes.notice_bar_info_white_icon);
            noticeTextView.setTextColor(getResources().getColor(ResIds.ColorRes.biz_text_white));
            // Only the green style recolors the container; the yellow style keeps the layout's own
            // background.
            setNoticeBarBg(ResIds.ColorRes.notice_bar_bg_green);
        }

        // setCompoundDrawables draws the drawable at its bounds, so bounds are set first, here a
        // square 14dp on each side.
        drawableLeft.setBounds(0, 0, drawableSize, drawableSize);
        noticeTextView.setCompoundDrawables(drawableLeft, null, null, null);
        noticeTextView.setCompoundDrawablePadding(KeyboardUtils.getDimensionPixelSize(ResIds.DimenRes.dp_11));

        // The bar and the close icon share one onClick, which tells them apart by view id.
        this.setOnClickListener(this);
        closeView.setOnClickListener(this);
        ViewGroup.LayoutParams viewLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(containerView, viewLp);
    }

    /**
     * 设置不带小喇叭的红色高亮通告，同时结果通过callback返回
     *
     * @param notice 待显示的红色通告
     */
    public void setTextWithNoIcon(Spanned notice, Callback callback){
        // Removes the icon and the close button and allows several lines, unlike fetched notices,
        // which are single-line. It reports 1000 right away, without a request.
        clearIcon();
        hideCloseIcon();
        this.noticeTextView.setText(notice);
        this.noticeTextView.setSingleLine(false);
        if (callback != null){
            callback.onResult(1000);
        }
    }

    /**
     * 获取通告提示内容
     */
    public void setup(String bizType, Class tClass, Callback callback) {
        // The key comes from the class's simple name, so each screen class keeps its own dismissal
        // record. Two classes with the same simple name would share it.
        stripeKey = "stripeKey_" + tClass.getSimpleName();
        this.bizType = bizType;
        this.callback = callback;
        String jsonString = prefs.getString(stripeKey, "");
        StripeSaveModel saveModel = parseSaveModel(jsonString);
        if (saveModel != null) {
            long closeTime = saveModel.getCloseTime();
            // For example, a record closed yesterday triggers a new fetch, while one closed today,
            // or one not marked closed, reports 1001 without fetching.
            if (saveModel.isClose() && !DateUtil.isSameDay(new Date(closeTime), new Date())) {
                loadPromoteDeals();
            } else {
                if (this.callback != null){
                    this.callback.onResult(1001);
                }
            }
        } else {
            loadPromoteDeals();
        }

    }

    /**
     * JSON字段解析
     */
    private StripeSaveModel parseSaveModel(String jsonString) {
        // Returns null both for an empty string and for malformed JSON, and setup then treats both
        // as "never saved" and fetches. Missing keys fall back to optLong's 0 and optBoolean's
        // false.
        if (!StringUtils.isEmpty(jsonString)) {
            JSONObject jsonObject = null;
            StripeSaveModel saveModel = null;
            try {
                jsonObject = new JSONObject(jsonString);
                long closeTime = jsonObject.optLong("closeTime");
                boolean isClose = jsonObject.optBoolean("isClose");
                saveModel = new StripeSaveModel();
                saveModel.setIsClose(isClose);
                saveModel.setCloseTime(closeTime);
                return saveModel;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 展示通告提示
     */
    private void showDeals(List<PromoteDealInfo> deals) {
        // Null or empty data reports 1001 and leaves any earlier deals and text in place.
        if (deals == null || deals.size() == 0) {
            if (callback != null) {
                callback.onResult(1001);
            }
            return;
        }
        promoteDeals = deals;
        currentIndex = 0;
        this.noticeTextView.setSingleLine(true);
        // Only the first deal's title is shown; an empty title leaves the previous text because
        // setNotice ignores empty strings.
        setNotice(promoteDeals.get(currentIndex).getTitle());
        if (callback != null) {
            callback.onResult(1000);
        }
    }


    /**
     * 设置背景色
     */
    public void setNoticeBarBg(int bgId) {
        // bgId must be a color resource, because it is resolved with getColor and not as a
        // drawable.
        if (context != null) {
            containerView.setBackgroundColor(context.getResources().getColor(bgId));
        }
    }
    /**
     * 发起网络请求，获取展示的通告信息
     */
    private void loadPromoteDeals(){
        // The reply arrives asynchronously, and bizType is the value stored by the latest setup. A
        // failed response reports 1001.
        ApiCaller.request(ApiClient.getService().getPromoteDealInfo(bizType), new ApiCallback<List<PromoteDealInfo>>() {
            @Override
            public void onResponse(ApiResponse<List<PromoteDealInfo>> response) {
                if (response.isSuccess()) {
                    List<PromoteDealInfo> data = response.getData();
                    showDeals(data);
                } else {
                    if (callback != null) {
                        callback.onResult(1001);
                    }
                }
            }
        });
    }

    /**
     * 设置通告提示内容
     */
    public void setNotice(String notice) {
        if (!StringUtils.isEmpty(notice)) {
            noticeTextView.setText(notice);
        }
    }

    /**
     * 移除图标
     */
    public void clearIcon() {
        this.noticeTextView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 隐藏关闭按钮
     */
    public void hideCloseIcon() {
        if (closeView != null) {
            closeView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResIds.IdRes.iv_notice_bar_close) {
            //关闭操作
            StripeSaveModel saveModel = new StripeSaveModel();
            saveModel.setIsClose(true);
            saveModel.setCloseTime(System.currentTimeMillis());
            SharedPreferences.Editor editor = prefs.edit();
            // parseSaveModel reads this record back by the keys closeTime and isClose, so the
            // serialized form must use those names.
            editor.putString(stripeKey, JsonHelper.getInstance().toJson(saveModel));
            editor.apply();
            // The bar is not hidden here; hiding it is left to the callback.
            if (callback != null) {
                callback.onClose();
            }
        } else {
            //跳转操作
            if (promoteDeals != null) {
                // promoteDeals stays null until a fetch succeeds, so until then a tap only reaches
                // the tracking below.
                if (promoteDeals.get(currentIndex) != null && !TextUtils.isEmpty(promoteDeals.get(currentIndex).getRedirectUrl())) {
                    IntentRouter.route(context, Uri.parse(promoteDeals.get(currentIndex).getRedirectUrl()), null);
                }
            }
            //统计上报
            if (!StringUtils.isEmpty(bizType)) {
                // Only the business types "6", "3" and "4" log a click event; any other value logs
                // nothing.
                if (bizType.equals("6")) {
                    AnalyticsTracker.track(AnalyticsTracker.SERVICE_NOTICE_CLICK);
                } else if (bizType.equals("3")) {
                    AnalyticsTracker.track(AnalyticsTracker.FEEDBACKS_NOTICE_CLICK);
                } else if (bizType.equals("4")) {
                    AnalyticsTracker.track(AnalyticsTracker.COUPONS_NOTICE_CLICK);
                }
            }
        }
    }

    /**
     * onResult receives 1000 when a notice is shown and 1001 when there is nothing to show.
     */
    public interface Callback{
        void onClose();
        void onResult(int result);
    }

    public enum  Style{
        /**
         * 通告条样式，主要为背景色
         */
        YELLOW,
        GREEN,
    }
}
