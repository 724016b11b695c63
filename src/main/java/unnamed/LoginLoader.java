package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.model.Login;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the merchant account in (login, password and, once the server asked for it, the captcha)
 * through the merchant API's login call; the reply carries the account or the error.
 */
public class LoginLoader extends AsyncTaskLoader<ApiResponse<Login>> {

    private final String login;
    private final String password;
    private final String captcha;
    private ApiResponse<Login> result;

    public LoginLoader(Context context, String login, String password, String captcha) {
        super(context);
        this.login = login;
        this.password = password;
        this.captcha = captcha;
    }

    @Override
    public ApiResponse<Login> loadInBackground() {
        Map<String, String> options = new HashMap<>();
        options.put("login", login);
        options.put("password", password);
        if (!TextUtils.isEmpty(captcha)) {
            options.put("captcha", captcha);
        }
        return ApiServiceFactory.execute(ApiServiceFactory.create().login(options));
    }

    @Override
    public void deliverResult(ApiResponse<Login> data) {
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
    }
}
