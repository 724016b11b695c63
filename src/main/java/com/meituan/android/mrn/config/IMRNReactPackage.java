/*
 * ReactPackage that also reports a string name through getName.
 */
package com.meituan.android.mrn.config;

import com.facebook.react.ReactPackage;

public interface IMRNReactPackage extends ReactPackage {
    String getName();
}
