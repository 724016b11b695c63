/*
 * Declares what a plugin supplies: a name, a version and dependency names, setup with a Context,
 * view managers for a RecceContext, named custom APIs, string properties, lifecycle callbacks,
 * bundle load and unload notices, and a hook that receives each created root view.
 */
package com.meituan.android.recce;

import android.content.Context;

import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;

import java.util.List;
import java.util.Map;

import unnamed.CustomApi;
import unnamed.RecceContext;

public interface ReccePlugin {
    String getName();

    String getVersion();

    String[] getDependencies();

    void init(Context context);

    List<RecceViewManager> createViewManagers(RecceContext recceContext);

    Map<String, CustomApi> getCustomApis();

    void setProperty(String key, String value);

    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();

    void loadBundle(String bundle);

    void unloadBundle(String bundle);

    void onRootViewCreated(RecceRootView rootView);
}
