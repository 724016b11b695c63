/*
 * Converts DeviceUtil's level into an integer tier: 1 low, 2 middle, 3 high.
 */
package unnamed;

import android.content.Context;

import com.meituan.metrics.util.DeviceUtil;

public class DeviceLevelUtil {

    /**
     * 获取设备等级
     *
     * @param context
     * @return 设备等级 1 低端机 2 中端机 3 高端机
     */
    public static int getDeviceLevel(Context context) {
        // Starts as UN_KNOW, so an exception from the lookup leaves it unknown, and that case
        // returns 0.
        DeviceUtil.LEVEL deviceLevel = DeviceUtil.LEVEL.UN_KNOW;
        try {
            deviceLevel = DeviceUtil.l(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deviceLevel == DeviceUtil.LEVEL.LOW) {
            return 1;
        } else if (deviceLevel == DeviceUtil.LEVEL.MIDDLE) {
            return 2;
        } else if (deviceLevel == DeviceUtil.LEVEL.HIGH) {
            return 3;
        } else {
            return 0;
        }
    }

}
