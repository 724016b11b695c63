/*
 * Fills in default container parameters before the activity starts: when the launching intent's
 * URI lacks any of mrn_biz, mrn_entry or mrn_component, it appends fixed values for all three,
 * building from a default URI if there is none.
 */
package com.meituan.android.mrn.debug;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.mrn.container.MRNBaseActivity;

/**
 * MRN开发者加载配置页面
 */
public class MRNDevLoadActivity extends MRNBaseActivity {

    static {
        com.meituan.android.paladin.b.a(123111196178794334L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the intent data is already rewritten when the base
        // class's onCreate runs.
        transformUr();
        super.onCreate(savedInstanceState);
    }

    /**
     * 生成默认容器相关的配置项
     */
    private void transformUr() {
        Uri uri = getIntent().getData();
        // All three keys are appended whenever any one is missing; a key already present keeps its
        // value and gains a second copy, and Uri.getQueryParameter returns the first.
        if (null == uri || null == uri.getQueryParameter("mrn_biz")
                || null == uri.getQueryParameter("mrn_entry")
                || null == uri.getQueryParameter("mrn_component")) {
            Uri.Builder builderUri;
            if (null == uri) {
                builderUri = Uri.parse("mrn_internal://mrn/mrn").buildUpon();
            } else {
                builderUri = uri.buildUpon();
            }
            builderUri.appendQueryParameter("mrn_biz", "mrn");
            builderUri.appendQueryParameter("mrn_entry", "mrn-debug");
            builderUri.appendQueryParameter("mrn_component", "mrndebug_load");
            getIntent().setData(builderUri.build());
        }
    }

}
