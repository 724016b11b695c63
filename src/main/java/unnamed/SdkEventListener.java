/*
 * Callback that receives an SDK type together with a map of named values describing an event.
 */
package unnamed;

import com.meituan.msc.common.lib.SDKType;

import java.util.Map;

public interface SdkEventListener {

    void onEvent(SDKType appId, Map<String, Object> info);

}
