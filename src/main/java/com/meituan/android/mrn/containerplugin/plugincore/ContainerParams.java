/*
 * Mutable holder for container data, built by chaining append calls that each set one field and
 * return the same instance. The activity, React context and scene are held through weak
 * references, so their getters return null when they were never set or have been collected.
 */
package com.meituan.android.mrn.containerplugin.plugincore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.router.MRNURL;

import java.lang.ref.WeakReference;

public class ContainerParams {
  /**
   * No method here assigns this field, so getContext returns a value only when callers set the
   * field directly.
   */
  public WeakReference<ReactContext> mReactContextRef;
  public WeakReference<Activity> mActivityRef;
  public WeakReference<IMRNScene> mContainerRef;
  public String mBundleName;
  public String mComponentName;
  public Bundle mExtras;
  public MRNURL mUrl;
  public int mRootTag;

  public ContainerParams() {
    // -1 means no root tag has been assigned, and nothing in this class sets another value.
    mRootTag = -1;
  }

  public ContainerParams appendActivity(Activity activity) {
    mActivityRef = new WeakReference<>(activity);
    return this;
  }

  public ContainerParams appendMRNScene(IMRNScene scene) {
    mContainerRef = new WeakReference<>(scene);
    return this;
  }

  public ContainerParams appendUri(MRNURL uri) {
    mUrl = uri;
    return this;
  }

  public Activity getActivity() {
    if (mActivityRef == null) {
      return null;
    }
    return mActivityRef.get();
  }

  /**
   * Uses only the React context and returns its application context. It returns null when no React
   * context is held, even if an activity is.
   */
  public Context getContext() {
    if (mReactContextRef != null && mReactContextRef.get() != null) {
      return mReactContextRef.get().getApplicationContext();
    }
    return null;
  }

  public ContainerParams appendBundleName(String bundleName) {
    mBundleName = bundleName;
    return this;
  }

  public ContainerParams appendComponentName(String componentName) {
    mComponentName = componentName;
    return this;
  }

  public ContainerParams appendExtras(Bundle extras) {
    mExtras = extras;
    return this;
  }

  public String getComponentName() {
    return mComponentName;
  }

  public String getBundleName() {
    return mBundleName;
  }

  public Bundle getExtras() {
    return mExtras;
  }

  public int getRootTag() {
    return mRootTag;
  }

  public MRNURL getMRNUrl() {
    return mUrl;
  }

  public IMRNScene getMRNScene() {
    return mContainerRef == null ? null : mContainerRef.get();
  }
}
