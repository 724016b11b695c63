package unnamed;

import com.meituan.msi.api.location.MsiLocation;

/**
 * 本次定位回调
 */
public interface LocationCallback3 {

    /**
     * 定位回调结果处理
     *
     * @param errorCode  错误码
     * @param dataResult 定位信息结果
     */
    void onLocationResult(int errorCode, MsiLocation dataResult, String message);
}
