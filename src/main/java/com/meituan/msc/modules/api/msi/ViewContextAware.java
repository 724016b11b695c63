/*
 * Implemented by objects that are handed a view wrapper as their context.
 */
package com.meituan.msc.modules.api.msi;

public interface ViewContextAware {
    void setViewContext(unnamed.MscViewWrapper viewContext);
}
