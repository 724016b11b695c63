package com.meituan.epassport.injector;

/**
 * The marker type of DaggerAccountComponent's and its Builder's package constructors; never
 * instantiated, builder() passes null.
 */
final class DaggerAccountComponent$1 {
    private DaggerAccountComponent$1() {
    }
}
