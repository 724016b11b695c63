package unnamed;

import android.content.Context;
import android.widget.Button;

import com.sankuai.merchant.deal.applyoffline.ApplyOfflineActivity;
import com.sankuai.merchant.deal.data.FoodDealDetail;

/**
 * "申请下线": opens the offline application page of the deal.
 */
public class OfflineApplyButton extends DealButtonBuilder {

    @Override
    public String getButtonText() {
        return "申请下线";
    }

    @Override
    public void onButtonClick(Context context, FoodDealDetail dealDetail, Button button, ButtonFactory.ButtonListener listener) {
        if (context == null || dealDetail == null) {
            return;
        }
        context.startActivity(ApplyOfflineActivity.createIntent(context, dealDetail.getDealTitle(),
                dealDetail.getStringDealId(), dealDetail.getStringProductId(), dealDetail.getDealType()));
    }
}
