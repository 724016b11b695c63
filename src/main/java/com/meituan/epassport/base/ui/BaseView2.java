package com.meituan.epassport.base.ui;

/**
 * The screen of a passport flow as its presenter sees it (see BaseView).
 */
public interface BaseView2 extends BaseView {
}
