package unnamed;

import com.google.gson.JsonElement;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

/**
 * The store-video pages' requests to the merchant service: a GET, or a POST with a JSON body, to
 * any path of the base URL; the answer is read as JSON.
 */
public interface ApiService {

    @GET
    Call<JsonElement> getRequest(@HeaderMap Map<String, String> headers, @Url String url,
                                 @QueryMap Map<String, Object> params);

    @POST
    Call<JsonElement> postJsonRequest(@HeaderMap Map<String, String> headers, @Url String url,
                                      @QueryMap Map<String, Object> params, @Body Map<String, Object> body);
}
