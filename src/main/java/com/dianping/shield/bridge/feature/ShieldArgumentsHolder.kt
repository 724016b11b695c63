/*
 * Gets and sets a nullable string-keyed map of serializable shield arguments.
 */
package com.dianping.shield.bridge.feature

import java.io.Serializable
import java.util.HashMap

/**
 * ShieldArguments 读写能力契约。
 */
interface ShieldArgumentsHolder {
    fun setShieldArguments(shieldArguments: HashMap<String, Serializable>?)
    fun getShieldArguments(): HashMap<String, Serializable>?
}
