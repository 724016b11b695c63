package unnamed;

import android.support.v7.widget.TooltipCompat;
import android.view.View;

/**
 * Tooltips below Android 8.0, through AppCompat's tooltip support (a long press shows the text).
 */
public final class TooltipHelper {

    private TooltipHelper() {
    }

    public static void setTooltipText(View view, CharSequence tooltipText) {
        TooltipCompat.setTooltipText(view, tooltipText);
    }
}
