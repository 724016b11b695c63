/*
 * Mutable holder for the values passed along with a container lifecycle event; its fields are
 * public and callers set them directly.
 */
package com.meituan.android.mrn.event;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.meituan.android.paladin.Paladin;

/**
 * 生命周期中需要携带的参数
 */
public class MRNContainerLifecycleParams {
    public String bundleName;
    public int sceneId;
    public int PageId;
    public String enterUri;
    public int keyCode;
    public KeyEvent keyEvent;
    public Configuration newConfig;
    public Bundle bundle;
    public Activity activity;

    static {
        Paladin.record(-3826867965802846558L);
    }

    public MRNContainerLifecycleParams() {
        // Page and scene ids start at -1 rather than 0, so an unset id can be told apart from id
        // 0.
        PageId = -1;
        sceneId = -1;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the bundle name, ids and enter URI; the key, configuration, bundle and
        // activity fields are left out.
        return super.toString() + " bundleName:" + bundleName + " sceneId: "
                + sceneId + " PageId:" + PageId + " enterUri:" + enterUri;
    }
}
