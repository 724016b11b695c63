/*
 * In-app push banner that fills its title, content and app logo from data held by
 * MerAppInnerPushView. On a tap it opens the push URL inside this app, and it reports show and
 * click events carrying a shared "custom" payload. initViews runs in the constructor right after
 * super(), and the field initializers run between the two, so title, content and pushData must be
 * ready once the superclass constructor returns.
 */
package com.dianping.gc.push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppConfig12;
import unnamed.PushMessageHandler;

public class CommonPushView extends MerAppInnerPushView {

    static {
        com.meituan.android.paladin.a.c(7834756812124770475L);
    }

    public TextView titleView;
    public TextView contentView;
    public ImageView logoView;

    /**
     * These give the storage name, key and fallback for the shop id, so poi_id becomes "0" when no
     * shop id has been stored.
     */
    public String storageName = "shop_info";
    public String shopIdKey = "dp_shop_id";
    public String defaultShopId = "0";

    /**
     * Both tracking events send this map. The "custom" entry is put last in initViews, so it is
     * either complete or absent if any JSON step threw.
     */
    public Map<String, Object> extraParams = new HashMap<>();

    public CommonPushView(Context context, String pushKey) {
        super(context, pushKey);
        initViews();
    }

    @Override
    public void onShow() {
        super.onShow();
        try {
            PushMessageHandler.getInstance().trackPageEvent(1, "b_cbg_et217quy_mv", "c_8x7udnff", extraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPushClick() {
        // With no context or URL, a tap does nothing and no click event is sent.
        if (getContext() == null || this.url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        // The package restriction resolves the URL only within this app. A URL handled only by
        // other apps throws ActivityNotFoundException, returns early and is not tracked.
        intent.setPackage(getContext().getPackageName());
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            // The click is tracked only after the activity started successfully.
            PushMessageHandler.getInstance().trackPageEvent(2, "b_cbg_et217quy_mc", "c_8x7udnff", extraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.push_title);
        contentView = (TextView) findViewById(R.id.push_content);
        logoView = (ImageView) findViewById(R.id.push_logo);
        logoView.setImageResource(AppConfig12.instance.getAppLogoRes());
        titleView.setText(title);
        contentView.setText(content);
        try {
            // getJSONObject throws when "extra" is missing, which skips the whole custom block.
            // optString turns missing ids into "".
            JSONObject extraJson = pushData.getJSONObject("extra");
            String messagePushId = extraJson.optString("templateId", "");
            String pushUniqueId = extraJson.optString("recordId", "");
            CIPStorageCenter instance = CIPStorageCenter.instance(getContext(), storageName, 1);
            String poiId = instance.getString(shopIdKey, defaultShopId);

            JSONObject customJson = new JSONObject();
            customJson.put("account_id", PushMessageHandler.getInstance().getCurrentHost().getAccountId());
            customJson.put("poi_id", poiId);
            customJson.put("message_push_id", messagePushId);
            customJson.put("push_unique_id", pushUniqueId);

            extraParams.put("custom", customJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getInflateLayout() {
        return com.meituan.android.paladin.a.d(R.layout.common_app_inner_push_view);
    }
}
