/*
 * Marker interface that narrows AutomatorTarget without adding any methods.
 */
package com.meituan.msc.modules.devtools.automator;

public interface AutomatorElement extends AutomatorTarget {
}
