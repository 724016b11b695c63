/*
 * Supplies the React Native packages for an MRN container. Each call to buildReactPackage returns
 * a new list holding one new BizReactPackage.
 */
package com.dianping.bizcomponent.mrn;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.List;

import unnamed.BizReactPackage;

public class BizModulePackageBuilder implements IMRNPackageBuilder {
    static {
        a.c(-4934864431404729714L);
    }
    @Override
    public List<ReactPackage> buildReactPackage() {
        List<ReactPackage> result = new ArrayList<>();
        result.add(new BizReactPackage());
        return result;
    }
}
