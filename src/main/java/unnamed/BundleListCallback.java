/*
 * Callback contract that receives either a list of strings or an error code with a message.
 */
package unnamed;

import java.util.List;

public interface BundleListCallback {
    void onSuccess(List<String> bundleList);

    void onFailure(String errorCode, String errorMsg);
}
