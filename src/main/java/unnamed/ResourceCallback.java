/*
 * Callback that receives resources grouped by ResourceType on success, or a failure code and
 * message.
 */
package unnamed;

import com.meituan.elsa.enumation.ResourceType;

import java.util.List;
import java.util.Map;

public interface ResourceCallback<T> {
    void onSuccess(Map<ResourceType, List<T>> resources);
    void onFail(int fail, String msg);
}
