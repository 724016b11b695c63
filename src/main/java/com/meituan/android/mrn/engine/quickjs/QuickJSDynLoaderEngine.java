/*
 * Supplies the base loader with the names of the three native libraries this engine needs.
 */
package com.meituan.android.mrn.engine.quickjs;

import com.meituan.android.paladin.Paladin;

public class QuickJSDynLoaderEngine extends JSDynLoaderEngineBase {

    static {
        Paladin.record(-2693889590121541224L);
    }

    public static final String[] QUICKJS_LIBS = {"msc_jsi", "mtquickjsi", "quickjs-executor-release"};

    @Override
    public String[] getInitSoList() {
        return QUICKJS_LIBS;
    }

}
