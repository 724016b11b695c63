package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.model.DailyConsume;
import com.sankuai.meituan.merchant.model.CustomerFeedback;
import com.sankuai.meituan.merchant.model.Deal;
import com.sankuai.meituan.merchant.model.EvaluationDetail;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.UtmGenerator;
import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.merchant.home.data.PromoteDealInfo;
import com.sankuai.merchant.home.message.data.Message;
import com.sankuai.merchant.platform.net.ApiResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocking calls of the older merchant screens that answer a {@link JSONResult}; run them off the
 * main thread (the screens call them from AsyncTasks). They go through the same service as the
 * loaders, so a network or server failure comes back as a JSONResult carrying the error.
 */
public final class BillsApi {

    private BillsApi() {
    }

    /** The merchant's messages of every type, from offset on (a page as the server sizes it). */
    public static JSONResult<Message> fetchMessages(int offset) {
        return toList(ApiServiceFactory.execute(ApiServiceFactory.create().getMessageList(null, offset)));
    }

    /** One page of the account's deals: at most limit of them from offset. */
    public static JSONResult<Deal> getDeals(int offset, int limit) {
        return toList(ApiServiceFactory.execute(ApiServiceFactory.create().getDealList(offset, limit)));
    }

    /**
     * One page of the coupon codes of a deal consumed at a poi on a day (yyyy-MM-dd): at most
     * limit of them from offset.
     */
    public static JSONResult<DailyConsume> getDailyCodes(String dealId, String poiId, String date, int offset, int limit) {
        Map<String, String> options = new HashMap<>();
        options.put("dealid", dealId);
        if (poiId != null && !poiId.isEmpty()) {
            options.put("poiid", poiId);
        }
        options.put("date", date);
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(limit));
        return toList(ApiServiceFactory.execute(ApiServiceFactory.create().getDailyConsume(options)));
    }

    /** The notices of one kind (the type of the screen showing them) for the notice bars. */
    public static JSONResult<PromoteDealInfo> getNotices(String type) {
        return toList(ApiServiceFactory.execute(ApiServiceFactory.create().getPromoteDealInfo(type)));
    }

    /** The account's balance and whether to show it. */
    public static JSONResult<Pay.Balance> getBalance() {
        return toObject(ApiServiceFactory.execute(ApiServiceFactory.create().getPayBalance()));
    }

    /** Whether the next payment is to be shown. */
    public static JSONResult<Pay.Next> getNext() {
        return toObject(ApiServiceFactory.execute(ApiServiceFactory.create().getPayNext()));
    }

    /** One page of the account's payments: at most limit of them from offset. */
    public static JSONResult<Pay> getBills(int offset, int limit) {
        return toList(ApiServiceFactory.execute(ApiServiceFactory.create().getPayList(offset, limit)));
    }

    /**
     * One page (20) of a deal's feedbacks at all its pois from offset, of one tab: "all", "bad"
     * (low scores) or "unread", through the feedback list the feedback screens load.
     */
    public static JSONResult<EvaluationDetail> getFeedbackInfos(int dealId, String type, int offset) {
        Map<String, String> options = new HashMap<>();
        options.put("offset", String.valueOf(offset));
        options.put("limit", "20");
        options.put("label", "bad".equals(type) ? "bad" : "all");
        options.put("type", "unread".equals(type) ? "unread" : "all");
        options.put("reply", "all");
        ApiResponse<CustomerFeedback> response = ApiServiceFactory.execute(ApiServiceFactory.create().getFeedbackList(0, dealId, options));
        if (!response.isSuccess()) {
            String message = response.getErrorMsg();
            return new JSONResult<>(response.getErrorCode(), message != null ? message : "");
        }
        JSONResult<EvaluationDetail> result = new JSONResult<>();
        List<EvaluationDetail> feedbacks = response.getData() != null ? response.getData().getFeedbacks() : null;
        result.setList(feedbacks != null ? feedbacks : new ArrayList<EvaluationDetail>());
        return result;
    }

    /**
     * Looks up (query true) or verifies (query false, num of its codes) a coupon code at a poi, as
     * SuperVerifyLoader does for the loader screens.
     */
    public static JSONResult<SuperVerify> verifyCoupon(String poiId, String code, boolean query, int num) {
        Map<String, String> options = new HashMap<>();
        options.put("poiid", poiId);
        options.put("code", code);
        options.put("query", query ? "1" : "0");
        if (!query) {
            options.put("num", String.valueOf(num));
        }
        return toObject(ApiServiceFactory.execute(ApiServiceFactory.create().postVerify(options)));
    }

    /**
     * The parameters the older screens add to the merchant pages they open: the signed-in
     * account's token and, once a screen is up, the app's utm fields. A new list each call.
     */
    public static List<NameValuePair> getCommonParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", AppGlobals.userToken));
        Context context = AppGlobals.currentActivity;
        if (context != null) {
            UtmGenerator utm = UtmGenerator.getInstance(context);
            params.add(new BasicNameValuePair("utm_medium", utm.getUtmMedium()));
            params.add(new BasicNameValuePair("utm_source", utm.getUtmSource()));
            params.add(new BasicNameValuePair("utm_term", utm.getUtmTerm()));
            params.add(new BasicNameValuePair("utm_content", utm.getDeviceId()));
        }
        return params;
    }

    private static <T> JSONResult<T> toObject(ApiResponse<T> response) {
        if (!response.isSuccess()) {
            String message = response.getErrorMsg();
            return new JSONResult<>(response.getErrorCode(), message != null ? message : "");
        }
        JSONResult<T> result = new JSONResult<>();
        result.setObject(response.getData());
        return result;
    }

    private static <T> JSONResult<T> toList(ApiResponse<List<T>> response) {
        if (!response.isSuccess()) {
            String message = response.getErrorMsg();
            return new JSONResult<>(response.getErrorCode(), message != null ? message : "");
        }
        JSONResult<T> result = new JSONResult<>();
        result.setList(response.getData());
        return result;
    }
}
