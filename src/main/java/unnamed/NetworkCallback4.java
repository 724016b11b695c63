/*
 * Retypes a callback contract with two methods: onFailure gets the call and its error, and
 * onResponse gets the call and its response.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

public interface NetworkCallback4<T> extends com.sankuai.meituan.retrofit2.Callback2<T> {
    void onFailure(Call<T> call, Throwable throwable);

    void onResponse(Call<T> call, Response<T> response);
}
