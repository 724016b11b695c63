/*
 * Decides whether an Intent is handled and supplies the result data as a map.
 */
package unnamed;

import android.content.Intent;

import java.util.Map;

public interface IntentHandler3 {

    /**
     * 是否处理intent
     */
    boolean canHandle(Intent intent);

    /**
     * 获取返回的数据
     */
    Map<String, Object> getParams();

}
