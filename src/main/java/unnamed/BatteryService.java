package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Registry entry for the battery: payload its level in percent (-1 when unknown), enabled while
 * charging.
 */
public class BatteryService implements DataSourceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public int level = -1;
    public boolean charging;

    public BatteryService(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return;
        }
        int raw = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (raw >= 0 && scale > 0) {
            level = raw * 100 / scale;
        }
        int state = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        charging = state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    @Override
    public String getName2() {
        return "battery";
    }

    @Override
    public boolean isReady() {
        return level >= 0;
    }

    @Override
    public boolean isEnabled() {
        return charging;
    }

    @Override
    public Object getPayload() {
        return level;
    }

    @Override
    public String getUrl() {
        return String.valueOf(level);
    }
}
