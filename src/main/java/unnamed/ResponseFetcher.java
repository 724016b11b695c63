/*
 * Performs a blocking share-info request and reports the outcome through a callback. fetchJson
 * runs the call on the caller's thread and expects a JSON body with an integer "code", a string
 * "msg" and an object "data". It passes data on when code is 0, and every other outcome maps to
 * one of the shared error codes.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import org.json.JSONObject;

public class ResponseFetcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-3725913787674385503L);
    }

    public void fetchJson(String path, String jsonParams, @NonNull FetchCallback callback) {
        Object[] args = {path, jsonParams, callback};
        ChangeQuickRedirect redirect = ResponseFetcher.changeQuickRedirect;
        // When the redirect hook reports support for this call, it runs instead and the body below
        // is skipped.
        if (PatchProxy.isSupport(args, this, redirect, 10916854)) {
            PatchProxy.accessDispatch(args, this, redirect, 10916854);
            return;
        }
        try {
            Call<ResponseBody> call = ShareApiClient.getInstance().requestShareInfo(path, jsonParams);
            // execute() blocks until the response arrives, so callers need a background thread.
            Response<ResponseBody> response = call.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                String responseText = response.body().string();
                if (!TextUtils.isEmpty(responseText)) {
                    JSONObject responseJson = new JSONObject(responseText);
                    // getInt, getString and getJSONObject throw when a key is missing or has the
                    // wrong type, which sends the request to the parse-exception branch below.
                    int code = responseJson.getInt("code");
                    String message = responseJson.getString("msg");
                    // Example: {"code":0,"msg":"","data":{...}} reaches onSuccess with the data
                    // object, while {"code":5,"msg":"x"} gives onFail(5, "x") without reading
                    // data.
                    if (code == 0 && responseJson.get("data") != null) {
                        JSONObject dataJson = responseJson.getJSONObject("data");
                        callback.onSuccess(dataJson);
                    } else {
                        callback.onFail(code, message);
                    }
                } else {
                    // The status was successful but the body was empty.
                    callback.onFail(Constant.ErrorCode.Data.code, Constant.ErrorCode.Data.message);
                }
            } else {
                callback.onFail(Constant.ErrorCode.ErrorRequestFailException.code, Constant.ErrorCode.ErrorRequestFailException.message);
            }
        } catch (final Exception e) {
            callback.onFail(Constant.ErrorCode.ErrorResponseParseException.code, Constant.ErrorCode.ErrorResponseParseException.message + "=" + e.getMessage());
        }

    }
}
