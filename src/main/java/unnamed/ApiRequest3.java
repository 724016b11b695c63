package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * API 请求描述
 */
public class ApiRequest3<T> {

    /**
     * API 接口名称
     */
    public String name = "";

    public String code = "";

    public String message = "";

    /**
     * LinkedHashMap keeps the parameters in the order they were added.
     */
    public Map<String, String> params = new LinkedHashMap<>();

    /**
     * 返回值数据类型
     */
    public Class<T> responseType = null;
}
