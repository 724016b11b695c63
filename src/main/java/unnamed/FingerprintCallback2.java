package unnamed;

import java.util.HashMap;

/**
 * 提供指纹回调
 */
public interface FingerprintCallback2 {
    /**
     * 回调指纹数据
     *
     * @param errcode 返回的错误码
     * @param isFpInitialized 是否初始化了指纹收集
     * @param valueMap 返回的指纹数据
     */
    void callBackFingerprintData(int errcode, boolean isFpInitialized, HashMap<String, String> valueMap);
}
