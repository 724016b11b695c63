package com.dianping.shield;

/**
 * Marker interface; declares no members.
 */
public interface ShieldMappingInterface {

}
