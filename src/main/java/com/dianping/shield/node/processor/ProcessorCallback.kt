/*
 * Single callback that reports a Boolean flag change.
 */
package com.dianping.shield.node.processor

interface ProcessorCallback{
    fun onFlagChanged(flag:Boolean)
}
