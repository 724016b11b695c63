/*
 * Exposes one getter returning an IPageLifecycleCallback for its implementer.
 */
package com.meituan.msi.lifecycle;

public interface PageLifecycleProvider {
    IPageLifecycleCallback getPageLifecycleCallback();
}
