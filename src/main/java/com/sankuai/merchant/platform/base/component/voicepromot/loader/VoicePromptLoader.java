package com.sankuai.merchant.platform.base.component.voicepromot.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.JsonObject;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceLocator3;

/**
 * Binds the device's push token to the signed-in account for the voice prompts ("save"), or
 * unbinds it ("remove"), through the platform's token service. The answer's text comes back as
 * {@code {"result": text}}; another action answers an error.
 */
public class VoicePromptLoader extends AsyncTaskLoader<ApiResponse<JsonObject>> {

    private final String action;
    private final String token;
    private ApiResponse<JsonObject> result;

    public VoicePromptLoader(Context context, String action, String token) {
        super(context);
        this.action = action;
        this.token = token;
    }

    @Override
    public ApiResponse<JsonObject> loadInBackground() {
        Call<com.sankuai.merchant.platform.net.ApiResponse<String>> call;
        if ("save".equals(action)) {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("sharkToken", SharkPushManager.getUnionId());
            call = ServiceLocator3.getService().reportToken(params);
        } else if ("remove".equals(action)) {
            call = ServiceLocator3.getService().unbindTokenV2(token, SharkPushManager.getUnionId());
        } else {
            return failure("unknown action: " + action);
        }
        com.sankuai.merchant.platform.net.ApiResponse<String> response;
        try {
            Response<com.sankuai.merchant.platform.net.ApiResponse<String>> reply = call.execute();
            if (reply == null || !reply.isSuccessful() || reply.body() == null) {
                return failure(reply != null ? reply.message() : null);
            }
            response = reply.body();
        } catch (IOException | RuntimeException e) {
            return failure(e.getMessage());
        }
        ApiResponse<JsonObject> answer = new ApiResponse<>();
        answer.setError(response.getError());
        if (response.getData() != null) {
            JsonObject data = new JsonObject();
            data.addProperty("result", response.getData());
            answer.setData(data);
        }
        return answer;
    }

    private static ApiResponse<JsonObject> failure(String message) {
        ApiResponse<JsonObject> answer = new ApiResponse<>();
        com.sankuai.merchant.platform.net.ApiResponse.Error error =
                new com.sankuai.merchant.platform.net.ApiResponse.Error();
        error.setCode(ApiServiceFactory.ERROR_NETWORK);
        error.setMessage(message);
        answer.setError(error);
        return answer;
    }

    @Override
    public void deliverResult(ApiResponse<JsonObject> data) {
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
    }
}
