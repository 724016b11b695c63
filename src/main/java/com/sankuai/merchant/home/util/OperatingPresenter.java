package com.sankuai.merchant.home.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.OperatingDataModel;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.net.GsonProvider;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.Releasable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the operating card's data for a date range and hears the pushed updates of it
 * ("operating_model_v2"); both reach the callback. A load replaces the one still running.
 */
public class OperatingPresenter {

    public interface OperatingCallback {
        void onDataLoaded(@NonNull OperatingDataModel operatingDataModel);

        void onDataFailed();
    }

    private OperatingCallback callback;
    private MerchantRequest<OperatingDataModel> request;
    private final SharkPushManager.PushListener pushListener = data -> {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        OperatingDataModel model;
        try {
            model = GsonProvider.get().fromJson(data, OperatingDataModel.class);
        } catch (RuntimeException e) {
            return;
        }
        if (model != null && callback != null) {
            callback.onDataLoaded(model);
        }
    };

    public void setCallback(OperatingCallback callback) {
        this.callback = callback;
    }

    /** Loads the data of dateType (0 today, 1 the last day, 2 the last seven days, -1 the saved one). */
    public void loadData(Map<String, String> params, int dateType) {
        if (request != null) {
            request.cancel();
        }
        Map<String, String> query = params == null ? new HashMap<>() : new HashMap<>(params);
        request = new MerchantRequest<>().setCall(HomeApi.getInstance().getOperatingData(query, dateType))
                .setSuccessListener(model -> {
                    if (callback != null) {
                        callback.onDataLoaded(model);
                    }
                })
                .setErrorListener((RequestCompleteListener) () -> {
                    if (callback != null) {
                        callback.onDataFailed();
                    }
                });
        request.start();
    }

    public SharkPushManager.PushListener getPushListener() {
        return pushListener;
    }

    /** Lets the running load and the callback go. */
    public Releasable getReleasable() {
        return () -> {
            if (request != null) {
                request.cancel();
                request = null;
            }
            callback = null;
        };
    }
}
