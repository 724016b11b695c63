/*
 * Shows a one-line notice strip inside a LinearLayout. setup builds a per-page preferences key and
 * reads the stored close state; unless the bar was closed on an earlier day, it skips the load and
 * reports 1001. Otherwise it requests promotions of the given type asynchronously. setPromotions
 * then shows the first title and reports 1000, or reports 1001 when nothing came back. Tapping
 * close stores the close time under the same key and calls onClosed; tapping elsewhere opens the
 * first promotion's link and logs a click event for some notice types.
 */
package com.sankuai.merchant.business.finance;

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

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.finance.data.NoticeBarPromotion;
import com.sankuai.merchant.business.main.MainApiHolder;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import unnamed.GsonHolder;
import com.sankuai.merchant.coremodule.net.base.ApiCallback;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.component.util.DateUtil;
import com.sankuai.merchant.coremodule.tools.util.StringUtil;
import unnamed.AppUtils;
import com.sankuai.merchant.coremodule.ui.widget.StripeSaveModel;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBar extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * This field may be null, so every callback is guarded by a null check.
     */
    NoticeBarListener listener;
    private SharedPreferences preferences;
    private TextView noticeText;
    private ImageView closeButton;
    private View barView;
    //公告栏保存区分Key
    private String stripeKey;
    //广告列表
    private List<NoticeBarPromotion> promotions;
    //公告类型，用于请求推广信息和埋点
    private String noticeType;

    private int promotionIndex;

    /**
     * This constructor always builds the yellow style.
     */
    public NoticeBar(Context context) {
        super(context);
        initView(context, BarStyle.YELLOW);
    }

    private void initView(Context context, BarStyle style) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        barView = inflate(context, R.layout.common_notice_bar, null);
        closeButton = barView.findViewById(R.id.iv_notice_bar_close);
        noticeText = barView.findViewById(R.id.tv_notice_info);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to a
        // size-by-size square from the dp_14 dimension.
        int size = AppUtils.getDimen(com.meituan.epassport.R.dimen.dp_14);
        Drawable drawable = null;
        if (style == BarStyle.GREEN) {
            closeButton.setBackgroundResource(R.mipmap.notice_bar_close_icon_white);
            drawable = getResources().getDrawable(R.mipmap.notice_bar_info_white_icon);
            noticeText.setTextColor(getResources().getColor(com.sankuai.merchant.h5.R.color.biz_text_white));
            setNoticeBarBg(com.sankuai.merchant.R.color.notice_bar_bg_green);
        } else if (style == BarStyle.YELLOW) {
            closeButton.setBackgroundResource(R.mipmap.ic_tips_close);
            drawable = getResources().getDrawable(R.mipmap.ic_tips_warn_small);
        }
        drawable.setBounds(0, 0, size, size);
        noticeText.setCompoundDrawables(drawable, null, null, null);
        noticeText.setCompoundDrawablePadding(AppUtils.getDimen(com.sankuai.merchant.R.dimen.dp_11));
        // Both the whole bar and the close button share this listener, and onClick tells them
        // apart by view id.
        setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(barView, params);
    }


    //直接设置公告
    public void setTextWithNoIcon(Spanned text, NoticeBarListener noticeBarListener) {
        // Shows multi-line text with no icon or close button and reports 1000 at once, without
        // loading promotions.
        clearIcon();
        hideCloseButton();
        noticeText.setText(text);
        noticeText.setSingleLine(false);
        if (noticeBarListener != null) {
            noticeBarListener.onResult(1000);
        }
    }

    /**
     * @param type                     公告类型
     * @param stripeCacheIdentityClass 区分公告栏缓存的页面
     * @param listener                 是否显示当前公告栏的回调
     */
    public void setup(String type, Class stripeCacheIdentityClass, NoticeBarListener listener) {
        // The key uses only the simple class name, e.g. a class named HomeActivity gives
        // "stripeKey_HomeActivity", so two classes with the same simple name share close state.
        this.stripeKey = "stripeKey_" + stripeCacheIdentityClass.getSimpleName();
        this.noticeType = type;
        this.listener = listener;
        String str = preferences.getString(stripeKey, "");
        //从缓存中取出状态值，是否关闭了公告条
        StripeSaveModel model = parseSaveModel(str);
        if (model != null) {
            long time = model.getCloseTime();
            // A close stored yesterday loads promotions again, while a close stored today reports
            // 1001. A stored record whose isClose is false also reaches the 1001 branch.
            if (model.isClose() && !DateUtil.isSameDay(new Date(time), new Date())) {
                loadPromotions();
            } else if (this.listener != null) {
                this.listener.onResult(1001);
            }
        } else {
            loadPromotions();
        }
    }

    /**
     * Returns null for empty input or malformed JSON, with the exception only printed. Missing
     * keys fall back to 0 and false through optLong and optBoolean.
     */
    private StripeSaveModel parseSaveModel(String json) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            long closeTime = jsonObject.optLong("closeTime");
            boolean isClose = jsonObject.optBoolean("isClose");

            StripeSaveModel model = new StripeSaveModel();
            model.setIsClose(isClose);
            model.setCloseTime(closeTime);
            return model;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    void setPromotions(List<NoticeBarPromotion> list) {
        // For a null or empty list it reports 1001 and keeps any earlier promotions and text.
        if (list == null || list.size() == 0) {
            if (listener != null) {
                listener.onResult(1001);
            }
            return;
        }
        promotions = list;
        promotionIndex = 0;
        noticeText.setSingleLine(true);
        // If the first title is empty, setNotice keeps the old text, but 1000 is still reported.
        setNotice(promotions.get(0).getTitle());
        if (listener != null) {
            listener.onResult(1000);
        }
    }

    /**
     * bgColor is a color resource id, resolved through the context; it is not a raw color value.
     */
    public void setNoticeBarBg(int bgColor) {
        if (context != null) {
            barView.setBackgroundColor(context.getResources().getColor(bgColor));
        }
    }

    private void loadPromotions() {

        // The result arrives in a callback. Successful data goes through setPromotions, which also
        // handles null data, and a failed response reports 1001.
        ApiCaller.request(MainApiHolder.getInstance().getPromoteDealInfo(noticeType), new ApiCallback<List<NoticeBarPromotion>>() {
            @Override
            public void onResponse(ApiResponse<List<NoticeBarPromotion>> response) {
                if (response.isSuccess()) {
                    List<NoticeBarPromotion> promotionList = response.getData();
                    setPromotions(promotionList);
                } else {
                    if (listener != null) {
                        listener.onResult(1001);
                    }
                }
            }
        });
    }

    //设置公告文本
    public void setNotice(String message) {
        // Null or empty messages are ignored, so the previous text stays.
        if (StringUtil.isEmpty(message)) {
            return;
        }
        noticeText.setText(message);
    }

    //去掉图标
    public void clearIcon() {
        noticeText.setCompoundDrawables(null, null, null, null);
    }

    //隐藏关闭按钮
    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_notice_bar_close) {
            // Stores the close time so setup can skip the bar until the next day. The listener, if
            // any, is told of the close.
            StripeSaveModel model = new StripeSaveModel();
            model.setIsClose(true);
            model.setCloseTime(System.currentTimeMillis());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(stripeKey, GsonHolder.getGson().toJson(model));
            editor.apply();
            if (listener != null) {
                listener.onClosed();
            }
        } else {
            // Only the first promotion's link is used. setPromotions stores only non-empty lists,
            // so get(0) is in range once promotions is set.
            if (promotions != null && promotions.get(0) != null && !TextUtils.isEmpty(promotions.get(0).getRedirectUrl())) {
                IntentLauncher.start(context, Uri.parse(promotions.get(0).getRedirectUrl()), null);
            }
            // Only types "6", "3" and "4" send a tracking event; any other type is not tracked.
            if (!StringUtil.isEmpty(noticeType)) {
                if (noticeType.equals("6")) {
                    AnalyticsTracker.track("service_notice_click", "service_notice_click", null, "service_notice_click", null);
                } else if (noticeType.equals("3")) {
                    AnalyticsTracker.track("feedbacks_notice_click", "feedbacks_notice_click", null, "feedbacks_notice_click", null);
                } else if (noticeType.equals("4")) {
                    AnalyticsTracker.track("coupons_notice_click", "coupons_notice_click", null, "coupons_notice_click", null);
                }
            }

        }
    }

    /**
     * GREEN uses white icons, white text and a green background. YELLOW keeps the layout's colors
     * with the warning icon.
     */
    public enum BarStyle {
        YELLOW,
        GREEN
    }

    /**
     * onResult gets 1000 after notice text is set and 1001 when nothing loads or the bar is
     * skipped for today. onClosed fires after the close tap has saved its state.
     */
    public interface NoticeBarListener {
        void onResult(int code);

        void onClosed();
    }
}
