package com.sankuai.merchant.food.network.loader;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.merchant.platform.base.component.dagger.AppComponent;
import com.sankuai.merchant.platform.base.component.dagger.AppComponentHolder;
import com.sankuai.merchant.platform.base.net.base.ApiCallback;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Hears the answer to whether the account may list deals by itself (/bizapi/isselfdeal) and keeps
 * it in the app preferences (hasCacheSelfDealStatus, canSelfDeal, selfDealUrl), where the screens
 * read it; then tells the screen, answer or not.
 */
public class SelfDealCheckLoader implements ApiCallback<SelfAutoBillInfo> {

    public interface Callback {
        void onChecked();
    }

    public interface SelfDealCheckCallback {
        void onCheckDone();
    }

    private final Runnable done;

    public SelfDealCheckLoader(final Callback callback) {
        this.done = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onChecked();
                }
            }
        };
    }

    public SelfDealCheckLoader(final SelfDealCheckCallback callback) {
        this.done = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCheckDone();
                }
            }
        };
    }

    @Override
    public void onResponse(ApiResponse<SelfAutoBillInfo> response) {
        AppComponent component = AppComponentHolder.getInstance().getComponent();
        if (component != null && response != null && response.isSuccess() && response.getData() != null) {
            SelfAutoBillInfo info = response.getData();
            SharedPreferences.Editor editor = component.editor();
            editor.putBoolean("hasCacheSelfDealStatus", true);
            editor.putBoolean("canSelfDeal", info.isResult());
            if (!TextUtils.isEmpty(info.getRedirectUrl())) {
                editor.putString("selfDealUrl", info.getRedirectUrl());
            }
            editor.apply();
        }
        done.run();
    }
}
