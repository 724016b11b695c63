/*
 * Gives the MRN framework its debug settings: a global package list holding only MRNDebugPackage,
 * and the fixed business name "mrn".
 */
package com.meituan.android.mrn.debug;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.config.IMRNConfigProvider;

import java.util.Collections;
import java.util.List;

public class DebugConfigProvider extends IMRNConfigProvider {

    static {
        com.meituan.android.paladin.b.a(-9084142424933799709L);
    }

    @Override
    public List<ReactPackage> getGlobalReactPackage() {
        // A new MRNDebugPackage is created on every call and wrapped in an immutable one-element
        // list.
        return Collections.<ReactPackage>singletonList(new MRNDebugPackage());
    }

    @Override
    public String getBizName() {
        return "mrn";
    }

}
