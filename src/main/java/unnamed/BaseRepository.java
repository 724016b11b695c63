package unnamed;

import com.meituan.ssologin.retrofit.IamApiService;
import com.meituan.ssologin.retrofit.RetrofitManager;
import com.meituan.ssologin.retrofit.SsoApiService;

/**
 * Base of the SSO repositories: the login service and the account (IAM) service of the current
 * SSO environment.
 */
public class BaseRepository {

    public SsoApiService getLoginApi() {
        return RetrofitManager.getInstance().getService(SsoEnvironmentHolder.getCurrent().getSsonUrl());
    }

    /** The login service, as the account services name it. */
    public SsoApiService getApiService() {
        return getLoginApi();
    }

    public IamApiService getIamApi() {
        String url = SsoEnvironmentHolder.getCurrent().getDcUrl();
        return RetrofitManager.getInstance().create(IamApiService.class, url.endsWith("/") ? url : url + "/");
    }
}
