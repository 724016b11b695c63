package unnamed;

import unnamed.ToastUtils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;

import com.sankuai.merchant.deal.data.DealDetail;
import com.sankuai.merchant.deal.data.FoodDealDetail;

/**
 * "修改": opens the deal's modify page, when the deal may be modified and has one.
 */
public class ModifyButton extends DealButtonBuilder {

    @Override
    public String getButtonText() {
        return "修改";
    }

    @Override
    public void onButtonClick(Context context, FoodDealDetail dealDetail, Button button, ButtonFactory.ButtonListener listener) {
        DealDetail.ModifyInfo modifyInfo = dealDetail == null ? null : dealDetail.getModifyInfo();
        if (modifyInfo == null || !modifyInfo.isCanModify() || TextUtils.isEmpty(modifyInfo.getModifyUrl())) {
            ToastUtils.show(context, modifyInfo != null && !TextUtils.isEmpty(modifyInfo.getModifyStatusDesc())
                    ? modifyInfo.getModifyStatusDesc() : "该项目暂不可修改");
            return;
        }
        UriRouter.openUriDefault(context, Uri.parse(modifyInfo.getModifyUrl()));
    }
}
