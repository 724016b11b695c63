package com.meituan.android.uitool.biz.uitest.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.q;
import com.meituan.android.uitool.base.net.NetClient2;
import com.meituan.android.uitool.biz.mark.PxeMarkPicModel;
import com.meituan.android.uitool.biz.mark.PxeMarkUploadModel;
import com.meituan.android.uitool.utils.ActivityUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * The design-draft server calls of the mark tool: fetching a draft by its UI id and uploading the
 * marks made on the running page. A UI id typed with the "000" prefix names a draft of the
 * prefixed kind; the flag is kept beside the UI id in the tool's store.
 */
public final class DesignDrawApi {

    public interface DesignDrawCallback<T> {
        void onSuccess(T result);

        void onFailure(Throwable throwable);
    }

    private DesignDrawApi() {
    }

    private static q store() {
        return q.a(ActivityUtils2.getContext(), "food_uetool_config", 1);
    }

    public static boolean isPrefixed() {
        return store().b("ui_id_prefixed", false);
    }

    public static void setPrefixed(boolean prefixed) {
        store().a("ui_id_prefixed", prefixed);
    }

    /** Fetches the draft; the model's data.img is the image url. */
    public static void fetch(String uiId, String mis, final DesignDrawCallback<PxeMarkPicModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", uiId);
        params.put("mis", mis);
        params.put("prefixed", String.valueOf(isPrefixed()));
        NetClient2.get("/native/api/catefe-onion/design", params, new NetClient2.StringCallback() {
            @Override
            public void onSuccess(String result) {
                PxeMarkPicModel model;
                try {
                    model = new Gson().fromJson(result, PxeMarkPicModel.class);
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    /** Uploads the screenshot (Base64) with the marks (JSON); success hands on the server's answer. */
    public static void upload(PxeMarkUploadModel model, final DesignDrawCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(model.id));
        params.put("mis", model.mis);
        params.put("machine_type", model.machine_type);
        params.put("prefixed", String.valueOf(isPrefixed()));
        params.put("screenshot", Base64.encodeToString(model.screenshot, Base64.NO_WRAP));
        params.put("marks", new Gson().toJson(model.marks));
        NetClient2.post("/native/api/catefe-onion/mark", params, new NetClient2.StringCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }
}
