/*
 * Base for container plugins: it holds the plugin's config and supplies defaults of priority -1,
 * null stages and null tag, which subclasses may override.
 */
package com.meituan.android.mrn.containerplugin.plugincore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class BasePlugin<T> implements IContainerPlugin {

  public abstract String getName();

  public T config;

  // Parses the config into the class given as this plugin's type argument
  public void initConfig(JsonElement json) {
    // Reads T from the direct superclass, so the concrete class must extend BasePlugin<X> directly
    // with a concrete X, as MinVersionPlugin does with Config.
    Class<T> clazz = (Class<T>)(
        ((ParameterizedType) (getClass().getGenericSuperclass()))
            .getActualTypeArguments()[0]);
    config = new Gson().fromJson(json, clazz);
  }

  public void initConfig(T config) {
    this.config = config;
  }

  @Override
  public int getPriority() {
    return -1;
  }

  @Override
  public List<String> getStages() {
    return null;
  }

  @Override
  public String getTag() {
    return null;
  }
}
