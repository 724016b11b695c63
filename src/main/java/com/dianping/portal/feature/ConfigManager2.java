/*
 * Declares per-key registration and removal of ConfigListener callbacks, string lookup by key, and
 * PropertyHolder lookup and installation by type.
 */
package com.dianping.portal.feature;

/**
 * 配置管理feature
 */
public interface ConfigManager2 {


  void registerConfigProperty(String key, ConfigListener value);


  void unRegisterConfigProperty(String key, ConfigListener value);

  String getConfigProperty(String key);

  PropertyHolder getConfigPropertyHolder(String key);

  boolean setPropertyHolderInterface(String type, PropertyHolder caller);

}
