/*
 * Contract for an object that holds string parameters and reports a timestamp.
 */
package unnamed;

import java.util.Map;

/**
 * 参数存储协议
 */

public interface ParamStore {

    /**
     * 获取存储参数的Map对象
     */
    Map getParams();

    /**
     * 更新单个数据项
     */
    void putParam(String key, String value);

    long getTimestamp();
}
