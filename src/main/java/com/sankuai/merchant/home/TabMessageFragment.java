/*
 * Hosts the message-center container as a tab. newInstance seeds the launch options with
 * UnreadMessageManager's unread count, latest message and its time text, then builds the container
 * arguments for the "mc" business bundle. While a view exists, the fragment listens on one
 * SharkPush channel: it is added in onCreateView and removed in onDestroyView. Each incoming push
 * is parsed for its type field, and when that is "im" the raw message is forwarded unchanged to
 * the container through MCEventRouter as "OnLineServiceMsg".
 */
package com.sankuai.merchant.home;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.doraemon.api.router.MCEventRouter;
import com.meituan.doraemon.sdk.container.bean.MCBundleInfo;
import com.meituan.doraemon.sdk.container.mrn.MCCommonFragment;
import com.sankuai.merchant.home.message.UnreadMessageManager;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.net.GsonProvider;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class TabMessageFragment extends MCCommonFragment implements SharkPushManager.SharkPushListener {

    private static final String BUNDLE_MINIAPPID = "merchant-new-message-center";
    private static final String BUNDLE_COMPONENT = "new-message-center";


    public static TabMessageFragment newInstance() {
        final Map<String, String> launchOptions = new HashMap<>();
        UnreadMessageManager unreadMessageManager = UnreadMessageManager.getInstance((FragmentActivity) null);
        // The count becomes a string by concatenation because launch options hold only strings, so
        // 3 becomes "3".
        launchOptions.put("dxUnreadCnt", "" + unreadMessageManager.getUnreadCount());
        launchOptions.put("dxLatestMsg", UnreadMessageManager.getInstance((FragmentActivity) null).getUnreadMsg());
        launchOptions.put("dxLatestTime", UnreadMessageManager.getInstance((FragmentActivity) null).getUnreadTimeText());
        MCBundleInfo mcBundleInfo = new MCBundleInfo.Builder().setBiz("mc").setComponent(BUNDLE_COMPONENT).setEntry(BUNDLE_MINIAPPID).build();
        TabMessageFragment tabMessageFragment = new TabMessageFragment();
        tabMessageFragment.setArguments(buildConfigBundle(mcBundleInfo, launchOptions, null));
        return tabMessageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This pairs with removeListener in onDestroyView, so the fragment receives pushes only
        // between view creation and view destruction.
        SharkPushManager.addListener("csc_floating_message_third_view", this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        SharkPushManager.removeListener("csc_floating_message_third_view", this);
        super.onDestroyView();
    }

    @Override
    public void onReceive(String message) {
        // Pushes that arrive while the fragment is detached or hidden, or that have a null or
        // empty body, are dropped rather than queued.
        if (isAdded() && !isHidden() && !TextUtils.isEmpty(message)) {
            try {

                // Any parsing failure, such as malformed JSON, goes to the catch and is only
                // logged together with the raw message.
                ServiceModel serviceModel = GsonProvider.getGson().fromJson(message, ServiceModel.class);
                // Messages of any other type, and JSON with no type field, are ignored.
                if (serviceModel != null && "im".equals(serviceModel.type)) {
                    MCEventRouter.getInstance().send("OnLineServiceMsg", message);
                }
            } catch (Exception e) {
                LogUtils2.logFormatWarning("OnLineServiceMsg receive error ， check json format {0} ", message);
            }
        }
    }

    /**
     * Kept so that shrinking does not strip the class or its field, which Gson fills by reflection
     * from the JSON "type" key.
     */
    @Keep
    public static class ServiceModel {

        public String type;
    }
}
