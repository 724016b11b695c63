package unnamed;

import android.content.Context;
import android.widget.Button;

import com.sankuai.merchant.deal.DealOperations;
import com.sankuai.merchant.deal.data.FoodDealDetail;

/**
 * "重新上线": after a confirm, asks the service to put the deal back on sale; the list reloads when
 * it did.
 */
public class BackOnlineButton extends DealButtonBuilder {

    @Override
    public String getButtonText() {
        return "重新上线";
    }

    @Override
    public void onButtonClick(Context context, FoodDealDetail dealDetail, Button button, ButtonFactory.ButtonListener listener) {
        if (context == null || dealDetail == null) {
            return;
        }
        DealOperations.showConfirmDialog(context, "重新上线", "确定将此项目重新上线吗？", button, listener,
                ProjectManageApiProvider.getService().dealBackOnline(dealDetail.getStringDealId(),
                        dealDetail.getStringProductId(), dealDetail.getDealType()));
    }
}
