package unnamed;

import android.net.Uri;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;

import java.util.Map;

import rx.Observable;

/**
 * 账户相关接口
 */

public interface AccountApi {

    UriResponse handleUri(UriRequest request, int code, Uri uri);

    ExecuteResponse execute(ExecuteRequest request);

    /**
     * These two take plain string parameter maps and report through an Observable, unlike the
     * request and response methods.
     */
    Observable<EPassportApiResponse<NormalResponse>> bindWX(Map<String, String> params);

    CallResponse call(CallRequest request);

    Observable<EPassportApiResponse<NormalResponse>> loginBindNationAuth(Map<String, String> params);
}
