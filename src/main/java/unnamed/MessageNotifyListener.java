/*
 * Callback that receives notification flags as a map of string keys to booleans.
 */
package unnamed;

import java.util.Map;

public interface MessageNotifyListener extends ResultCallback31 {
    void onMessageNotify(Map<String, Boolean> map);
}
