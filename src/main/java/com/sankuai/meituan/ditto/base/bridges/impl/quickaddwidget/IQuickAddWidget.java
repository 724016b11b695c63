/*
 * Declares one operation, addWidget, taking QuickAddWidgetParams and an MsiContext2.
 */
package com.sankuai.meituan.ditto.base.bridges.impl.quickaddwidget;

import unnamed.MsiContext2;

public interface IQuickAddWidget {

    void addWidget(QuickAddWidgetParams params, MsiContext2 msiContext);
}
