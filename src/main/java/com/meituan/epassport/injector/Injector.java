package com.meituan.epassport.injector;

/**
 * Fills the injected fields of an object from the account component.
 */
public interface Injector {

    void inject(Object object);
}
