/*
 * Process-wide singleton holding plugins, JavaScript injection entries and a plugin config for the
 * debug tools. TitansDebugImpl appends plugins before starting DebugActivity, which reads them to
 * build its views and clears both plugin lists in finish(). Getters return the live lists rather
 * than copies, so every caller sees and changes the same objects. All four lists are created once
 * in the constructor and never replaced, so they are never null.
 */
package com.sankuai.titans.debug.business;

import com.meituan.android.paladin.a;
import com.sankuai.titans.debug.adapter.old.IOldPlugin;
import com.sankuai.titans.debug.adapter.plugin.ITitansDebugPluginConfig;
import com.sankuai.titans.debug.adapter.plugin.JsInjectEntity;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {

    static {
        a.c(-984045907518320132L);
    }

    public List<ITitansPlugin> mPluginList;
    public List<IOldPlugin> mOldPluginList;

    public List<JsInjectEntity> mAddJsInjectList;
    public List<JsInjectEntity> mOldJsInjectList;
    public ITitansDebugPluginConfig mPluginConfig;

    /**
     * Appends to the old injection list; a null or empty input is ignored, and duplicates are kept
     * because it is a plain ArrayList.
     */
    public void addOldJeInjectList(List<JsInjectEntity> jsInjectList) {
        if (jsInjectList == null || jsInjectList.size() == 0) {
            return;
        }
        mOldJsInjectList.addAll(jsInjectList);
    }

    private PluginManager() {
        mPluginList = new ArrayList<>();
        mOldPluginList = new ArrayList<>();
        mAddJsInjectList = new ArrayList<>();
        mOldJsInjectList = new ArrayList<>();
    }

    /**
     * Holder idiom: sInstance is built the first time getInstance touches SingleTon, and JVM class
     * initialisation runs that exactly once.
     */
    private static final class SingleTon {
        public static final PluginManager sInstance = new PluginManager();
    }

    public static PluginManager getInstance() {
        return SingleTon.sInstance;
    }

    public void clearPluginList() {
        mPluginList.clear();
    }

    public void clearOldPluginList() {
        mOldPluginList.clear();
    }

    public void clearOldJsInjectList() {
        mOldJsInjectList.clear();
    }

    /**
     * Appends rather than replaces, despite its name; a null list is ignored, and earlier entries
     * stay until clearPluginList runs.
     */
    public void setPluginList(List<ITitansPlugin> titansPlugins) {
        if (titansPlugins == null) {
            return;
        }

        mPluginList.addAll(titansPlugins);
    }

    public void setOldPluginList(List<IOldPlugin> oldPlugins) {
        if (oldPlugins == null) {
            return;
        }

        mOldPluginList.addAll(oldPlugins);
    }

    /**
     * A null entry is ignored; otherwise the entity is appended, duplicates included.
     */
    public void addJsInjectEntity(JsInjectEntity jsInjectEntity) {
        if (jsInjectEntity == null) {
            return;
        }

        mAddJsInjectList.add(jsInjectEntity);
    }

    /**
     * A null config is ignored, so once a config is set this method cannot unset it.
     */
    public void setPluginConfig(ITitansDebugPluginConfig pluginConfig) {
        if (pluginConfig == null) {
            return;
        }
        this.mPluginConfig = pluginConfig;
    }

    public List<ITitansPlugin> getPluginList() {
        return mPluginList;
    }

    public List<IOldPlugin> getOldPluginList() {
        return mOldPluginList;
    }

    public List<JsInjectEntity> getAddJsInjectList() {
        return mAddJsInjectList;
    }

    public List<JsInjectEntity> getOldJsInjectList() {
        return mOldJsInjectList;
    }

    public ITitansDebugPluginConfig getPluginConfig() {
        return mPluginConfig;
    }
}
