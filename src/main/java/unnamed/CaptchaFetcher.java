package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sankuai.meituan.merchant.model.Guide;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.merchant.home.data.TabNotify;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import retrofit.Response;

/**
 * Blocking calls of the first merchant screens (the ones in com.sankuai.meituan.merchant itself);
 * the screens run them from AsyncTasks, off the main thread.
 */
public final class CaptchaFetcher {

    private CaptchaFetcher() {
    }

    /**
     * Looks up (query true) or verifies (query false, num of its codes) a coupon code for the
     * account the token belongs to. A failure comes back as a JSONResult carrying the error.
     */
    public static JSONResult<SuperVerify> verifyCoupon(String token, String code, boolean query, int num) {
        Map<String, String> options = new HashMap<>();
        options.put("token", token);
        options.put("code", code);
        options.put("query", query ? "1" : "0");
        if (!query) {
            options.put("num", String.valueOf(num));
        }
        ApiResponse<SuperVerify> response = ApiServiceFactory.execute(ApiServiceFactory.create().postVerify(options));
        if (!response.isSuccess()) {
            String message = response.getErrorMsg();
            return new JSONResult<>(response.getErrorCode(), message != null ? message : "");
        }
        JSONResult<SuperVerify> result = new JSONResult<>();
        result.setObject(response.getData());
        return result;
    }

    /** The tab notification counts for the filter ("all" for every tab); all zero when the call fails. */
    public static TabNotify getTabNotify(String filter) {
        TabNotify notify = ApiServiceFactory.execute(ApiServiceFactory.create().getMsgCount(filter)).getData();
        return notify != null && notify.getNotice() != null ? notify : new TabNotify().empty();
    }

    /** The start guide; null when the call fails. */
    public static Guide getGuide() {
        return ApiServiceFactory.execute(ApiServiceFactory.create().getGuide()).getData();
    }

    /** Reports the device's push token for the signed-in account; true when the server took it. */
    public static boolean sendPushToken(String token) {
        Map<String, String> options = new HashMap<>();
        options.put("token", token);
        return ApiServiceFactory.execute(ApiServiceFactory.create().reportToken(options)).isSuccess();
    }

    /** A new login captcha picture; null when it could not be fetched or read. */
    public static Bitmap fetch() {
        try {
            Response<ResponseBody> response = ApiServiceFactory.create().getCaptcha().execute();
            if (!response.isSuccess() || response.body() == null) {
                return null;
            }
            InputStream in = response.body().byteStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
