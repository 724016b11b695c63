/*
 * View contract: shows loading state, then either binding info or an error.
 */
package com.meituan.epassport.thirdparty.bindthirdinfo;

import com.meituan.epassport.base.ui.LoadingHost;

public interface IThirdBindView extends LoadingHost {

    void showError(Throwable error);

    void showBindInfo(ThirdBindInfo bindInfo);

}
