/*
 * Sets a view's tooltip text, calling the platform method on API 26 and above and handing the view
 * to TooltipHelper on older versions.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * TooltipCompat类
 * Description: 设置View的提示文本，API 26以下交由辅助类处理
 */
public class TooltipCompat {

    public static void setTooltip(@NonNull View view, @Nullable CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setTooltipText(tooltipText);
        } else {
            TooltipHelper.setTooltipText(view, tooltipText);
        }
    }

    private TooltipCompat() {
    }
}
