/*
 * Contract for a host that reports its dialog priority, whether its exclusive dialog shows, and
 * dismisses it.
 */
package unnamed;

import com.sankuai.merchant.platform.fast.widget.exclusivedialog.DialogPriority;

/**
 * 用于确保一次仅弹出一个弹窗
 */
public interface ExclusiveDialogHost {
    /**
     * 获取弹框优先级
     */
    DialogPriority getPriority();

    boolean isExclusiveDialogShowing();

    void dismissExclusiveDialog();
}
