/*
 * Contract for registering and removing ThermalStateListener callbacks, with a source-only
 * ThermalStatus annotation for marking status values.
 */
package com.meituan.metrics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ThermalStateListener;

public interface IBatteryThermalManager {

  @Retention(RetentionPolicy.SOURCE)
  @interface ThermalStatus {
  }

  void addListener(ThermalStateListener listener);

  void removeListener(ThermalStateListener listener);
}
