/*
 * Gives every plugin callback an empty default, so a subclass overrides only the parts it needs.
 * The lifecycle, property and bundle methods do nothing.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecceBasePlugin暴露基础能力的接口
 */
public abstract class RecceBasePlugin implements ReccePlugin {
    @Override
    public void init(Context ctx) {
    }

    @Override
    public void onStart() {

    }
    @Override
    public void onRootViewCreated(RecceRootView view) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Map<String, CustomApi> getCustomApis() {
        // Returns a new empty map on every call, so callers can add to it without affecting other
        // callers.
        return new HashMap<>();
    }


    @Override
    public List<RecceViewManager> createViewManagers(RecceContext recceContext) {
        // Likewise a new empty list per call, meaning the plugin provides no view managers.
        return new ArrayList<>();
    }

    @Override
    public void setProperty(String rootViewKey, String property) {

    }

    @Override
    public void loadBundle(String bundle) {

    }

    @Override
    public void unloadBundle(String bundle) {

    }
}
