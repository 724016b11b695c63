package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

/**
 * description: 网络请求拦截插件协议
 */

public interface RequestInterceptPlugin extends IContainerPlugin {

  /**
   * 请求拦截时调用
   *
   * @param InterceptRequest 拦截到的请求
   * @return 是否拦截到
   */
  boolean onRequestIntercept(InterceptRequest InterceptRequest);

}
