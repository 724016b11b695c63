package unnamed;

import android.content.Context;

import com.sankuai.merchant.food.network.model.PayBill;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** One bill with its tickets (/bizapi/paybill). */
public class PayBillLoader extends ApiLoader<PayBill> {

    private final int billId;

    public PayBillLoader(Context context, int billId) {
        super(context);
        this.billId = billId;
    }

    @Override
    protected Call<ApiResponse<PayBill>> createCall(MerchantApiService service) {
        return service.getPayBill(billId);
    }
}
