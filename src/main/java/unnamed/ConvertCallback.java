/*
 * Callback contract that reports whether converting a call's request failed, with the cause, or
 * succeeded.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Request;

public interface ConvertCallback {
    void onConvertError(Call call, Request request, Throwable th);

    void onConvertSuccess(Call call, Request request);
}
