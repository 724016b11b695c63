package com.dianping.portal.feature;

/**
 * 配置信息更新回调
 */
public interface ConfigListener {
  /**
   * 数据更新了
   *
   * @param key 数据 key
   */
  void onConfigChanged(String key);
}
