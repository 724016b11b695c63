package com.meituan.msc.modules.page.render;

import unnamed.BaseReporter;

/**
 * The reporter of one page of a mini program: the page's metrics and events, with the page's tags added to the
 * program's.
 */
public class PageHost extends BaseReporter {
}
