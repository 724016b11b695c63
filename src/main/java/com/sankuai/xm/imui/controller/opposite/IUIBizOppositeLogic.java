package com.sankuai.xm.imui.controller.opposite;

/**
 * The business line's own read-receipt (opposite status) logic, handed to a
 * UIOppositeControllerBase through init and kept there for its subclasses.
 */
public interface IUIBizOppositeLogic {
}
