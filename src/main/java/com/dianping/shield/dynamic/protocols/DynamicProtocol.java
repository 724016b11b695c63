package com.dianping.shield.dynamic.protocols;

/**
 * The protocol of a dynamic (script-driven) module; PicassoProtocol extends it.
 */
public interface DynamicProtocol {
}
