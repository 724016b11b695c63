/*
 * Binds a module, a view operation queue, a view id and a label into a ValueConsumer. A later
 * boolean result can then be passed, together with that context, to
 * MSCUIManagerModule.onViewOperationResult.
 */
package com.meituan.msc.modules.viewmanager;

import com.meituan.msc.uimanager.UIViewOperationQueue;

import unnamed.ValueConsumer;

final class ViewOperationConsumer implements ValueConsumer {

    private final MSCUIManagerModule module;
    private final UIViewOperationQueue queue;
    private final int viewId;
    private final String label;

    private ViewOperationConsumer(MSCUIManagerModule module, UIViewOperationQueue queue, int viewId, String label) {
        this.module = module;
        this.queue = queue;
        this.viewId = viewId;
        this.label = label;
    }

    public static ValueConsumer create(MSCUIManagerModule module, UIViewOperationQueue queue, int viewId, String label) {
        return new ViewOperationConsumer(module, queue, viewId, label);
    }

    @Override
    public void accept(Object t) {
        // The accepted value must be a Boolean or null; any other type throws ClassCastException
        // at this cast.
        MSCUIManagerModule.onViewOperationResult(this.module, this.queue, this.viewId, this.label, (Boolean) t);
    }
}
