/*
 * Extends LoadingView3 with callbacks that report a third-party binding's ThirdBindInfo on success
 * or the Throwable on failure.
 */
package unnamed;

import com.meituan.epassport.thirdparty.bindthirdinfo.ThirdBindInfo;

public interface ThirdBindCallback extends LoadingView3 {
    void onBindSuccess(ThirdBindInfo thirdBindInfo);
    void onBindError(Throwable error);
}
