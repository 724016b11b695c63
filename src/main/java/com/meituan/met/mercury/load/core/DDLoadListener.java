/*
 * An empty interface that declares no methods to implement.
 */
package com.meituan.met.mercury.load.core;

public interface DDLoadListener {

}
