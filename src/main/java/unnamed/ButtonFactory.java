/*
 * Turns an action keyword into a Button for a deal by picking one DealButtonBuilder implementation
 * and letting it build the view. The deal, the disabled flag and the listener go straight to that
 * builder.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.sankuai.merchant.deal.data.FoodDealDetail;

public class ButtonFactory {

    /**
     * 创建前行button
     *
     * @param context  上下文
     * @param dealInfo 套餐信息
     * @param button   button操作,关联业务层action
     * @param disabled button是否可用
     * @param listener 回调操作
     * @return base view
     */
    public static Button createActionButton(Context context, FoodDealDetail dealInfo, String button, boolean disabled,
                                            ButtonListener listener) {
        Button view = null;
        DealButtonBuilder builder = null;
        // A Java switch on a String throws NullPointerException when button is null, so callers
        // must pass a non-null keyword.
        switch (button) {
            case "modify":
                builder = new ModifyButton();
                break;

            case "confirm":
                builder = new DealDetailButtonAction();
                break;

            case "offlineapply":
                builder = new OfflineApplyButton();
                break;

            case "offlinecancel":
                builder = new CancelOfflineAction();
                break;

            case "backonline":
                builder = new BackOnlineButton();
                break;

            case "extend":
                builder = new ProjectDelayDealButton();
                break;
            case "renewsell":
                builder = new RestoreSaleAction();
                break;
            case "mdofflineapply":
                builder = new ApplyOfflineAction();
                break;
            case "mdofflinecancel":
                builder = new MdOfflineCancelButton();
                break;
            case "unavailable":
                builder = new FoodDealSettingHelper();
                break;
            case "delete":
                builder = new DeleteDealAction();
                break;
            case "share":
                builder = new ShareButtonAction();
                break;
            // An unrecognised keyword leaves builder null, so the method returns null and callers
            // must check for that.
            default:
                break;
        }

        if (builder != null) {
            // Only the chosen builder decides how the button looks and what it does. This method
            // adds no state of its own.
            view = builder.createButton(context, dealInfo, disabled, listener);
        }

        return view;
    }


    /**
     * Callback handed to every builder through createButton. When onComplete fires depends on that
     * builder.
     */
    public interface ButtonListener {
        void onComplete();
    }
}
