/*
 * Declares one method that returns the ReactPackage instances to register.
 */
package com.meituan.doraemon.modules.mrn;

import com.facebook.react.ReactPackage;

import java.util.List;

public interface IMCReactPackageBuidler {
    List<ReactPackage> getReactPackage();
}
