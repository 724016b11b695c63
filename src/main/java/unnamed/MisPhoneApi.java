package unnamed;

import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;

import io.reactivex.Observable;

/**
 * CheckApi on the SSO login service of the current environment.
 */
public class MisPhoneApi extends BaseAccountService implements CheckApi {

    @Override
    public Observable<CheckedPhoneAndMisResponse> checkedPhoneAndMis(CheckedPhoneAndMisRequest request) {
        return getApiService().checkedPhoneAndMis(request);
    }
}
