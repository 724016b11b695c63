package unnamed;

import com.meituan.ssologin.retrofit.RetrofitManager;
import com.meituan.ssologin.retrofit.SsoApiService;

/**
 * Base of the SSO login APIs: hands out the login service of the current SSO environment.
 */
public class BaseAccountService {

    public SsoApiService getApiService() {
        return RetrofitManager.getInstance().getService(SsoEnvironmentHolder.getCurrent().getSsonUrl());
    }
}
