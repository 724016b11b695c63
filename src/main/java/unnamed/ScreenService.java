package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Registry entry for the screen: payload its display metrics, label "widthxheight".
 */
public class ScreenService implements DataSourceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public DisplayMetrics metrics;

    public ScreenService(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        metrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public String getName2() {
        return "screen";
    }

    @Override
    public boolean isReady() {
        return metrics != null;
    }

    @Override
    public boolean isEnabled() {
        return metrics != null && metrics.widthPixels > 0 && metrics.heightPixels > 0;
    }

    @Override
    public Object getPayload() {
        return metrics;
    }

    @Override
    public String getUrl() {
        return metrics == null ? null : metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
