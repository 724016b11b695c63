package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.BankNoticeInfo;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** How many bank cards the account has bound (the notice about them). */
public class BankCountLoader extends ApiLoader<BankNoticeInfo> {

    public BankCountLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<BankNoticeInfo>> createCall(MerchantApiService service) {
        return service.getBankCount();
    }
}
