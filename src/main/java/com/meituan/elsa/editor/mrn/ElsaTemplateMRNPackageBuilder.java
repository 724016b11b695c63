/*
 * Supplies the React Native package list for this module: each call to buildReactPackage builds a
 * new list that holds one fresh ElsaReactPackage and nothing else.
 */
package com.meituan.elsa.editor.mrn;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.List;

import unnamed.ElsaReactPackage;

public class ElsaTemplateMRNPackageBuilder implements IMRNPackageBuilder {
    static {
        a.c(7460244114463701496L);
    }

    @Override
    public List<ReactPackage> buildReactPackage() {
        List<ReactPackage> reactPackageList = new ArrayList<>();
        reactPackageList.add(new ElsaReactPackage());
        return reactPackageList;
    }
}
