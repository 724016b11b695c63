/*
 * Empty base marker interface for automation targets; AutomatorElement extends it.
 */
package com.meituan.msc.modules.devtools.automator;

public interface AutomatorTarget {
}
