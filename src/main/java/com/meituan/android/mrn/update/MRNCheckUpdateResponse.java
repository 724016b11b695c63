/*
 * Plain data holder for an update-check reply: a code, a message, and a Body holding bundle
 * entries and deletion entries, kept by @Keep through code shrinking.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;

import java.util.List;

@Keep
public class MRNCheckUpdateResponse {

    static {
        Paladin.record(4369298949770128800L);
    }

    @Keep
    public static class Body {
        public List<ResponseBundle> bundles;
        public List<ResponseDeleteBundleInfo> bundlesToDel;
    }

    public int code;
    public Body body;
    public String message;
}
