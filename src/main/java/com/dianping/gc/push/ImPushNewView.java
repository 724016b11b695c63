/*
 * Shows an in-app IM chat push banner on top of MerAppInnerPushView, adding broadcasts, tracking
 * and chat-page routing. The base constructor runs first: it inflates the layout, loads pushData
 * and schedules auto-dismiss after timeoutMs. Then checkChatPage decides whether the user is
 * already in a chat, and bindViews fills the views from pushData's "extra" object and builds
 * trackParams. The base lifecycle later calls onShow on attach, onPushClick or onSwipe on touch
 * release, and onClose on dismiss, and the tracking calls share the "custom" object in
 * trackParams. The context must be an Activity, because it is cast.
 */
package com.dianping.gc.push;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ApplicationHolder;
import unnamed.ImageLoader;
import unnamed.PushMessageHandler;

public class ImPushNewView extends MerAppInnerPushView {
    static {
        com.meituan.android.paladin.a.c(3686039188347957623L);
    }

    //展示文案
    public TextView userNameView;
    public TextView contentView;
    public TextView shopNameView;
    public TextView timeView;
    public ImageView headImageView;

    public String shopId = "";

    //是否为实时新消息
    public Boolean isRealTime = true;

    //埋点参数
    public Map<String, Object> trackParams = new HashMap<>();

    public String dzImUrl = "";

    public String message = "";

    //当前页面为聊天页
    public Boolean isChatPage = false;

    /**
     * Passed to the base constructor, so this banner auto-dismisses after 10000 ms instead of the
     * base default of 4000 ms; it is static because it is read inside the super(...) call.
     */
    public static int timeoutMs = 10000;

    public ImPushNewView(Context context, String pushKey) {
        super(context, pushKey, timeoutMs);
        // Runs after the super constructor and this class's field initializers, so pushData is
        // already loaded and isChatPage is ready before bindViews reads it.
        isChatPage = checkChatPage((Activity) context);
        bindViews();
    }

    /**
     * 检查当前是否为聊天页
     */
    private Boolean checkChatPage(Activity activity) {
        // The result is true when the top activity name is BellChatActivity, or when the
        // Activity's intent URI has all three matching mrn query values; an exception while
        // reading the URI leaves the second test false.
        Boolean isBellChat = "BellChatActivity".equals(PushMessageHandler.getInstance().getTopActivityName());
        Boolean isMrnChatDetail = false;
        try {
            Uri uri = activity.getIntent().getData();
            if (null != uri) {
                String mrn_biz = uri.getQueryParameter("mrn_biz");
                String mrn_entry = uri.getQueryParameter("mrn_entry");
                String mrn_component = uri.getQueryParameter("mrn_component");
                if ("gcbu".equals(mrn_biz) && "mrn-merchant-chatdetail".equals(mrn_entry) && "chatdetail".equals(mrn_component)){
                    isMrnChatDetail = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isBellChat || isMrnChatDetail;
    }


    /**
     * 发送广播
     */
    private void sendPushBroadcast(String key, int value){
        // One string serves as both the broadcast action and the int extra key. The broadcast goes
        // out through the application object and is skipped when the view has no context.
        Intent intent = new Intent(key);
        intent.putExtra(key, value);
        if (getContext() != null){
            ApplicationHolder.getApplication().sendBroadcast(intent);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // The flag is kept in persistent CIP storage under imPushInfo and defaults to true, so
        // IM_PUSH_FIRST_CLOSE is broadcast only on the first close ever recorded.
        Boolean isFirstClose = CIPStorageCenter.instance(AppShellGlobal.getContext(), "imPushInfo").getBoolean("imPushFirstClose",true);
        if (isFirstClose) {
            sendPushBroadcast("IM_PUSH_FIRST_CLOSE",1);
            CIPStorageCenter.instance(AppShellGlobal.getContext(), "imPushInfo").setBoolean("imPushFirstClose",false);
        }
    }

    @Override
    public void onShow(){
        super.onShow();
        try {
            // A missing extra throws here and the catch skips the upload, broadcast and exposure
            // event together; a missing messageId is uploaded as an empty string.
            JSONObject extra = pushData.getJSONObject("extra");
            String messageId = extra.optString("messageId","");
            PushHelper.uploadPushMessageRecord(messageId);
            if (isRealTime) {
                sendPushBroadcast("IM_PUSH_RECEIVE_MSG",1);
            }
            PushMessageHandler.getInstance().trackPageEvent(1, "b_cbg_h27dkq2n_mv", "c_cbg_rzvfraqm", trackParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwipe(){
        super.onSwipe();
        try {
            // Reuses the custom object built in bindViews and marks click type 2 for a swipe,
            // where a tap writes 1. If bindViews never stored it, the cast yields null and the put
            // throws into the catch.
            JSONObject customParams = (JSONObject) trackParams.get("custom");
            customParams = customParams.put("im_push_click_type", 2);
            trackParams.put("custom", customParams);
            PushMessageHandler.getInstance().trackPageEvent(2, "b_cbg_h27dkq2n_mc", "c_cbg_rzvfraqm", trackParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPushClick() {
        if (getContext() != null && dzImUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dzImUrl));
            intent.setPackage(getContext().getPackageName());
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // Returning skips click tracking when no activity handles the URL; the base touch
                // handler still reports the click and dismisses.
                return;
            }

            //记录埋点
            try {
                JSONObject customParams = (JSONObject) trackParams.get("custom");
                customParams = customParams.put("im_push_click_type", 1);
                trackParams.put("custom", customParams);
                PushMessageHandler.getInstance().trackPageEvent(2,"b_cbg_h27dkq2n_mc", "c_cbg_rzvfraqm", trackParams);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void bindViews() {
        headImageView = (ImageView) findViewById(R.id.im_push_head_sculpture);
        userNameView = (TextView) findViewById(R.id.im_push_user);
        contentView = (TextView) findViewById(R.id.im_push_content);
        shopNameView = (TextView) findViewById(R.id.im_push_shop);
        timeView = (TextView) findViewById(R.id.im_push_time);
        try {
            JSONObject extra = pushData.getJSONObject("extra");
            String userLogo = extra.optString("userLogo","");
            String userName = extra.optString("userName","");
            String newShopName = extra.optString("newShopName","");
            String time = extra.optString("time","现在");
            shopId = extra.optString("shopId","");
            // Only the exact string "1" counts as real time, so an absent key gives false even
            // though the field starts true.
            isRealTime = extra.optString("isRealTime","").equals("1") ? true : false;
            dzImUrl = extra.optString("dzImUrl","");
            if (isChatPage) {
                Uri dzImUri = Uri.parse(dzImUrl);
                String chatDetailUrl = dzImUri.getQueryParameter("chatDetailUrl");
                String detailUrl = dzImUri.getQueryParameter("detailUrl");
                dzImUrl = TextUtils.isEmpty(chatDetailUrl) ? detailUrl : chatDetailUrl;
            }
            message = extra.optString("message","");
            JSONObject customParams = new JSONObject();
            customParams.put("shop_id", shopId);
            customParams.put("account_id", PushMessageHandler.getInstance().getCurrentHost().getAccountId());
            // im_push_type is 0 for real-time messages and 1 otherwise.
            customParams.put("im_push_type", isRealTime ? 0 : 1);
            trackParams.put("custom", customParams);
            trackParams.put("poi_id", shopId);
            if (userLogo.length() == 0)
                ImageLoader.with(getContext()).load(AppConfig.pushDefaults.getDefaultAvatar()).into(headImageView);
            else
                ImageLoader.with(getContext()).loadUrl(userLogo).into(headImageView);
            userNameView.setText(userName);
            contentView.setText(message);
            timeView.setText(time);
            if (newShopName.length() == 0)
                shopNameView.setVisibility(GONE);
            else
                shopNameView.setText(newShopName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getInflateLayout() {
        // Called from the base constructor before this class's fields are initialized, so it must
        // return a constant and not read instance state.
        return com.meituan.android.paladin.a.d(R.layout.im_app_inner_push_new_view);
    }
}
