/*
 * Creates new instances of the map and array argument types exchanged with modules.
 */
package com.meituan.doraemon.api.basic;

/**
 * Interoperable data type factory.
 */
public interface IModuleMethodArgumentFactory {

    IModuleMethodArgumentMap createMethodArgumentMapInstance();

    IModuleMethodArgumentArray createMethodArgumentArrayInstance();

}
