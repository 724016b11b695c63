package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.Res;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the account's password (/bizapi/editpassword): the current one and the new one twice,
 * as typed; the server checks that they match.
 */
public class ResetPasswordLoader extends JSONResultLoader<Res> {

    private final String password;
    private final String newPassword;
    private final String newPassword2;

    public ResetPasswordLoader(Context context, String password, String newPassword, String newPassword2) {
        super(context);
        this.password = password;
        this.newPassword = newPassword;
        this.newPassword2 = newPassword2;
    }

    @Override
    protected JSONResult<Res> load(MerchantApiService service) {
        Map<String, String> options = new HashMap<>(3);
        options.put("password", password);
        options.put("newpass", newPassword);
        options.put("newpass2", newPassword2);
        ApiResponse<?> response = com.sankuai.meituan.merchant.network.ApiServiceFactory.execute(service.editPassword(options));
        if (!response.isSuccess()) {
            String message = response.getErrorMsg();
            return new JSONResult<>(response.getErrorCode(), message != null ? message : "");
        }
        JSONResult<Res> result = new JSONResult<>();
        result.setObject(new Res());
        return result;
    }
}
