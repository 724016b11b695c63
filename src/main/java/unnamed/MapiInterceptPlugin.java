/*
 * Container plugin contract with one hook that takes an InterceptRequest and returns a boolean.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

public interface MapiInterceptPlugin extends IContainerPlugin {
    boolean onMAPIRequestIntercept(InterceptRequest request);
}
