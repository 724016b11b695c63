/*
 * Adapts an MSCCustomScrollController to the NodeProvider interface, so each get(index) call is
 * answered by the controller's static getNodeAt. The provider holds only the controller it was
 * built with and adds no checks of its own.
 */
package com.meituan.msc.mmpviews.scroll.custom.manager;

import unnamed.ShadowNode;

final class ControllerNodeProvider implements MSCCustomScrollController.NodeProvider {
    private final MSCCustomScrollController controller;

    private ControllerNodeProvider(MSCCustomScrollController controller) {
        this.controller = controller;
    }

    public static MSCCustomScrollController.NodeProvider of(MSCCustomScrollController controller) {
        return new ControllerNodeProvider(controller);
    }

    @Override
    public ShadowNode get(int index) {
        return MSCCustomScrollController.getNodeAt(this.controller, index);
    }
}
