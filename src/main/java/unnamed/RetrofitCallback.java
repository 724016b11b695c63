/*
 * Callback for a Call: onFailure gets the thrown error, onResponse the received Response.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

public interface RetrofitCallback<T> extends NetworkCallback4<T> {
    void onFailure(final Call<T> call, final Throwable throwable);
    void onResponse(final Call<T> call, final Response<T> response);
}
