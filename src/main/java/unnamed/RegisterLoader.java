package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.Register;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

/** Signs a new merchant account up: login, password, phone and the code sent to the phone. */
public class RegisterLoader extends ApiLoader<Register> {
    private final Map<String, String> params = new HashMap<>();

    public RegisterLoader(Context context) {
        super(context);
    }

    public RegisterLoader setParams(String login, String password, String phone, String captcha) {
        params.put("login", login);
        params.put("password", password);
        params.put("phone", phone);
        params.put("captchamobile", captcha);
        return this;
    }

    @Override
    protected Call<ApiResponse<Register>> createCall(MerchantApiService service) {
        return service.register(params);
    }
}
