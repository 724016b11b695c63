package com.meituan.msc.modules.reporter;

import unnamed.BaseReporter;

/**
 * The MSC containers' metrics reporter: metrics and events go to Babel through {@link BaseReporter}. The
 * reporters of single concerns (web views, preloading, script memory) extend it with their own tags.
 */
public class MSCReporter extends BaseReporter {
}
