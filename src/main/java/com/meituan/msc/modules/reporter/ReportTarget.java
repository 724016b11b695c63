/*
 * Empty marker interface for objects that reports can target.
 */
package com.meituan.msc.modules.reporter;

public interface ReportTarget {
}
